/*
 * Converts pixels to dp, rounding to the nearest whole number.
 */
package com.yb.adsdk.polyutils;

import android.content.Context;

public class UIUtils {

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 301 px at density 2.0 gives 150.5, plus 0.5 is 151.0, and the cast keeps 151.
        return (int) (px / density + 0.5f);
    }
}
