package com.applovin.mediation;

/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not part of this project. Loads answer
 * on the main looper; no ad is fetched or shown.
 */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
