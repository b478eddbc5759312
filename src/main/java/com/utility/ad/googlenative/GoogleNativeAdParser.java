/*
 * Turns JSON ad-config entries of type "google-native" into native banner views or native
 * interstitials. It returns null for any other type, for a missing "type" or "id", and for every
 * rewarded request. isSatisfied probes for the Mobile Ads SDK by class name so that a missing SDK
 * is reported instead of failing. getStatus uses that probe to decide whether to ask the SDK for
 * its version.
 */
package com.utility.ad.googlenative;

import com.google.android.gms.ads.MobileAds;
import com.utility.ad.AdManager;
import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.parser.AdParser;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class GoogleNativeAdParser extends AdParser {
    @Override
    public boolean isSatisfied() {
        try {
            // Loading the class by name turns an absent SDK into a ClassNotFoundException here,
            // which is caught and becomes false.
            Class.forName("com.google.android.gms.ads.MobileAds");
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public AdView parseAdView(JSONObject adConfig) {
        try {
            String adType = adConfig.getString("type");
            if (!"google-native".equals(adType)) return null;

            String id = adConfig.getString("id");
            // optInt yields 0 when "valid" is absent, so the view is built with level 0 in that
            // case.
            int valid = adConfig.optInt("valid");
            return new GoogleNativeAdView(AdManager.getContext(), id, valid);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public InterstitialAd parseInterstitialAd(JSONObject adConfig) {
        try {
            String adType = adConfig.getString("type");
            if (!"google-native".equals(adType)) return null;

            String id = adConfig.getString("id");
            return new GoogleNativeInterstitialAd(AdManager.getContext(), id);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public RewardedAd parseRewardedAd(JSONObject adConfig) {
        // Rewarded ads are not produced by this parser, whatever the config says.
        return null;
    }

    @Override
    public String getStatus() {
        StringBuilder sb = new StringBuilder();
        sb.append("PARSER: ");
        sb.append("google-native");
        sb.append(". VERSION: ");
        sb.append("1.2.53");
        if (isSatisfied()) {
            sb.append(". NETWORK VERSION: ");
            String network_version = "unknown";

            try {
                // getVersionString is looked up reflectively, so its absence or any invocation
                // error is swallowed and leaves the value at "unknown".
                Method method = MobileAds.class.getMethod("getVersionString");
                network_version = (String) method.invoke(null);
            } catch (Exception e) {
                // do nothing
            }

            // The "unknown" sentinel triggers the fallback to getVersion(); if that also throws,
            // "unknown" is appended.
            if (network_version.equals("unknown")) {
                try {
                    network_version = MobileAds.getVersion().toString();
                } catch (Exception e) {
                    // do nothing
                }
            }
            sb.append(network_version);
        } else {
            sb.append(". NETWORK not found");
        }
        return sb.toString();
    }
}
