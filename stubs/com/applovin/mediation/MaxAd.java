package com.applovin.mediation;

/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not part of this project. Loads answer
 * on the main looper; no ad is fetched or shown.
 */
public class MaxAd {
    /**
     * Revenue of every new ad, in dollars per impression. A test may change it.
     */
    public static double defaultRevenue = 0.002;

    private final String adUnitId;
    private final double revenue = defaultRevenue;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * Always AppLovin here; the real SDK names whichever network served the ad.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getPlacement() {
        return null;
    }
}
