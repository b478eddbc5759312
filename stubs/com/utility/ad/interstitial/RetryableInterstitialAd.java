// Stand-in for the ad SDK's com.utility.ad.interstitial.RetryableInterstitialAd (maker's library, not published): load requests an ad unless one is held; no retry timer.
package com.utility.ad.interstitial;

public abstract class RetryableInterstitialAd extends InterstitialAd {

    @Override
    public void load(InterstitialAdListener listener) {
        super.load(listener);
        if (!_isLoaded()) {
            _reloadAd();
        }
    }

    @Override
    public boolean isLoaded() {
        return _isLoaded();
    }

    protected abstract boolean _isLoaded();

    protected abstract void _reloadAd();
}
