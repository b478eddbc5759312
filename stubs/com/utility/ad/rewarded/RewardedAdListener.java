// Stand-in for the ad SDK's com.utility.ad.rewarded.RewardedAdListener (maker's library, not published).
package com.utility.ad.rewarded;

public interface RewardedAdListener {
    void onClick(RewardedAd rewardedAd);

    void onDismiss(RewardedAd rewardedAd);

    void onFailure(RewardedAd rewardedAd);

    void onFinishWithReward(RewardedAd rewardedAd);

    void onShow(RewardedAd rewardedAd, String adType, String placementId);

    void onSuccess(RewardedAd rewardedAd);
}
