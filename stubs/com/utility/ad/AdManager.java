// Stand-in for the ad SDK's com.utility.ad.AdManager (ad mediation, maker's library, not published): loads and shows no ad; every load fails on the main thread.
package com.utility.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.utility.ad.common.AdRevReporter;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.interstitial.InterstitialAdListener;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.rewarded.RewardedAdListener;
import com.utility.ad.view.AdView;
import com.utility.ad.view.AdViewListener;

public class AdManager {

    public interface MediationInitListener {
        void onInitialized();
    }

    private static Context sContext;
    private static MediationInitListener sMediationInitListener;

    /**
     * Set by ConfigUtility.initialize, which the app calls first thing in its onCreate.
     */
    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setPreferedBannerSize(int size) {
    }

    public static void setFirebaseEnabled(AdRevReporter reporter) {
    }

    public static void setAdjustEnabled(boolean enabled) {
    }

    public static void setMediationInitListener(MediationInitListener listener) {
        sMediationInitListener = listener;
    }

    public static AdView getAdView(String placement) {
        return new AdView() {
            @Override
            public void load(AdViewListener listener) {
                super.load(listener);
                onMainThread(() -> onFailure(this));
            }

            @Override
            public void addInViewGroup(ViewGroup container) {
            }

            @Override
            public void removeFromContainer() {
            }

            @Override
            public void setVisibility(int visibility) {
            }

            @Override
            public ADProvider getProvider() {
                return null;
            }

            @Override
            public String getDescription() {
                return "none";
            }

            @Override
            public String getID() {
                return placement;
            }
        };
    }

    public static InterstitialAd getInterstitialAd(String placement) {
        return new InterstitialAd() {
            @Override
            public void load(InterstitialAdListener listener) {
                super.load(listener);
                onMainThread(() -> onFailure(this));
            }

            @Override
            public boolean show() {
                return false;
            }

            @Override
            public ADProvider getProvider() {
                return null;
            }

            @Override
            public String getDescription() {
                return "none";
            }

            @Override
            public String getID() {
                return placement;
            }
        };
    }

    public static void loadRewardAd(RewardedAdListener listener) {
        RewardedAd rewardedAd = new RewardedAd();
        onMainThread(() -> listener.onFailure(rewardedAd));
    }

    public static boolean isRewardAdLoaded() {
        return false;
    }

    public static boolean showReward() {
        return false;
    }

    public static int getSuggestBannerAdHeight() {
        return 0;
    }

    /**
     * Mediation counts as initialised at once; the listener hears it on the main thread.
     */
    public static void onCreate(Activity activity) {
        MediationInitListener listener = sMediationInitListener;
        if (listener != null) {
            onMainThread(listener::onInitialized);
        }
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onOritationChange() {
    }
}
