/*
 * Headless activity: it runs init in onCreate and finishes at once, giving back the "name" extra
 * it got (null when absent) with RESULT_OK.
 */
package com.yb.adsdk.polyactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yb.adsdk.core.InitUtils;

/**
 * Runs the SDK's init, then returns RESULT_OK with the name it was started with.
 */
public class ExcuteInitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitUtils.normalInit(getApplication());
        setResult(RESULT_OK, new Intent().putExtra("name", getIntent().getStringExtra("name")));
        finish();
    }
}
