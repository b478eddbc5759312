// Stand-in for the ad/config SDK's com.utility.CULogUtil (maker's library, not published): writes to the local log only.
package com.utility;

import android.util.Log;

public class CULogUtil {
    private static final String TAG = "CULogUtil";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void LogInterAdRequest(String adId, int level) {
        Log.d(TAG, "inter ad request: " + adId + " level " + level);
    }
}
