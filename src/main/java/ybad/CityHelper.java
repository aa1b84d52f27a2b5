/*
 * Finds the player's city once per process with a blocking HTTP request and keeps it in a static
 * field. checkSafeCity makes the request lazily, so its first call waits on the network and later
 * calls reuse the city.
 */
package ybad;

import android.app.Activity;

import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Asks the geo service at InitManager.CITY_URL, which answers the player's city as text.
 */
public class CityHelper {
    /**
     * Tries count from 0, so a first call with 0 makes up to four requests: tries 0, 1, 2 and 3.
     */
    private static final int MAX_RETRY = 3;
    private static volatile String city;

    /**
     * Blocking: call it off the UI thread. An empty CITY_URL makes no request.
     */
    public static void request(Activity activity, int tries) {
        if (InitManager.CITY_URL.isEmpty()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(InitManager.CITY_URL).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            try (InputStream in = connection.getInputStream()) {
                // Trimmed so that a trailing newline does not stop an exact match against the
                // list.
                city = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            } finally {
                connection.disconnect();
            }
            LogUtil.d("h--city:" + city);
        } catch (Exception e) {
            LogUtil.e("h--city request failed, try " + tries, e);
            if (tries < MAX_RETRY) {
                request(activity, tries + 1);
            }
        }
    }

    /**
     * True when the city is known and is not one of InitManager.UNSAFE_CITIES.
     */
    public static boolean checkSafeCity(Activity activity) {
        if (city == null) {
            request(activity, 0);
        }
        // An empty or unknown city counts as not safe; the match is exact and case-sensitive.
        return city != null && !city.isEmpty() && !Arrays.asList(InitManager.UNSAFE_CITIES).contains(city);
    }
}
