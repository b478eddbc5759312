/*
 * Checks stored win records against a total win count. It finds how many cumulative win numbers
 * below the total have no record, how many records finished in fewer than 52 steps, and how many
 * repeat a win timestamp already seen. Each check runs its own query through DbManager's
 * WinGameBeanDao and looks only at records whose cumulative count is below the given total.
 * logAllData writes every record to the debug log, then runs all three checks against the current
 * win count from SS_GameData.
 */
package com.evvitra.game.klondike.db;

import android.util.Log;

import com.evvitra.game.klondike.game.SS_GameData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WinGameBeanUtil {
    /**
     * 计算丢失数据的局数
     * @param winGameCount 总赢局数
     */
    public static int getDataLoseCount(int winGameCount) {
        WinGameBeanDao winGameBeanDao = DbManager.getInstance().getWinGameBeanDao();
        List list = winGameBeanDao.queryBuilder().where(WinGameBeanDao.Properties.WinCountCumulative.lt(winGameCount)).orderAsc(WinGameBeanDao.Properties.WinCountCumulative).build().list();
        if (list == null) return 0;
        // Keyed by cumulative count, so several records with the same count collapse into one key
        // and cover that number only once.
        Map map = new HashMap<>();
        for (int i = 0; i < list.size(); i ++) {
            WinGameBean winGameBean = (WinGameBean) list.get(i);
            map.put(winGameBean.getWinCountCumulative(), winGameBean);
        }
        int loseCount = 0;
        // Counts each number from 1 to winGameCount - 1 that has no record. For example, a total
        // of 5 with records 1, 2 and 4 gives 1, because only 3 is missing. A total of 1 or less
        // returns 0.
        for (int i = 1; i < winGameCount; i ++) {
            if (!map.containsKey(i)) loseCount ++;
        }
        return loseCount;
    }

    /**
     * 计算步数不合理的局数
     * @param winGameCount 总赢局数
     */
    public static int getStepInvalidCount(int winGameCount) {
        WinGameBeanDao winGameBeanDao = DbManager.getInstance().getWinGameBeanDao();
        List list = winGameBeanDao.queryBuilder().where(WinGameBeanDao.Properties.Step.lt(52), WinGameBeanDao.Properties.WinCountCumulative.lt(winGameCount)).build().list();
        return list != null ? list.size() : 0;
    }

    /**
     * 计算同一个 winTimeStamp 的重复局数
     * @param winGameCount 总赢局数
     */
    public static int getWinTimeInvalidCount(int winGameCount) {
        WinGameBeanDao winGameBeanDao = DbManager.getInstance().getWinGameBeanDao();
        List list = winGameBeanDao.queryBuilder().where(WinGameBeanDao.Properties.WinCountCumulative.lt(winGameCount)).build().list();
        if (list == null) return 0;
        Set timeStamp = new HashSet();
        int timeInvalidCount = 0;
        for (int i = 0; i < list.size(); i ++) {
            WinGameBean winGameBean = (WinGameBean) list.get(i);
            // A timestamp seen n times adds n - 1, because its first occurrence is only
            // remembered. For example, timestamps A, B, A, A give 2.
            if (timeStamp.contains(winGameBean.getWinTimeStamp())) timeInvalidCount ++;
            else timeStamp.add(winGameBean.getWinTimeStamp());
        }
        return timeInvalidCount;

    }

    public static void logAllData() {
        Log.d("hhh", "=======================================logAllData");
        WinGameBeanDao winGameBeanDao = DbManager.getInstance().getWinGameBeanDao();
        List<WinGameBean> list = winGameBeanDao.loadAll();
        for (int i = 0; i < list.size(); i ++) {
            WinGameBean winGameBean = list.get(i);
            String str = String.format("id: %s, winCountCumulative: %s, step: %s, winTimeStamp: %s, interCount: %s", winGameBean.getId(), winGameBean.getWinCountCumulative(), winGameBean.getStep(), winGameBean.getWinTimeStamp(), winGameBean.getInterCount());
            Log.d("hhh", str);
        }
        int winGameCount = SS_GameData.getInstance().getWinCount();
        int dataLoseCount = getDataLoseCount(winGameCount);
        int stepInvalidCount = getStepInvalidCount(winGameCount);
        int timeInvalidCount = getWinTimeInvalidCount(winGameCount);
        Log.d("hhh", "dataLoseCount: " + dataLoseCount);
        Log.d("hhh", "stepInvalidCount: " + stepInvalidCount);
        Log.d("hhh", "timeInvalidCount: " + timeInvalidCount);
    }
}
