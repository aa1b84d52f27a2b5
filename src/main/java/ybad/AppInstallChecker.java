/*
 * Reports, once per wallet package, whether it is installed, as an app_installed custom event.
 */
package ybad;

import android.content.pm.PackageManager;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.polybridge.SDKBridge;

public class AppInstallChecker {
    /**
     * The wallet apps the pay page hands over to: Alipay and WeChat.
     */
    private static final String[] WALLET_PACKAGES = {"com.eg.android.AlipayGphone", "com.tencent.mm"};

    public static void checkOnStart() {
        PackageManager pm = SDKBridge.getContext().getPackageManager();
        for (String pkg : WALLET_PACKAGES) {
            boolean installed;
            try {
                // Flags 0 asks for no extra info; the call throws NameNotFoundException when the
                // package is not found as installed.
                pm.getPackageInfo(pkg, 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            // The message is the package and the flag, for example com.tencent.mm:false.
            AnalysisManager.customEvent("app_installed", pkg + ":" + installed);
        }
    }
}
