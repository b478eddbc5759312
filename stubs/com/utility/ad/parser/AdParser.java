// Stand-in for the ad SDK's com.utility.ad.parser.AdParser (maker's library, not published): the type an ad network's config parser extends.
package com.utility.ad.parser;

import com.utility.ad.interstitial.InterstitialAd;
import com.utility.ad.rewarded.RewardedAd;
import com.utility.ad.view.AdView;

import org.json.JSONObject;

public abstract class AdParser {
    public abstract boolean isSatisfied();

    public abstract AdView parseAdView(JSONObject adConfig);

    public abstract InterstitialAd parseInterstitialAd(JSONObject adConfig);

    public abstract RewardedAd parseRewardedAd(JSONObject adConfig);

    public abstract String getStatus();
}
