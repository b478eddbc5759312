// Stand-in for Tapjoy's com.tapjoy.TJPlacement (offerwall SDK, not on Maven Central): never holds content; each request fails on the main thread.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    private final TJPlacementListener mListener;

    TJPlacement(TJPlacementListener listener) {
        mListener = listener;
    }

    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(() -> mListener.onRequestFailure(this, new TJError()));
    }

    public boolean isContentReady() {
        return false;
    }

    public void showContent() {
    }
}
