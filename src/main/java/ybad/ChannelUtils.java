/*
 * Reads the sub_channel metadata value, giving an empty string instead of null when the lookup
 * finds none.
 */
package ybad;

import android.content.Context;

import com.yb.adsdk.polyutils.MetaValueUtils;

public class ChannelUtils {

    public static String getSubChannel(Context context) {
        String subChannel = MetaValueUtils.getMetaValue(context, "sub_channel");
        return subChannel == null ? "" : subChannel;
    }
}
