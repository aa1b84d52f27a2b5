/*
 * Keeps the game's activity, listener and chosen goods in static fields shared by the pay flow.
 * openPayActivity stores the listener and opens the pay screen. startPay, called next with the
 * chosen pay type, records the goods and opens the pay page URL on the activity given to init. The
 * page callbacks then report a pay event for the goods, or tell the listener of a launch or a
 * failure.
 */
package ybad;

import android.app.Activity;
import android.content.Intent;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.pay.PayActivity;
import com.yb.pay.PayWebView;
import com.yb.pay.listener.PayListener;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The pay screen (PayActivity), the pay page (PayWebView) and what the game's listener hears of
 * them. A payment is never confirmed here: the listener hears when the wallet app opens or the pay
 * fails.
 */
public class PaySdkHelper {
    /**
     * Set by init; startPay starts its page from this activity, so init must come first.
     */
    private static Activity activity;
    private static PayListener listener;
    private static GoodsInfo goods;

    public static void init(Activity activity) {
        PaySdkHelper.activity = activity;
    }

    public static void openPayActivity(Activity activity, PayListener listener) {
        openPayActivityWithItem(activity, listener, InitManager.PAY_GOODS_ID, InitManager.PAY_GOODS_NAME,
                InitManager.PAY_GOODS_PRICE);
    }

    public static void openPayActivityWithItem(Activity activity, PayListener listener, String goodsId,
                                               String goodsName, String goodsPrice) {
        PaySdkHelper.listener = listener;
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("goods_name", goodsName);
        intent.putExtra("goods_price", goodsPrice);
        activity.startActivity(intent);
    }

    /**
     * Opens the pay page of the chosen pay type and goods.
     */
    public static void startPay(EnumUtil.PayType type, GoodsInfo goodsInfo) {
        goods = goodsInfo;
        // Every value is URL-encoded, so a name such as Gold Pack becomes Gold+Pack in the query.
        String url = InitManager.PAY_URL + "?pay_type=" + encode(type.name())
                + "&goods_id=" + encode(goodsInfo.getGoodsId())
                + "&goods_name=" + encode(goodsInfo.getGoodsName())
                + "&goods_price=" + encode(goodsInfo.getGoodsPrice());
        Intent intent = new Intent(activity, PayWebView.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    private static String encode(String value) {
        // Null becomes an empty value rather than the text null.
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8);
    }

    public static void onPayPageOpened() {
        // Nothing is tracked before startPay has chosen goods.
        if (goods != null) {
            AnalysisManager.trackPay(goods.getGoodsName(), goods);
        }
    }

    public static void onPayAppLaunched() {
        // Calls made before openPayActivity has set a listener are dropped.
        if (listener != null) {
            listener.onPayAppLaunched();
        }
    }

    public static void onPayFailed(String msg) {
        if (listener != null) {
            listener.onPayFailed(msg);
        }
    }
}
