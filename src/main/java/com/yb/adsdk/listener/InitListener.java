/*
 * InitManager.init calls these back one after another on its caller's thread.
 */
package com.yb.adsdk.listener;

import androidx.annotation.Keep;

@Keep
public interface InitListener {
    void OnInitAnalytics();

    void OnInitEnd();

    void OnLoadedRemoteConfig();
}
