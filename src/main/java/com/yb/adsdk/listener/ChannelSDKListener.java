/*
 * Driven by AdAgent.setAdStatusChange: load success, load and show failures, closes, and splash
 * finish on a splash close.
 */
package com.yb.adsdk.listener;

import androidx.annotation.Keep;

/**
 * What the game (or the splash screen) hears of an ad scene.
 */
@Keep
public interface ChannelSDKListener {
    void onAdClose();

    void onChannelShowSplashFinished();

    void onChannelRequestVideoFailure(String adKey, String msg);

    void onChannelRequestVideoSuccess();

    void onChannelRewarded(boolean rewarded);
}
