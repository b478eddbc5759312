/*
 * Singleton that decides when to show interstitial ads around new games, victories and dialog
 * closes, and tells the caller when to go on. SS_init must receive the presenter and view first;
 * until then checkInit fails and most entry points return with no effect. Each entry that may show
 * an ad stores an InterListener: if no ad shows, onContinueAction(false) is called at once, and
 * otherwise SS_onAdShowed and SS_onAdClosed notify it later. The victory flow sets mNeedBackUpAd
 * when a planned ad did not appear, so the next dismiss or new game tries again.
 */
package com.evvitra.game.klondike.ui.game.presenter;

import android.util.Log;

import com.evvitra.game.klondike.event.SS_EventLog;
import com.evvitra.game.klondike.game.SS_GameData;
import com.evvitra.game.klondike.util.SS_AppVersion;

import org.cydadex.library.hep.until.RtUtil;

public class SS_GameAdStrategy {
    private static final int AD_WIN_COUNT = 3;

    /**
     * Becomes true once at least 10 minutes (600000 ms) have passed since install; it is checked
     * at init and after each win.
     */
    private boolean winAfter10min;
    /**
     * Rounds minus wins, captured at the last win; it starts at -1 so it differs from the initial
     * 0 - 0.
     */
    private int mOffset = -1;
    private int mWinCount;
    private int mRoundCount;
    /**
     * Flags for which ad is showing; SS_onAdShowed and SS_onAdClosed clear only the first set one,
     * in the order win-anim, dismiss, game start.
     */
    private boolean mAdShowOnGameStart = false; // show after new game
    private boolean mAdShowOnVictoryDialogDismiss = false;
    private boolean mAdShowOnWinAnimFinish = false;
    private boolean mNeedBackUpAd = false;

    private boolean mRewardedAdShowOnVictory = false;
    private boolean mAdShowOnVictory = false;

    private SS_GamePresenter mGamePresenter;
    private SS_GameView mGameView;
    private InterListener mInterListener;


    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile SS_GameAdStrategy sInstance;

    public static SS_GameAdStrategy getInstance() {
        if (sInstance == null) {
            synchronized (SS_GameAdStrategy.class) {
                if (sInstance == null) {
                    sInstance = new SS_GameAdStrategy();
                }
            }
        }
        return sInstance;
    }

    public void SS_init(SS_GamePresenter gamePresenter, SS_GameView gameView) {
        mGameView = gameView;
        mGamePresenter = gamePresenter;
        if (System.currentTimeMillis() - SS_AppVersion.SS_getInstallTime() >= 10 * 60 * 1000) {
            winAfter10min = true;
        }
    }

    private boolean isSpecialLocal() {
        return RtUtil.getInstance().isChina() || RtUtil.getInstance().isSingapore() || RtUtil.getInstance().isUs();
    }

    /**
     * Below the win-count limit (15 in the regions isSpecialLocal matches, 10 elsewhere) the ad
     * comes after the victory dialog; at or above it SS_isShowAdOnVictoryDialog is true instead,
     * so once initialised exactly one of the two holds.
     */
    private boolean SS_isShowAdAfterVictoryDialog() {
        if (!checkInit()) {
            return false;
        } else {
            if (isSpecialLocal()) {
                return SS_GameData.getInstance().getWinCount() < 15;
            } else {
                return SS_GameData.getInstance().getWinCount() < 10;
            }
        }
    }

    private boolean SS_isShowAdOnVictoryDialog() {
        if (!checkInit()) {
            return false;
        } else {
            if (isSpecialLocal()) {
                return SS_GameData.getInstance().getWinCount() >= 15;
            } else {
                return SS_GameData.getInstance().getWinCount() >= 10;
            }
        }
    }

    public boolean SS_canNewUserShowBanner() {
        if (!checkInit()) {
            return false;
        } else {
            // A clock at or before the install time allows the banner; otherwise it needs
            // winAfter10min and 10 minutes since install.
            if (System.currentTimeMillis() <= SS_AppVersion.SS_getInstallTime()) {
                return true;
            }
            return winAfter10min && System.currentTimeMillis() - SS_AppVersion.SS_getInstallTime() >= 10 * 60 * 1000L;
        }
    }

    private void SS_plusRoundCount() {
        if (!checkInit()) {
            return;
        }
        mRoundCount++;
    }

    public void SS_updateWinCount() {
        if (!checkInit()) {
            return;
        }
        mWinCount++;
        // With 5 rounds and 2 wins this stores 3; the next new game sees 5 - 2 equal to mOffset
        // and shows no ad unless a backup is pending, while the one after sees 6 - 2 = 4 and shows
        // one.
        mOffset = mRoundCount - mWinCount;
        SS_EventLog.SS_send("victory_ad_win_count");
        if (System.currentTimeMillis() - SS_AppVersion.SS_getInstallTime() >= 10 * 60 * 1000) {
            winAfter10min = true;
        }
    }

    private boolean checkInit() {
        return mGameView != null && mGamePresenter != null;
    }

    public void SS_onStartNewGame(InterListener listener) {
        if (!checkInit()) {
            return;
        }
        mInterListener = listener;
        Log.d("hhh", "onStartNewGame");
        // Rounds minus wins differs from mOffset unless no round has started since the last win.
        if (mOffset != mRoundCount - mWinCount) {
            mAdShowOnGameStart = mGameView.SS_showInterAd("new_game");
        } else {
            Log.d("hhh", "mNeedBackUpAd:" + mNeedBackUpAd);
            if (mNeedBackUpAd) {
                mAdShowOnGameStart = mGameView.SS_showInterAd("new_game");
            } else {
                // No ad: count the round and continue at once.
                SS_plusRoundCount();
                mInterListener.onContinueAction(false);
                mInterListener = null;
                return;
            }
        }
        SS_plusRoundCount();
        // When an ad did show, the listener waits for SS_onAdShowed or SS_onAdClosed.
        if (!mAdShowOnGameStart) {
            mInterListener.onContinueAction(false);
            mInterListener = null;
        }
    }

    public void SS_onWinAnimFinish() {
        if (!checkInit()) {
            return;
        }
        Log.d("hhh", "onWinAnimFinish");
        Log.d("hhh", "isShowAdOnVictoryDialog:" + SS_isShowAdOnVictoryDialog());
        Log.d("hhh", "isShowAdAfterVictoryDialog:" + SS_isShowAdAfterVictoryDialog());
        // Resets the per-victory flags before the dialog opens, so a previous win's state does not
        // carry over.
        mNeedBackUpAd = false;
        mRewardedAdShowOnVictory = false;
        mAdShowOnVictory = false;
        mGamePresenter.SS_showVictoryDialog();
    }

    public void SS_onVictoryDialogShow() {
        Log.d("hhh", "onVictoryDialogShow");
        if (!checkInit()) {
            return;
        }
        // For players at or past the limit, asks the presenter to queue the in-dialog ad message,
        // which SS_onVictoryDialogBtnClick and SS_onVictoryRewardVideoShow remove.
        if (SS_isShowAdOnVictoryDialog()) {
            mGamePresenter.sendShowInterAdOnVictoryMsg();
        }
    }

    /**
     * Only onContinueAction(adShow) must be implemented; onAdClosed does nothing by default.
     */
    public static abstract class InterListener {
        public abstract void onContinueAction(boolean adShow);

        public void onAdClosed() {

        }
    }

    public void SS_onVictoryDialogBtnClick() {
        if (!checkInit()) {
            return;
        }
        // Drops the queued ad; if it had not shown yet and the player qualifies, a backup is
        // marked for the next dismiss or new game.
        mGamePresenter.removeShowInterAdOnVictoryMsg();
        if (!mAdShowOnVictory) {
            if (SS_isShowAdOnVictoryDialog()) {
                mNeedBackUpAd = true;
            }
        }
    }

    public void SS_showAdOnVictoryDialog() {
        Log.d("hhh", "showAdOnVictoryDialog");
        mAdShowOnVictory = mGameView.SS_showInterAd("after_win");
        // A failed show leaves the backup set.
        mNeedBackUpAd = !mAdShowOnVictory;
    }

    public void SS_onAdShowed() {
        if (!checkInit()) {
            return;
        }
        if (mInterListener != null) {
            mInterListener.onContinueAction(true);
        }
        if (mAdShowOnWinAnimFinish) {
            mAdShowOnWinAnimFinish = false;
        } else if (mAdShowOnVictoryDialogDismiss) {
            mAdShowOnVictoryDialogDismiss = false;
        } else if (mAdShowOnGameStart) {
            mAdShowOnGameStart = false;
        }
    }

    public void SS_onAdClosed() {
        if (!checkInit()) {
            return;
        }
        // The listener is released after it is told of the close, so a later close does not call
        // it again.
        if (mInterListener != null) {
            mInterListener.onAdClosed();
            mInterListener = null;
        }
        if (mAdShowOnWinAnimFinish) {
            mAdShowOnWinAnimFinish = false;
        } else if (mAdShowOnVictoryDialogDismiss) {
            mAdShowOnVictoryDialogDismiss = false;
        } else if (mAdShowOnGameStart) {
            mAdShowOnGameStart = false;
        }
    }

    public void SS_onVictoryRewardVideoShow() {
        if (!checkInit()) {
            return;
        }
        mGamePresenter.removeShowInterAdOnVictoryMsg();
        // A rewarded video takes the place of the victory interstitial: the queued message is
        // removed, no backup is kept, and the next dismiss continues without an ad.
        mRewardedAdShowOnVictory = true;
        mNeedBackUpAd = false;
    }

    public void SS_onVictoryDialogDismiss(InterListener listener) {
        if (!checkInit()) {
            return;
        }
        mInterListener = listener;
        Log.d("hhh", "onVictoryDialogDismiss");
        Log.d("hhh", "mNeedBackUpAd:" + mNeedBackUpAd);
        Log.d("hhh", "mRewardedAdShowOnVictory:" + mRewardedAdShowOnVictory);
        if (mRewardedAdShowOnVictory) {
            mInterListener.onContinueAction(false);
            mInterListener = null;
            return;
        }
        // Below the limit or with a backup pending, tries the after_win ad; if it does not show,
        // the backup stays set for the next new game.
        if (SS_isShowAdAfterVictoryDialog() || mNeedBackUpAd) {
            mAdShowOnVictoryDialogDismiss = mGameView.SS_showInterAd("after_win");
            mNeedBackUpAd = !mAdShowOnVictoryDialogDismiss;
            if (!mAdShowOnVictoryDialogDismiss) {
                mInterListener.onContinueAction(false);
                mInterListener = null;
            }
        } else {
            mInterListener.onContinueAction(false);
            mInterListener = null;
        }
    }

    /**
     * Shows the close_setting ad and continues at once if none appears; onThemeDialogClose uses
     * the same ad key.
     */
    public void onSettingDialogClose(InterListener listener) {
        mInterListener = listener;
        if (!mGameView.SS_showInterAd("close_setting")) {
            mInterListener.onContinueAction(false);
            mInterListener = null;
        }
    }

    public void onThemeDialogClose(InterListener listener) {
        mInterListener = listener;
        if (!mGameView.SS_showInterAd("close_setting")) {
            mInterListener.onContinueAction(false);
            mInterListener = null;
        }
    }

    /**
     * Registers a listener for later show and close callbacks without trying to show an ad.
     */
    public void setInterListener(InterListener listener) {
        mInterListener = listener;
    }
}
