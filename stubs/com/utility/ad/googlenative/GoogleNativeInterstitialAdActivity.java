// Stand-in for the ad SDK's com.utility.ad.googlenative.GoogleNativeInterstitialAdActivity (full-screen native ad screen, maker's library, not published): never shows an ad.
package com.utility.ad.googlenative;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class GoogleNativeInterstitialAdActivity extends Activity {

    public interface InterstitialStateListener {
        void onInterstitialShown();

        void onInterstitialDismissed();
    }

    /**
     * Answers false: nothing is shown, so the listener is never called.
     */
    public static boolean showInterstitial(Context context, NativeAd nativeAd, InterstitialStateListener listener) {
        return false;
    }
}
