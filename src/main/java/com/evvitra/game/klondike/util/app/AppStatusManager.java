package com.evvitra.game.klondike.util.app;

/**
 * Keeps the app status of this process. A new process starts as STATUS_RECYCLE; the splash screen
 * sets STATUS_NORMAL before it opens the game, so a screen that Android restores into a new
 * process, without passing the splash, sees STATUS_RECYCLE.
 */
public class AppStatusManager {
    private static AppStatusManager sInstance;

    private int appStatus = AppStatus.STATUS_RECYCLE;

    private AppStatusManager() {
    }

    public static synchronized AppStatusManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppStatusManager();
        }
        return sInstance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
