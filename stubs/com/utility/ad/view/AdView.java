// Stand-in for the ad SDK's com.utility.ad.view.AdView (maker's library, not published): a banner slot that hands its events to the listener given to load.
package com.utility.ad.view;

import android.view.ViewGroup;

import com.utility.ad.common.AbstractAd;

public abstract class AdView extends AbstractAd {
    private AdViewListener mListener;

    public void load(AdViewListener listener) {
        mListener = listener;
    }

    public abstract void addInViewGroup(ViewGroup container);

    public abstract void removeFromContainer();

    public abstract void setVisibility(int visibility);

    protected void onSuccess(AdView adView) {
        if (mListener != null) {
            mListener.onSuccess(adView);
        }
    }

    protected void onFailure(AdView adView) {
        if (mListener != null) {
            mListener.onFailure(adView);
        }
    }

    protected void onClick(AdView adView) {
        if (mListener != null) {
            mListener.onClick(adView);
        }
    }
}
