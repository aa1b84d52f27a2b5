/*
 * Hosts a WebView that loads a payment URL from the intent extra "url", then routes its
 * navigations: web links stay inside, Alipay and WeChat scheme links open the matching app, and
 * anything else fails the payment. After a page finishes loading without an intercepted
 * navigation, injected script passes the body HTML to JsBridge, which fails the payment when the
 * text starts with "10". Every outcome is reported to PaySdkHelper before the activity finishes.
 */
package com.yb.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;
import com.yb.adsdk.polyutils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import ybad.HashUtils;
import ybad.PaySdkHelper;

public class PayWebView extends AppCompatActivity {
    /**
     * Set by onPageStarted and cleared by shouldOverrideUrlLoading, so it is true only when no
     * link was intercepted since the last page start.
     */
    public boolean isRedirect = false;
    public boolean isPageOk = false;
    /**
     * When true, onPageFinished skips the body read; reset at each onCreate.
     */
    public boolean isOver = false;
    private WebView webView;

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOver = false;
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(url);
                isRedirect = false;
                // Returning false lets the WebView load http and https pages itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                } else {
                    if (url.startsWith("alipays:") || url.startsWith("weixin:")) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // The payment app is started through the system; if no app handles the
                            // scheme the launch throws and the catch fails the payment.
                            safeStartActivity(PayWebView.this, intent);
                            // Reached only when the launch did not throw.
                            PaySdkHelper.onPayAppLaunched();
                        } catch (Exception e) {
                            LogUtil.e("请检查是否安装客户端", e);
                            runOnUiThread(() -> showToastAndFinish("请检查是否安装客户端"));
                        }
                        // True tells the WebView not to load the app link itself.
                        return true;
                    } else {
                        String err = "支付错误:" + url;
                        LogUtil.e(err);
                        runOnUiThread(() -> showToastAndFinishAgain(err));
                        return true;
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.d(url);
                if (isRedirect) {
                    if (isOver) {
                        return;
                    }
                    LogUtil.d("已经达到最终目的地");
                    // Runs script in the page that calls the local_obj interface registered in
                    // onCreate with the body's inner HTML.
                    view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('body')[0].innerHTML);");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                isRedirect = true;
                isPageOk = false;
            }

            private void showToastAndFinish(String tips) {
                PaySdkHelper.onPayFailed(tips);
                LogUtil.exShowToast(PayWebView.this, tips);
                finish();
            }

            private void showToastAndFinishAgain(String tips) {
                PaySdkHelper.onPayFailed(tips);
                LogUtil.exShowToast(PayWebView.this, tips);
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        Map<String, String> map = new HashMap<>();
        map.put("Referer", "pay.merchant.example");
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url, map);
        // Registered under local_obj, the name the injected script calls.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
        setContentView(webView);
        // Reported after the page load is requested, not when it finishes.
        PaySdkHelper.onPayPageOpened();
    }

    // Logs the call and starts the activity only when an intent is given
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public final class JsBridge {
        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public void showSource(String html) {
            // Empty bodies are ignored, and only a body beginning with "10" fails, e.g. "1002 ..."
            // fails while "<div>..." passes with no report.
            if (HashUtils.isEmpty(html)) return;
            if (html.startsWith("10")) {
                String err = "支付错误:" + html;
                LogUtil.e(err);
                // JavaScript interface calls arrive on a WebView background thread, so the failure
                // handling is posted to the UI thread.
                runOnUiThread(() -> showErrorAndFinish(err));
            }
        }

        private void showErrorAndFinish(String err) {
            PaySdkHelper.onPayFailed(err);
            LogUtil.exShowToast(PayWebView.this, err);
            finish();
            overridePendingTransition(0, 0);
        }
    }
}
