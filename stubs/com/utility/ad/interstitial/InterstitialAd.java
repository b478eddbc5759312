// Stand-in for the ad SDK's com.utility.ad.interstitial.InterstitialAd (maker's library, not published): a full-screen ad unit that hands its events to the listener given to load.
package com.utility.ad.interstitial;

import com.utility.ad.common.AbstractAd;

public abstract class InterstitialAd extends AbstractAd {
    private InterstitialAdListener mListener;

    public void load(InterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public abstract boolean show();

    protected void onSuccess(InterstitialAd ad) {
        if (mListener != null) {
            mListener.onSuccess(ad);
        }
    }

    protected void onFailure(InterstitialAd ad) {
        if (mListener != null) {
            mListener.onFailure(ad);
        }
    }

    protected void onClick(InterstitialAd ad) {
        if (mListener != null) {
            mListener.onClick(ad);
        }
    }

    protected void onDismiss(InterstitialAd ad) {
        if (mListener != null) {
            mListener.onDismiss(ad);
        }
    }

    protected void onShow(InterstitialAd ad, String adType, String placementId) {
        if (mListener != null) {
            mListener.onShow(ad, adType, placementId);
        }
    }
}
