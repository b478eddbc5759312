/*
 * Event saying who locked screen orientation, LOCK_BY_GAME or LOCK_BY_SYSTEM. It also holds a
 * static toast counter for each reason, shared by every instance rather than held per event.
 */
package com.evvitra.game.klondike.event;

public class OrientationLockEvent {

    //锁屏的原因是游戏内部使用了我们自己的锁屏功能。
    public static final int LOCK_BY_GAME = 1;
    public static int sToastCountLockByGame = 0;

    //锁屏的原因是系统锁定了，我们需要向用户告知当前状态
    public static final int LOCK_BY_SYSTEM = 2;
    public static int sToastCountLockBySystem = 0;

    private int lockByWho;

    public OrientationLockEvent(int lockByWho) {
        this.lockByWho = lockByWho;
    }

    public int getLockByWho() {
        return lockByWho;
    }

    public void setLockByWho(int lockByWho) {
        this.lockByWho = lockByWho;
    }

}
