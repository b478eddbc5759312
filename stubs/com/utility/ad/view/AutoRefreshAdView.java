// Stand-in for the ad SDK's com.utility.ad.view.AutoRefreshAdView (maker's library, not published): load requests an ad unless one is loading; no refresh timer.
package com.utility.ad.view;

import org.json.JSONObject;

public abstract class AutoRefreshAdView extends AdView {

    public AutoRefreshAdView(int level, JSONObject extra) {
        this.level = level;
    }

    @Override
    public void load(AdViewListener listener) {
        super.load(listener);
        if (!_isLoading()) {
            _reloadAd();
        }
    }

    protected abstract boolean _isLoading();

    protected abstract void _reloadAd();
}
