/*
 * Groups the SDK's enums. Keep preserves their names, which code uses as strings, as in the
 * default of InitManager.NETWORK.
 */
package com.yb.adsdk.polyutils;

import androidx.annotation.Keep;

@Keep
public class EnumUtil {
    /**
     * Ad types and scenes. Their ordinals index PolyManager.loadCounts.
     */
    public enum AdType {
        Splash, Banner, InterVideo, RewardVideo, Native, InterImage
    }

    /**
     * Each name is also the package of its ad module, com.yb.adsdk.&lt;name&gt;.
     */
    public enum NetWork {
        oppo, maxad, topon, mobrain, two, xiaomi, bytedance, qq, mintegral
    }

    public enum Platform {
        oppo, xiaomi
    }

    public enum PayType {
        WeChatH5, AliPayH5
    }

    public enum AntiAddictLv {
        Low, High
    }
}
