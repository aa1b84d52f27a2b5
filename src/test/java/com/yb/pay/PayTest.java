/*
 * Robolectric tests of the pay flow started from the game activity: the pay screen opened through
 * SDKBridge, its pay-type buttons, the confirm step into PayWebView, and what that page's WebView
 * client and JavaScript bridge report. Results reach the game only through one PayListener that
 * writes to heard, so tests check the callbacks by their order there. The InitManager fields these
 * screens read are static, so each test sets one just before the step that reads it and resets it
 * right after.
 */
package com.yb.pay;

import static com.yb.adsdk.TestLaunch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.yb.adsdk.R;
import com.yb.adsdk.TestLaunch;
import com.yb.adsdk.core.InitUtils;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.pay.listener.PayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * Callbacks in arrival order; JUnit makes a new test object for each test, so each test starts
     * with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private final PayListener listener = new PayListener() {
        @Override
        public void onPayAppLaunched() {
            heard.add("launched");
        }

        @Override
        public void onPayFailed(String msg) {
            heard.add("failed:" + msg);
        }
    };
    private Activity game;

    /**
     * The PayActivity is built from the intent that the open action started from game, so that
     * action must start its screen through game.
     */
    private PayActivity openPay(Runnable open) {
        TestLaunch.init();
        game = TestLaunch.gameActivity();
        InitUtils.needActivityInit(game);
        open.run();
        return Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Resource id the drawable was made from, which tells the selected pay_btn_s image from
     * pay_btn_n.
     */
    private static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void payScreenShowsTheGoodsAndChoosesThePayType() {
        PayActivity pay = openPay(() -> SDKBridge.openPayActivity(listener, "g1", "Gold", "6"));
        assertEquals("Gold", text(pay, R.id.yl_text_goods_name));
        // For price "6" the screen shows "¥6" and, struck through, "12.0".
        assertEquals("¥6", text(pay, R.id.yl_text_goods_price));
        assertEquals("12.0", text(pay, R.id.yl_text_goods_high_price));
        TextView high = pay.findViewById(R.id.yl_text_goods_high_price);
        assertTrue((high.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(EnumUtil.PayType.WeChatH5, pay.payType);

        pay.findViewById(R.id.btnAliPay).performClick();
        assertEquals(EnumUtil.PayType.AliPayH5, pay.payType);
        assertEquals(R.drawable.pay_btn_s, image(pay, R.id.bg_xuanze_ali));
        assertEquals(R.drawable.pay_btn_n, image(pay, R.id.bg_xuanze_wx));
        pay.findViewById(R.id.btnWxPay).performClick();
        assertEquals(EnumUtil.PayType.WeChatH5, pay.payType);
        assertEquals(R.drawable.pay_btn_n, image(pay, R.id.bg_xuanze_ali));
        assertEquals(R.drawable.pay_btn_s, image(pay, R.id.bg_xuanze_wx));

        // These are reset right after the screen is built, since it has already read them, and
        // before the asserts, so a failed assert cannot leave them set.
        InitManager.PAY_GOODS_NAME = "VIP";
        InitManager.PAY_GOODS_PRICE = "30";
        pay = openPay(() -> SDKBridge.openPayActivity(listener));
        InitManager.PAY_GOODS_NAME = "";
        InitManager.PAY_GOODS_PRICE = "0";
        assertEquals("VIP", text(pay, R.id.yl_text_goods_name));
        assertEquals("¥30", text(pay, R.id.yl_text_goods_price));
    }

    @Test
    public void confirmOpensThePayPageAndItsLinksReachTheListener() throws Exception {
        // Read when Confirm is pressed, so it is reset only after the click.
        InitManager.PAY_URL = "https://pay.example/h5";
        PayActivity pay = openPay(() -> SDKBridge.openPayActivity(listener, "g1", "金币 x100", "6"));
        pay.findViewById(R.id.btnAliPay).performClick();
        pay.findViewById(R.id.btnConfirm).performClick();
        InitManager.PAY_URL = "";
        assertTrue(pay.isFinishing());
        Intent page = shadowOf(game).getNextStartedActivity();
        // The query carries the pay type, goods id, name and price; the name is form-encoded as
        // UTF-8, with its space written as "+".
        assertEquals("https://pay.example/h5?pay_type=AliPayH5&goods_id=g1&goods_name=%E9%87%91%E5%B8%81+x100&goods_price=6",
                page.getStringExtra("url"));

        // Cleared so only logs from building PayWebView are searched; the trackPay message lists
        // name, id and price in that order.
        ShadowLog.clear();
        PayWebView web = Robolectric.buildActivity(PayWebView.class, page).setup().get();
        assertTrue(ShadowLog.getLogsForTag("ReyunAnalytics").stream().anyMatch(item -> item.msg.equals("trackPay:金币 x100,g1,6")));
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();

        // An https link stays in the WebView (false), while a weixin link is handed to another app
        // as a started intent and reported once as launched.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://pay.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wxpay/bizpayurl?pr=1"));
        assertEquals("weixin://wxpay/bizpayurl?pr=1", shadowOf(web).getNextStartedActivity().getDataString());
        assertEquals(List.of("launched"), heard);

        Object js = shadowOf(view).getJavascriptInterface("local_obj");
        Method showSource = js.getClass().getMethod("showSource", String.class);
        showSource.invoke(js, "<p>ok</p>");
        // Only the second source reaches the listener, with "支付错误:" put in front, and it also
        // finishes the page.
        showSource.invoke(js, "1001 签名错误");
        // Checked after idle(), as the failure may come through queued work rather than inside
        // showSource.
        idle();
        assertEquals("failed:支付错误:1001 签名错误", heard.get(1));
        assertTrue(web.isFinishing());

        // Any other scheme, such as market, is also taken from the WebView, but it is reported as
        // a failure and shown as a toast.
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details"));
        idle();
        assertEquals("failed:支付错误:market://details", heard.get(2));
        assertEquals("支付错误:market://details", ShadowToast.getTextOfLatestToast());

        // Back from the wallet app: the splash is skipped once
        SDKBridge.openSplashActivity(game);
        assertNull(shadowOf(game).getNextStartedActivity());
        SDKBridge.openSplashActivity(game);
        assertEquals("com.yb.adsdk.polyactivity.SplashActivity",
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementOpensAndCloseFinishes() {
        InitManager.USER_AGREEMENT_URL = "https://game.example/agreement";
        PayActivity pay = openPay(() -> SDKBridge.openPayActivity(listener, "g1", "Gold", "6"));
        pay.findViewById(R.id.agreement).performClick();
        InitManager.USER_AGREEMENT_URL = "";
        assertEquals("https://game.example/agreement", shadowOf(game).getNextStartedActivity().getDataString());
        // Closing finishes the screen without any listener callback, and opening the agreement
        // calls none either.
        pay.findViewById(R.id.btn_close).performClick();
        assertTrue(pay.isFinishing());
        assertEquals(List.of(), heard);
    }
}
