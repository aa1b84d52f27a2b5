/*
 * Shows the notice layout; that layout must contain anti_addict_ok, otherwise findViewById returns
 * null.
 */
package com.yb.ysdk;

import android.app.Activity;
import android.os.Bundle;

import com.yb.adsdk.R;

/**
 * The anti-addiction notice; its button closes it.
 */
public class ysdkAntiAddictActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ysdk_anti_addict);
        findViewById(R.id.anti_addict_ok).setOnClickListener(v -> finish());
    }
}
