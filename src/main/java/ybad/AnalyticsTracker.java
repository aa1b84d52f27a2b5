/*
 * Declares the events every analytics tracker receives: ad shows with the unit's properties,
 * registration, retention, game and pay events, purchases, activation, custom events and retries.
 */
package ybad;

import com.yb.adsdk.polysdk.AdUnitProp;

/**
 * One analytics service; AnalysisManager hands every event to each tracker it holds.
 */
public interface AnalyticsTracker {
    void trackAd(AdUnitProp prop, String adNetWorkName, String adId);

    void register();

    void retention();

    void trackGame(String event, String category);

    void trackPay(String goodName, GoodsInfo info);

    void purchase(GoodsInfo goodsInfo);

    void coreMonoActive();

    void customEvent(String key, String msg);

    void errorRetry();
}
