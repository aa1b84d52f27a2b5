package com.applovin.mediation;

/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not part of this project. Loads answer
 * on the main looper; no ad is fetched or shown.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
