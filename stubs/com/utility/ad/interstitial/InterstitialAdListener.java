// Stand-in for the ad SDK's com.utility.ad.interstitial.InterstitialAdListener (maker's library, not published).
package com.utility.ad.interstitial;

public interface InterstitialAdListener {
    void onClick(InterstitialAd interstitialAd);

    void onDismiss(InterstitialAd interstitialAd);

    void onFailure(InterstitialAd interstitialAd);

    void onShow(InterstitialAd interstitialAd, String adType, String placementId);

    void onSuccess(InterstitialAd interstitialAd);
}
