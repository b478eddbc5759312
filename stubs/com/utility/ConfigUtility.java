// Stand-in for the ad/config SDK's com.utility.ConfigUtility (maker's library, not published): the config is the local JSON handed to initialize; no remote pull.
package com.utility;

import android.content.Context;

import com.utility.ad.AdManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUtility {
    private static ConfigUtility sInstance;

    private JSONObject mConfig;

    public static synchronized ConfigUtility getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigUtility();
        }
        return sInstance;
    }

    /**
     * remoteName names the remote config, which this stand-in never fetches; localConfig is the JSON
     * every answer comes from. The app context is handed to AdManager here, as the SDK did.
     */
    public void initialize(Context context, String remoteName, String localConfig, Object callback) {
        AdManager.setContext(context.getApplicationContext());
        try {
            mConfig = new JSONObject(localConfig);
        } catch (JSONException e) {
            CULogUtil.d("local config is not JSON: " + e.getMessage());
        }
    }

    /**
     * True once a config is in hand (the local one counts as pulled).
     */
    public boolean checkConfigUD(Context context) {
        return mConfig != null;
    }

    public boolean isDebug() {
        return mConfig != null && mConfig.optBoolean("debug");
    }
}
