package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

/*
 * Stand-in for the AppLovin MAX SDK, an ad service that is not part of this project. Loads answer
 * on the main looper; no ad is fetched or shown.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAd loadedAd;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the real view applies extra parameters to its requests.
     */
    public void setExtraParameter(String key, String value) {
    }

    /**
     * This stand-in never refreshes by itself.
     */
    public void stopAutoRefresh() {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            // Every non-empty id loads, while the real SDK fails ids it does not know.
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "empty ad unit id"));
            } else {
                loadedAd = new MaxAd(adUnitId);
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    /**
     * A destroyed view answers nothing more.
     */
    public void destroy() {
        destroyed = true;
        loadedAd = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * A loaded banner is displayed when it is attached to a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loadedAd != null && listener != null) {
            listener.onAdDisplayed(loadedAd);
        }
    }
}
