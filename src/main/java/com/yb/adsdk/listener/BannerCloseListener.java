/*
 * Told by AdAgent when a banner-scene ad closes.
 */
package com.yb.adsdk.listener;

import androidx.annotation.Keep;

@Keep
public interface BannerCloseListener {
    void onBannerClose();
}
