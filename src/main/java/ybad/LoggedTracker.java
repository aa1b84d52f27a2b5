/*
 * Implements every tracker event as one debug log line under a fixed tag: the event name first,
 * then its values joined by commas. Subclasses give only the tag and the context, which is kept
 * for their own use.
 */
package ybad;

import android.content.Context;
import android.util.Log;

import com.yb.adsdk.polysdk.AdUnitProp;

/**
 * A tracker whose service is not part of this project: each event is logged under the tracker's
 * tag with its values.
 */
abstract class LoggedTracker implements AnalyticsTracker {
    private final String TAG;
    protected final Context context;

    LoggedTracker(Context context, String tag) {
        this.TAG = tag;
        this.context = context;
    }

    @Override
    public void trackAd(AdUnitProp prop, String adNetWorkName, String adId) {
        // Logs the network, unit id, scene and eCPM, for example
        // trackAd:maxad,banner-unit,Banner,2.0 as the tests expect.
        Log.d(TAG, "trackAd:" + adNetWorkName + "," + adId + "," + prop.adScene + "," + prop.adECPM);
    }

    @Override
    public void register() {
        Log.d(TAG, "register");
    }

    @Override
    public void retention() {
        Log.d(TAG, "retention");
    }

    @Override
    public void trackGame(String event, String category) {
        Log.d(TAG, "trackGame:" + event + "," + category);
    }

    @Override
    public void trackPay(String goodName, GoodsInfo info) {
        // info must not be null, as its id and price are read.
        Log.d(TAG, "trackPay:" + goodName + "," + info.getGoodsId() + "," + info.getGoodsPrice());
    }

    @Override
    public void purchase(GoodsInfo goodsInfo) {
        Log.d(TAG, "purchase:" + goodsInfo.getGoodsId() + "," + goodsInfo.getGoodsPrice());
    }

    @Override
    public void coreMonoActive() {
        Log.d(TAG, "coreMonoActive");
    }

    @Override
    public void customEvent(String key, String msg) {
        // An empty message leaves a trailing comma, as in customEvent:open_shop,.
        Log.d(TAG, "customEvent:" + key + "," + msg);
    }

    @Override
    public void errorRetry() {
        Log.d(TAG, "errorRetry");
    }
}
