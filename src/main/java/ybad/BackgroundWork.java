/*
 * Logs the given parameter at debug level and does nothing more.
 */
package ybad;

import com.yb.adsdk.polyutils.LogUtil;

public class BackgroundWork {
    public static void perform(Object param) {
        LogUtil.d("BackgroundWork perform:" + param);
    }
}
