// Stand-in for com.ly.updatechecker.UpdateChecker (the maker's in-house update-prompt SDK, not published): the offer comes from a local setting on this machine, not from a server.
package com.ly.updatechecker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * The offer is read from the SharedPreferences file {@link #PREFS} at each call, so it can be set
 * at any time (by a test, or by hand on a device):
 * <ul>
 * <li>{@code version_code} (int): the offered version; an offer stands only while it is above the
 * installed version code. None set (0) means no offer.</li>
 * <li>{@code type} (int): 1 or 2 optional, 3 forced.</li>
 * <li>{@code interval} (int): type 2 also prompts on every n-th automatic check (default 1).</li>
 * <li>{@code title}, {@code content}, {@code negative}, {@code positive}: the prompt's texts.</li>
 * <li>{@code package}: the store package to open (default this app).</li>
 * <li>{@code reward} (boolean): the offer pays a reward once the installed version has reached
 * {@code version_code}; {@code reward_content} (a format with %d for the coins) and
 * {@code reward_button} are its texts.</li>
 * </ul>
 * The reward is paid once per offered version ({@code reward_consumed} keeps the last one paid).
 */
public class UpdateChecker {
    public static final String PREFS = "update_checker";

    private static UpdateChecker sInstance;

    private Context mContext;

    public static synchronized UpdateChecker getInstance() {
        if (sInstance == null) {
            sInstance = new UpdateChecker();
        }
        return sInstance;
    }

    public void init(Context context, boolean debug) {
        mContext = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private int installedVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public int getUpdateType() {
        if (prefs().getInt("version_code", 0) <= installedVersionCode()) {
            return 0;
        }
        return prefs().getInt("type", 0);
    }

    public int getInterval() {
        return Math.max(1, prefs().getInt("interval", 1));
    }

    // The SDK reported the prompt's outcomes to its server; this stand-in sends nothing.
    public void setUpdatePushShow(boolean isFromUser) {
    }

    public void setUpdatePushOk(boolean launch) {
    }

    public void setUpdatePushCancel(boolean launch) {
    }

    public void setUpdatePushExit(boolean launch) {
    }

    public String getUpdateTitle(Context context) {
        return prefs().getString("title", "New version");
    }

    public String getUpdateContent(Context context) {
        return prefs().getString("content", "A new version is available.");
    }

    public String getUpdateNegativeBtnText(Context context) {
        return prefs().getString("negative", "Later");
    }

    public String getUpdatePositiveBtnText(Context context) {
        return prefs().getString("positive", "Update");
    }

    public String getUpdatePackageName() {
        return prefs().getString("package", mContext.getPackageName());
    }

    public boolean hasReward() {
        int offered = prefs().getInt("version_code", 0);
        return prefs().getBoolean("reward", false) && offered > 0
                && installedVersionCode() >= offered
                && prefs().getInt("reward_consumed", 0) < offered;
    }

    public void consumeReward() {
        prefs().edit().putInt("reward_consumed", prefs().getInt("version_code", 0)).apply();
    }

    public String getRewardContent(int coins) {
        return String.format(Locale.US, prefs().getString("reward_content", "Thanks for updating! Here are %d coins."), coins);
    }

    public String getRewardBtnText(Context context) {
        return prefs().getString("reward_button", "Collect");
    }
}
