/*
 * Shows a purchase dialog for one goods item passed in the launching intent, lets the user pick
 * Alipay or WeChat H5 payment, and hands the choice to PaySdkHelper on confirm. onCreate builds
 * the GoodsInfo and view references that onClick later uses; payType defaults to WeChat and
 * changes with each selection click. Closing tries a reflective host callback before finishing
 * without animation.
 */
package com.yb.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.safedk.android.utils.Logger;
import com.yb.adsdk.R;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polysdk.InitManager;
import com.yb.adsdk.polysdk.UnclockSplashManager;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;
import com.yb.adsdk.polyutils.UIUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ybad.GoodsInfo;
import ybad.PaySdkHelper;

public class PayActivity extends Activity implements View.OnClickListener {

    public View closeButton;
    public View payPanel;
    public ImageView aliPayIcon;
    public ImageView wxPayIcon;
    public GoodsInfo goodsInfo;

    /**
     * Selected payment method; kept in step with which icon shows the selected drawable.
     */
    public EnumUtil.PayType payType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come before setContentView, which it precedes here; requesting a window feature
        // after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yl_activity_pay);
        closeButton = findViewById(R.id.btn_close);
        payPanel = findViewById(R.id.yl_pay_panel);
        aliPayIcon = findViewById(R.id.bg_xuanze_ali);
        wxPayIcon = findViewById(R.id.bg_xuanze_wx);
        wxPayIcon.setImageResource(R.drawable.pay_btn_s);
        payType = EnumUtil.PayType.WeChatH5;

        TextView goodsNameTV = findViewById(R.id.yl_text_goods_name);
        TextView goodsPriceTV = findViewById(R.id.yl_text_goods_price);
        TextView goodsHighPriceTV = findViewById(R.id.yl_text_goods_high_price);
        goodsHighPriceTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        Intent intent = getIntent();
        String goodsId = intent.getStringExtra("goods_id");
        String goodsName = intent.getStringExtra("goods_name");
        String goodsPrice = intent.getStringExtra("goods_price");
        // The struck-through original price is twice the real one, e.g. goods_price "6" shows
        // 12.0; a missing or non-numeric extra throws here and onCreate fails.
        double highPrice = 2 * Double.parseDouble(goodsPrice);

        goodsInfo = new GoodsInfo();
        goodsInfo.setGoodsId(goodsId);
        goodsInfo.setGoodsName(goodsName);
        goodsInfo.setGoodsPrice(goodsPrice);

        goodsNameTV.setText(intent.getStringExtra("goods_name"));
        goodsPriceTV.setText("¥" + goodsPrice);
        goodsHighPriceTV.setText(String.valueOf(highPrice));
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics metric = getResources().getDisplayMetrics();
            int width = metric.widthPixels;  // 宽度（PX）
            int height = metric.heightPixels;  // 高度（PX）
            // Keeps the shorter side so the scale depends on the narrow dimension in either
            // orientation.
            screenSize = width > height ? height : width;
        }
        // Scales the panel to fit a 420-unit design width; for example, if px2dip returns 360, the
        // scale is 360 / 420 ≈ 0.857.
        float scale = UIUtils.px2dip(this, screenSize) / 420.0F;
        payPanel.setScaleX(scale);
        payPanel.setScaleY(scale);
    }

    /**
     * Shorter screen side in pixels, filled in onCreate.
     */
    public int screenSize;

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id; unmatched ids do nothing.
        int id = view.getId();
        if (id == R.id.btnAliPay) {
            aliPayIcon.setImageResource(R.drawable.pay_btn_s);
            wxPayIcon.setImageResource(R.drawable.pay_btn_n);
            payType = EnumUtil.PayType.AliPayH5;
        } else if (id == R.id.btnWxPay) {
            aliPayIcon.setImageResource(R.drawable.pay_btn_n);
            wxPayIcon.setImageResource(R.drawable.pay_btn_s);
            payType = EnumUtil.PayType.WeChatH5;
        } else if (id == R.id.btnConfirm) {
            try {
                // Called before startPay; if either throws, the error is only printed and the
                // dialog stays open for another try.
                UnclockSplashManager.IsPay();
                PaySdkHelper.startPay(payType, goodsInfo);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.agreement) {
            // The agreement page is opened from the Unity player activity rather than this one.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(InitManager.USER_AGREEMENT_URL));
            safeStartActivity(SDKBridge.getUnityPlayerActivity(), intent);
        } else if (id == R.id.btn_close) {
            // Notify the host app, when present, that the pay dialog was closed
            try {
                // The host class is looked up by name at run time; when it is absent the lookup
                // throws ClassNotFoundException, which is just logged.
                Class cls = Class.forName("com.mobbanana.host.HCompat");
                Method payBtnClose = cls.getMethod("payBtnClose");
                // A null receiver means payBtnClose is invoked as a static method with no
                // arguments.
                payBtnClose.invoke(null);
                LogUtil.d("h--关闭调用反射方法", "com.mobbanana.host.HCompat::payBtnClose");
            } catch (ClassNotFoundException e) {
                LogUtil.d("h--com.mobbanana.host.HCompat::payBtnClose方法不存在");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Runs whether or not the reflective call succeeded; transitions of 0 turn off the
            // closing animation.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    // Logs the call and starts the activity only when an intent is given
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
