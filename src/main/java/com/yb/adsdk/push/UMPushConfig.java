/*
 * Holds per-vendor push credentials set through chained setters, each returning the same instance
 * so calls can be strung together; every field starts as an empty string until its setter runs,
 * and the register methods read them afterwards.
 */
package com.yb.adsdk.push;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class UMPushConfig {

    private String xiaomi_app_id = "";
    private String xiaomi_app_key = "";
    private String oppo_app_secret = "";
    private String oppo_app_key = "";
    private String vivo_app_id = "";
    private String vivo_app_key = "";

    public UMPushConfig setXiaomiPushConfig(String xiaomi_app_id, String xiaomi_app_key) {
        this.xiaomi_app_id = xiaomi_app_id;
        this.xiaomi_app_key = xiaomi_app_key;
        return this;
    }

    /**
     * Takes the key before the secret, the reverse of the field order, so callers must pass
     * arguments in parameter order.
     */
    public UMPushConfig setOppoPushConfig(String oppo_app_key, String oppo_app_secret) {
        this.oppo_app_secret = oppo_app_secret;
        this.oppo_app_key = oppo_app_key;
        return this;
    }

    public UMPushConfig setVivoPushConfig(String vivo_app_id, String vivo_app_key) {
        this.vivo_app_id = vivo_app_id;
        this.vivo_app_key = vivo_app_key;
        return this;
    }

    public void hwPushRegister(Application application) {
    }

    public void vivoPushRegister(Context context) {
    }

    public void oppoPushRegister(Context context) {
    }

    public void miPushRegister(Context context) {
        if (!xiaomi_app_id.isEmpty()) {
            xiaomi_app_key.isEmpty();
        }
    }
}
