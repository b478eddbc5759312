// Stand-in for the ad SDK's com.utility.ad.rewarded.RewardedAd (maker's library, not published): the rewarded ad handed to the listener; never filled.
package com.utility.ad.rewarded;

public class RewardedAd {
}
