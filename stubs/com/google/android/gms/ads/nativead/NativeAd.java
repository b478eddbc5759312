// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (no usable version on Maven Central): the native ad type; none is ever loaded.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract Image getIcon();

    public abstract void destroy();
}
