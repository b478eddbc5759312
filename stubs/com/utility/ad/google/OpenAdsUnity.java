// Stand-in for the ad SDK's com.utility.ad.google.OpenAdsUnity (app-open ad, maker's library, not published): never loads or shows an ad; each fetch fails on the main thread.
package com.utility.ad.google;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.utility.ad.interstitial.InterstitialAdListener;

public class OpenAdsUnity {
    private final InterstitialAdListener mListener;

    public OpenAdsUnity(Activity activity, String adUnitId, InterstitialAdListener listener) {
        mListener = listener;
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onFailure(null));
    }

    public boolean isAdAvailable() {
        return false;
    }

    public void showAdIfAvailable(Activity activity) {
    }
}
