/*
 * Wraps the shared rewarded-ad manager. SS_init registers one listener, and SS_show records the
 * reward type and the caller's callbacks. The listener's events then decide which callback runs
 * when the ad closes. The loaded state can be queried directly or observed through LiveData.
 * Fields written by SS_show are read and reset by the listener, so SS_init must run before a show
 * for the reward callback to ever fire.
 */
package com.evvitra.game.klondike.ad;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evvitra.game.klondike.game.SS_GameData;
import com.evvitra.game.klondike.statistics.Flurry42;
import com.utility.ad.AdManager;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;

public class SS_RewardAdHelper {

  /**
   * Reason for a rewarded show; the listener passes it to the show and reward analytics events.
   */
  public enum TYPE {
    NONE,

    MAGIC,

    THEME,

    DRAW1,

    DRAW3,

    SPIDER,

    SOLUTION
  }

  private static SS_RewardAdHelper instance;
  private boolean isShowing = false;

  /**
   * Set only by onFinishWithReward and read in onDismiss to choose between rewardCallback and
   * closeCallback.
   */
  private boolean isReward = false;
  private TYPE mType = TYPE.NONE;
  private SS_Callback rewardCallback = null;
  private SS_Callback closeCallback = null;
  /**
   * LiveData.setValue must be called on the main thread, so the first getInstance call and the
   * listener callbacks that update this value must happen there.
   */
  private final MutableLiveData<Boolean> isLoaded = new MutableLiveData<>();

  private SS_RewardAdHelper() {
    isLoaded.setValue(false);
  }

  public static SS_RewardAdHelper getInstance() {
    if (instance == null) {
      synchronized (SS_RewardAdHelper.class) {
        if (instance == null) {
          instance = new SS_RewardAdHelper();
        }
      }
    }
    return instance;
  }

  public void SS_init() {
    AdManager.loadRewardAd(new RewardedAdListener() {

      @Override
      public void onClick(RewardedAd rewardedAd) {
        Flurry42.logRewardAdClickContent();
      }

      @Override
      public void onDismiss(RewardedAd rewardedAd) {
        Log.d("hhh", "RewardAd onDismiss:" + rewardedAd.toString());
        // Only one callback runs per dismissal: the reward callback if the ad reported a finished
        // reward, otherwise the close callback.
        if (isReward) {
          if (rewardCallback != null) {
            rewardCallback.SS_call();
          }
        } else {
          if (closeCallback != null) {
            closeCallback.SS_call();
          }
        }
        // Clearing the state here keeps callbacks and the reward flag from one show from leaking
        // into the next.
        isShowing = false;
        isReward = false;
        rewardCallback = null;
        closeCallback = null;
        // The loaded flag is refreshed from AdManager after dismissal, failure and success, so
        // observers learn whether another ad is ready.
        isLoaded.setValue(AdManager.isRewardAdLoaded());
      }

      @Override
      public void onFailure(RewardedAd rewardedAd) {
        Log.d("hhh", "RewardAd onFailure:" + rewardedAd.toString());
        isLoaded.setValue(AdManager.isRewardAdLoaded());
      }

      @Override
      public void onFinishWithReward(RewardedAd rewardedAd) {
        Log.d("hhh", "RewardAd onFinishWithReward:" + rewardedAd.toString());
        Flurry42.logObtainRewardAd(mType);
        isReward = true;
      }

      @Override
      public void onShow(RewardedAd rewardedAd, String s, String s1) {
        Log.d("hhh", "RewardAd onShow:" + rewardedAd.toString());
        // Increments the stored reward-ad count each time an ad opens, e.g. from 4 to 5.
        SS_GameData.getInstance()
          .setRewardCount(SS_GameData.getInstance().getRewardCount() + 1);
        Flurry42.logShowRewardAd(mType);
        isShowing = true;
      }

      @Override
      public void onSuccess(RewardedAd rewardedAd) {
        Log.d("hhh", "RewardAd onSuccess:" + rewardedAd.toString());
        isLoaded.setValue(AdManager.isRewardAdLoaded());
      }
    });
  }

  public boolean SS_isLoaded() {
    // This asks AdManager directly, so the result can differ from the last value published through
    // SS_observeLoaded.
    return AdManager.isRewardAdLoaded();
  }

  public boolean SS_isShowing() {
    return isShowing;
  }

  public LiveData<Boolean> SS_observeLoaded() {
    return isLoaded;
  }

  public void SS_show(TYPE type, SS_Callback rewardCallback) {
    this.SS_show(type, rewardCallback, null);
  }

  public void SS_show(TYPE type, SS_Callback rewardCallback, SS_Callback closeCallback) {
    // isShowing is set before showReward so the flag is already true while the ad opens.
    isShowing = true;
    mType = type;
    this.rewardCallback = rewardCallback;
    this.closeCallback = closeCallback;

    // When showReward returns false, the close callback runs at once, the reward callback is
    // dropped, and the state is reset here.
    if (!AdManager.showReward()) {
      if (closeCallback != null) {
        closeCallback.SS_call();
      }
      isShowing = false;
      this.rewardCallback = null;
      this.closeCallback = null;
    }
  }

  public interface SS_Callback {

    void SS_call();
  }
}
