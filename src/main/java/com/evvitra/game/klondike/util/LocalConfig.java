/*
 * Builds JSON strings that describe ad placements grouped by kind, for the rest of the app to
 * parse. getConfig assembles its text by hand from the bannerids and interids arrays, while
 * getLocalConfig, getLocalConfig0 and getLocalConfig1 build org.json objects and serialize them.
 * The public key constants are the names getLocalConfig uses for its sections, so code reading
 * that output can look sections up by the same constants. Each org.json builder catches
 * JSONException, prints the stack trace and falls back to the literal {"ad":{}}. No method keeps
 * state, and every call builds a fresh string.
 */
package com.evvitra.game.klondike.util;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalConfig {
    /**
     * KEY_CONFIG, BANNER, INTERSTITIAL and NATIVE become section keys inside the "ad" object built
     * by getLocalConfig, and REWARD_AD_ID is used there as the id value of the first rewarded
     * entry; renaming one changes the JSON that readers of these keys expect.
     */
    public static final String KEY_CONFIG = "_config";
    public static final String BANNER = "_banner";
    public static final String INTERSTITIAL = "_inter";
    public static final String REWARD_AD_ID = "MAX_REWARDED_UNIT_ID";
    public static final String SETTING_INTER = "_setting_inter";
    public static final String NATIVE = "native";

    private final static String[] bannerids = {"ADMOB_BANNER_UNIT_ID_1",
            "ADMOB_BANNER_UNIT_ID_2",
            "ADMOB_BANNER_UNIT_ID_3",
    };
    private final static String[] interids = {"ADMOB_INTERSTITIAL_UNIT_ID_1",
            "ADMOB_INTERSTITIAL_UNIT_ID_2",
            "ADMOB_INTERSTITIAL_UNIT_ID_3",
    };
    private final static String[] fbbannerids = {"FACEBOOK_BANNER_PLACEMENT_ID_1",
            "FACEBOOK_BANNER_PLACEMENT_ID_2",
    };
    private final static String[] fbinterids = {"FACEBOOK_INTERSTITIAL_PLACEMENT_ID_1",
            "FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2",
    };

    /**
     * Produces {"ad":{"banner":{...}, "interstitial":{...}}} by concatenation. Each section is a
     * "priority" object whose "ad" array holds one object per array id, in array order. Ids go in
     * through %s without JSON escaping, so they must not contain quotes or backslashes.
     */
    public static String getConfig() {
        StringBuilder builder = new StringBuilder();
        builder.append("{\"ad\":{");
        builder.append("\"banner\":");
        {
            builder.append("{\"type\":\"priority\",\"ad\":[");
            for (int i = 0; i < bannerids.length; ++i) {
                builder.append(String.format("{\"type\":\"google\", \"id\":\"%s\"}", bannerids[i]));
                // A comma is written after every element but the last, so three ids give two
                // commas and an empty id array gives "ad":[].
                if (i != bannerids.length - 1) {
                        builder.append(",");
                }
            }
            builder.append("]}");
        }
        builder.append(", \"interstitial\":");
        {
            builder.append("{\"type\":\"priority\", \"ad\":[");
            for (int i = 0; i < interids.length; ++i) {
                builder.append(String.format("{\"type\":\"google\", \"id\":\"%s\"}", interids[i]));
                if (i != interids.length - 1) {
                    builder.append(",");
                }
            }
            builder.append("]}");
        }
        builder.append("}}");
        return builder.toString();
    }

    /**
     * Assembles five sections under one "ad" object: a banner priority list of three entries (each
     * with "valid" 30, and two with a float "bid"), a single-id interstitial, a two-entry rewarded
     * priority list, a one-entry native list, and a one-element config array of slot ids.
     * "_orient" is stored as the string "true", not a boolean, so readers must compare it as text.
     */
    public static String getLocalConfig() {
        try {
            JSONArray array = new JSONArray(Arrays.asList(
                    new JSONObject().put("type", "maxwrap").put("id", "MAX_BANNER_UNIT_ID")
                            .put("valid", 30),
                    new JSONObject().put("type", "google").put("id", "ADMOB_BANNER_UNIT_ID_4").put("bid", 0.6f)
                            .put("valid", 30),
                    new JSONObject().put("type", "google").put("id", "ADMOB_BANNER_UNIT_ID_5").put("bid", 0.3f)
                            .put("valid", 30)
            ));
            JSONObject banner = new JSONObject().put("type", "priority").put("_orient", "true")
                    .put("ad", array);
            JSONObject inter = new JSONObject().put("type", "max").put("_orient", "true")
                    .put("id", "MAX_INTERSTITIAL_UNIT_ID");
            JSONArray rewardarray = new JSONArray(Arrays.asList(
                    new JSONObject().put("type", "max").put("id", REWARD_AD_ID),
                    new JSONObject().put("type", "google").put("id", "ADMOB_REWARDED_UNIT_ID")
            ));
            JSONObject reward = new JSONObject().put("type", "priority")
                    .put("ad", rewardarray);
            JSONArray nativearray = new JSONArray(Arrays.asList(
                    new JSONObject().put("type", "google").put("id", "ADMOB_NATIVE_UNIT_ID")
            ));
            JSONObject naobj = new JSONObject().put("type", "priority")
                    .put("ad", nativearray);
            JSONArray configarray = new JSONArray(Arrays.asList(
                    new JSONObject().put("type", "max_aps").put("appid", "APS_APP_ID")
                            .put("bannerad", "APS_BANNER_SLOT_ID")
                            .put("leaderad", "APS_LEADER_SLOT_ID")
                            .put("interad", "APS_INTERSTITIAL_SLOT_ID")
                            .put("rewardad", "APS_REWARDED_SLOT_ID")
            ));
            JSONObject config = new JSONObject().put(BANNER, banner)
                    .put(INTERSTITIAL, inter)
                    .put(NATIVE,naobj)
                    .put("_rewarded", reward)
                    .put(KEY_CONFIG, configarray);
            // Everything is nested one level under "ad", matching the wrapper key of the fallback
            // returned below.
            JSONObject ad = new JSONObject().put("ad", config);
            return ad.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when one of the put calls or array constructions above throws
        // JSONException; the caller then gets an "ad" object with no sections.
        return "{\"ad\":{}}";
    }




    /**
     * Returns a top-level object whose only key is "priority", holding six banner entries whose
     * "valid" values repeat 120, 90, 1200 for each provider type. Unlike the other builders it has
     * no "ad" wrapper, although its fallback does.
     */
    public static String getLocalConfig0() {
        try {
            JSONArray array = new JSONArray(Arrays.asList(
                    new JSONObject().put("type", "google").put("id", "ADMOB_LEGACY_BANNER_UNIT_ID_1")
                            .put("valid", 120),
                    new JSONObject().put("type", "google").put("id", "ADMOB_LEGACY_BANNER_UNIT_ID_2")
                            .put("valid", 90),
                    new JSONObject().put("type", "google").put("id", "ADMOB_LEGACY_BANNER_UNIT_ID_3")
                            .put("valid", 1200),
                    new JSONObject().put("type", "facebook").put("id", "FACEBOOK_LEGACY_BANNER_PLACEMENT_ID_1")
                            .put("valid", 120),
                    new JSONObject().put("type", "facebook").put("id", "FACEBOOK_LEGACY_BANNER_PLACEMENT_ID_2")
                            .put("valid", 90),
                    new JSONObject().put("type", "facebook").put("id", "FACEBOOK_LEGACY_BANNER_PLACEMENT_ID_3")
                            .put("valid", 1200)
            ));
            JSONObject config = new JSONObject().put("priority", array);
            return config.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{\"ad\":{}}";
    }

    /**
     * Produces the same banner/interstitial shape as getConfig, but through org.json and with six
     * entries per section. Banner entries carry "valid" values (120, 90, 1200, repeated), while
     * interstitial entries carry only type and id.
     */
    public static String getLocalConfig1() {
        try {
            JSONArray array = new JSONArray(Arrays.asList(
                    new JSONObject().put("type", "google").put("id", "ADMOB_LEGACY_BANNER_UNIT_ID_1")
                            .put("valid", 120),
                    new JSONObject().put("type", "google").put("id", "ADMOB_LEGACY_BANNER_UNIT_ID_2")
                            .put("valid", 90),
                    new JSONObject().put("type", "google").put("id", "ADMOB_LEGACY_BANNER_UNIT_ID_3")
                            .put("valid", 1200),
                    new JSONObject().put("type", "facebook").put("id", "FACEBOOK_LEGACY_BANNER_PLACEMENT_ID_1")
                            .put("valid", 120),
                    new JSONObject().put("type", "facebook").put("id", "FACEBOOK_LEGACY_BANNER_PLACEMENT_ID_2")
                            .put("valid", 90),
                    new JSONObject().put("type", "facebook").put("id", "FACEBOOK_LEGACY_BANNER_PLACEMENT_ID_3")
                            .put("valid", 1200)
            ));
            JSONObject banner = new JSONObject().put("type", "priority").put("ad", array);
            JSONArray interarray = new JSONArray(Arrays.asList(
                    new JSONObject().put("type", "google").put("id", "ADMOB_LEGACY_INTERSTITIAL_UNIT_ID_1"),
                    new JSONObject().put("type", "google").put("id", "ADMOB_LEGACY_INTERSTITIAL_UNIT_ID_2"),
                    new JSONObject().put("type", "google").put("id", "ADMOB_LEGACY_INTERSTITIAL_UNIT_ID_3"),
                    new JSONObject().put("type", "facebook").put("id", "FACEBOOK_LEGACY_INTERSTITIAL_PLACEMENT_ID_1"),
                    new JSONObject().put("type", "facebook").put("id", "FACEBOOK_LEGACY_INTERSTITIAL_PLACEMENT_ID_2"),
                    new JSONObject().put("type", "facebook").put("id", "FACEBOOK_LEGACY_INTERSTITIAL_PLACEMENT_ID_3")
            ));
            JSONObject inter = new JSONObject().put("type", "priority").put("ad", interarray);
            JSONObject config = new JSONObject().put("banner", banner)
                    .put("interstitial", inter);
            JSONObject all = new JSONObject().put("ad", config);
            return all.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "{\"ad\":{}}";
    }
}
