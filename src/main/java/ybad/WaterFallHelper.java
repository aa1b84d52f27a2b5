/*
 * Starts ad preloads on PolyManager. It also fetches a waterfall configuration from a URL in the
 * background, saving it to a file and into InitManager.BLEND_AD_SETTING.
 */
package ybad;

import android.app.Activity;

import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class WaterFallHelper {

    /**
     * Starts the loads of the interstitial, reward video and interstitial image units.
     */
    public static void preloadAd(Activity activity) {
        PolyManager poly = PolyManager.getInstance();
        poly.loadInterVideo();
        poly.loadRewardVideo();
        poly.loadInterImage();
    }

    /**
     * Off the UI thread: fetches the waterfall JSON, saves it in the app's files as name, and makes
     * it the waterfall of the next initWaterFall.
     */
    public static void downloadWaterFallFile(Activity activity, String url, String name) {
        // Each call starts its own thread; nothing waits for it or reports back beyond the log.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                byte[] body;
                try (InputStream in = connection.getInputStream()) {
                    body = in.readAllBytes();
                } finally {
                    connection.disconnect();
                }
                // The file is written before the setting, so a write failure leaves the setting as
                // it was.
                Files.write(new File(activity.getFilesDir(), name).toPath(), body);
                InitManager.BLEND_AD_SETTING = new String(body, StandardCharsets.UTF_8);
                LogUtil.d("h--downloadWaterFallFile:" + name);
            } catch (Exception e) {
                // Any failure, including an HTTP error reply that makes getInputStream throw, is
                // only logged.
                LogUtil.e("h--downloadWaterFallFile failed:" + url, e);
            }
        }).start();
    }
}
