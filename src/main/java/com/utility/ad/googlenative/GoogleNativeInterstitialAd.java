/*
 * Loads a Google native ad and shows it full-screen through GoogleNativeInterstitialAdActivity. It
 * implements that activity's state listener to learn when the ad is shown and dismissed. The
 * nativeAd field is the loaded state: the loader callback sets it, and a load failure or a
 * dismissal clears it. _isLoaded is therefore true only between a successful load and the end of
 * its display. The retrying base class drives _reloadAd.
 */
package com.utility.ad.googlenative;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.utility.CULogUtil;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.interstitial.RetryableInterstitialAd;

public class GoogleNativeInterstitialAd extends RetryableInterstitialAd implements GoogleNativeInterstitialAdActivity.InterstitialStateListener {
    private final Context context;
    private final String adUnitId;
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            onClick(GoogleNativeInterstitialAd.this);
        }

        @Override
        public void onAdLoaded() {
            onSuccess(GoogleNativeInterstitialAd.this);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Clearing the ad on failure makes _isLoaded false, so show refuses until a later
            // reload succeeds.
            GoogleNativeInterstitialAd.this.nativeAd = null;
            onFailure(GoogleNativeInterstitialAd.this);
        }

        // Impressions are not forwarded; the shown event comes from onInterstitialShown instead.
        @Override
        public void onAdImpression() {
            // do nothing
        }
    };

    private NativeAd nativeAd = null;

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    GoogleNativeInterstitialAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_ADMOB_NATIVE;
    }

    @Override
    public String getDescription() {
        return "google-native";
    }

    @Override
    public String getID() {
        return adUnitId;
    }

    @Override
    protected boolean _isLoaded() {
        return nativeAd != null;
    }

    @Override
    protected void _reloadAd() {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Storing the ad is what makes _isLoaded report true.
                        GoogleNativeInterstitialAd.this.nativeAd = nativeAd;
                    }
                })
                .withAdListener(adListener)
                .build();

        adLoader.loadAd(buildAdRequest());
        // The request is logged with the unit ID and the level inherited from the base class.
        CULogUtil.LogInterAdRequest(getID(), level);
    }

    @Override
    public boolean show() {
        // Without a loaded ad, this returns false and opens no activity.
        if (!isLoaded()) return false;

        // The result is whatever the activity launcher reports; this object is passed in to
        // receive the shown and dismissed callbacks.
        return GoogleNativeInterstitialAdActivity.showInterstitial(context, nativeAd, this);
    }

    @Override
    public void onInterstitialDismissed() {
        // Clearing the ad means it cannot be shown twice, and a new load is required before the
        // next show.
        this.nativeAd = null;
        onDismiss(this);
    }

    @Override
    public void onInterstitialShown() {
        onShow(this, "google-native", adUnitId);
    }
}
