// Stand-in for SafeDK's com.safedk.android.internal.DexBridge (AppLovin ad-monitoring SDK, not published): does nothing.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
