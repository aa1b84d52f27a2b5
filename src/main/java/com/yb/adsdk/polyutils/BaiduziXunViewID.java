/*
 * Each constant carries a fixed int value; play holds 0.
 */
package com.yb.adsdk.polyutils;

import androidx.annotation.Keep;

@Keep
public enum BaiduziXunViewID {
    play(0);

    public final int value;

    BaiduziXunViewID(int value) {
        this.value = value;
    }
}
