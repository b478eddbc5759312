// Stand-in for SafeDK's com.safedk.android.utils.Logger (AppLovin ad-monitoring SDK, not published): logs nothing.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
