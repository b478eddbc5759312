/*
 * Opens the win_game.db database once, lazily, through a double-checked singleton, and exposes its
 * session and three DAOs. It also builds and inserts one win record, turning the epoch-millisecond
 * win time into a compact local-time string.
 */
package com.evvitra.game.klondike.db;

import android.content.Context;

import com.evvitra.game.klondike.SS_App;
import com.evvitra.game.klondike.game.collection.db.CollectionEventDao;
import com.evvitra.game.klondike.game.collection.db.CollectionGameDao;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库 管理
 */
public class DbManager {

    private static final String DB_NAME = "win_game.db";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile DbManager sInstance;

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private WinGameBeanDao mWinGameBeanDao;
    private CollectionEventDao mCollectionEventDao;
    private CollectionGameDao mCollectionGameDao;

    /**
     * Uses the application context, so the instance does not hold on to any activity.
     */
    private DbManager() {
        Context context = SS_App.SS_getAppContext();
        KlondikeOpenHelper openHelper = new KlondikeOpenHelper(context, DB_NAME);
        // Getting the writable database creates or upgrades the schema on the calling thread
        // through the open helper.
        Database db = openHelper.getWritableDb();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
        mWinGameBeanDao = mDaoSession.getWinGameBeanDao();
        mCollectionEventDao = mDaoSession.getCollectionEventDao();
        mCollectionGameDao = mDaoSession.getCollectionGameDao();
    }

    public static DbManager getInstance() {
        // The unsynchronized check skips the lock once the instance exists; the second check
        // inside the lock stops two threads from both building one.
        if (sInstance == null) {
            synchronized (DbManager.class) {
                if (sInstance == null) {
                    sInstance = new DbManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Formats in the default time zone as a 14-digit string from year to second, e.g. 14:05:09
     * ends in 140509. A new SimpleDateFormat is made on each call because its instances are not
     * thread-safe.
     */
    private static String getTimeStamp(long winTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date(winTime));
    }

    public CollectionEventDao getCollectionEventDao() {
        return mCollectionEventDao;
    }

    public CollectionGameDao getCollectionGameDao() {
        return mCollectionGameDao;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public WinGameBeanDao getWinGameBeanDao() {
        return mWinGameBeanDao;
    }

    /**
     * Returns the new row id; the DAO also writes that id back into the bean.
     */
    public long insertWinGameBean(int winCountCumulative, int step,
                                  long winTime, int interCount) {
        WinGameBean bean = new WinGameBean();
        bean.setWinCountCumulative(winCountCumulative);
        bean.setStep(step);
        bean.setWinTimeStamp(getTimeStamp(winTime));
        bean.setInterCount(interCount);
        return mWinGameBeanDao.insert(bean);
    }
}
