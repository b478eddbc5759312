/*
 * Builds the win database as schema version 1 with two rows and closes it. It then clears
 * DbManager's instance so the next access reopens the file and the upgrade runs. The rows must
 * survive in order, the count of missing wins must come from their cumulative counts 1 and 3, and
 * schema 2's collection table must exist and be empty.
 */
package com.evvitra.game.klondike.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Wins saved under schema 1 are still read through WinGameBeanUtil after KlondikeOpenHelper upgrades. */
@RunWith(RobolectricTestRunner.class)
public class KlondikeOpenHelperTest {

    @Test
    public void winsSurviveUpgrade() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("win_game.db", Context.MODE_PRIVATE, null);
        WinGameBeanDao.createTable(new StandardDatabase(old), false);
        old.execSQL("INSERT INTO WIN_GAME_BEAN (win_count_cumulative, step, win_time, inter_count) VALUES (?, ?, ?, ?)",
                new Object[]{1, 90, "20240101120000", 0});
        old.execSQL("INSERT INTO WIN_GAME_BEAN (win_count_cumulative, step, win_time, inter_count) VALUES (?, ?, ?, ?)",
                new Object[]{3, 95, "20240102120000", 0});
        // Version 1 is what makes the open helper treat the file as older and upgrade it.
        old.setVersion(1);
        old.close();

        // Cleared so that getInstance does not hand back an instance made earlier in the run.
        DbManager.sInstance = null;
        List<WinGameBean> wins = DbManager.getInstance().getWinGameBeanDao().loadAll();
        assertEquals(2, wins.size());
        assertEquals(90, wins.get(0).getStep());
        // Wins 1 and 3 of 4 are stored: 2 is missing.
        assertEquals(1, WinGameBeanUtil.getDataLoseCount(4));
        // The collection tables of schema 2 exist.
        assertEquals(0, DbManager.getInstance().getCollectionGameDao().count());
    }
}
