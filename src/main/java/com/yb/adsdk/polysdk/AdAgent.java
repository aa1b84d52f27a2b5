/*
 * Base of every ad unit. Subclasses do the network work in init, loadAd and showAd and report each
 * event to setAdStatusChange. That method keeps the loading and cached flags, passes load results
 * to the ChannelSDKListener and then to onLoadEnd, records shown ads through InitManager and
 * AnalysisManager, and routes closes by scene. mAdUnitProp must be set before an error, a show or
 * a close is reported, since those paths read it.
 */
package com.yb.adsdk.polysdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.yb.adsdk.analysis.AnalysisManager;
import com.yb.adsdk.listener.BannerCloseListener;
import com.yb.adsdk.listener.ChannelSDKListener;
import com.yb.adsdk.polybridge.SDKBridge;
import com.yb.adsdk.polyutils.EnumUtil;
import com.yb.adsdk.polyutils.LogUtil;

import ybad.Callback;
import ybad.PolyManager;

/**
 * One ad unit of one network. The network modules (com.yb.adsdk.&lt;network&gt;) extend it, and
 * report every event through setAdStatusChange, where the SDK reacts to it. Agents sort by index,
 * so a waterfall runs in index order.
 */
public abstract class AdAgent implements Comparable<AdAgent> {
    public int index;
    public String TAG = "AdAgent";
    public AdUnitProp mAdUnitProp;
    public Context mContext;
    public float ECPM;
    /**
     * Called with true or false after a load ends, after the listener has heard it; null means
     * nothing waits.
     */
    public Callback<Boolean> onLoadEnd;
    protected ChannelSDKListener mChannelSDKListener;
    private Activity adsActivity;
    private Activity unityActivity;
    private boolean loading;
    private boolean cached;

    public enum AdStatus {
        onLoadAdStart, onLoadAdFinished, onLoadAdError, onShowAd, onShowAdError, onClickAd, onCloseAd
    }

    public abstract void init(Activity activity);

    public abstract boolean isReady();

    public abstract double getTopEcpm();

    public abstract void loadAd();

    public abstract void showAd();

    /**
     * The layout parameters are ignored unless a subclass overrides this.
     */
    public void loadAd(FrameLayout.LayoutParams layoutParams) {
        loadAd();
    }

    public void firstLoadAd() {
        loadAd();
    }

    /**
     * A close asked for by code runs the same path as one reported by the network.
     */
    public void closeAd() {
        setAdStatusChange(AdStatus.onCloseAd);
    }

    public void setChannelSDKListener(ChannelSDKListener listener) {
        mChannelSDKListener = listener;
    }

    public void setAdsActivity(Activity activity) {
        adsActivity = activity;
    }

    public void setUnityActivity(Activity activity) {
        unityActivity = activity;
    }

    public Activity getUnityActivity() {
        return unityActivity;
    }

    /**
     * True between onLoadAdStart and the end of that load.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * True from a finished load until the ad is shown.
     */
    public boolean isCached() {
        return cached;
    }

    @Override
    public int compareTo(AdAgent other) {
        // Integer.compare rather than subtraction, so extreme indexes cannot overflow; index 2
        // sorts before 5, and equal indexes tie.
        return Integer.compare(index, other.index);
    }

    public void setAdStatusChange(AdStatus status) {
        setAdStatusChange(status, "");
    }

    public void setAdStatusChange(AdStatus status, String msg) {
        LogUtil.d(TAG, status + " " + msg);
        switch (status) {
            case onLoadAdStart:
                loading = true;
                break;
            // The flags change before the callbacks, so a callback that checks isCached already
            // sees true.
            case onLoadAdFinished:
                loading = false;
                cached = true;
                if (mChannelSDKListener != null) {
                    mChannelSDKListener.onChannelRequestVideoSuccess();
                }
                if (onLoadEnd != null) {
                    onLoadEnd.invoke(true);
                }
                break;
            case onLoadAdError:
                loading = false;
                cached = false;
                if (mChannelSDKListener != null) {
                    mChannelSDKListener.onChannelRequestVideoFailure(mAdUnitProp.adKey, msg);
                }
                if (onLoadEnd != null) {
                    onLoadEnd.invoke(false);
                }
                break;
            // A show failure reuses the load-failure callback and leaves the cached flag as it
            // was.
            case onShowAdError:
                if (mChannelSDKListener != null) {
                    mChannelSDKListener.onChannelRequestVideoFailure(mAdUnitProp.adKey, msg);
                }
                break;
            // addAdShow reads mAdUnitProp.adECPM at this moment, so an eCPM set after this report
            // is not counted.
            case onShowAd:
                cached = false;
                InitManager.addAdShow(mAdUnitProp);
                AnalysisManager.trackAd(mAdUnitProp, mAdUnitProp.netWork.name(), mAdUnitProp.adKey);
                AnalysisManager.checkRegister(mAdUnitProp);
                AnalysisManager.checkDeepActive();
                break;
            case onCloseAd:
                onClose();
                break;
            // onClickAd lands here and is only logged.
            default:
                break;
        }
    }

    /**
     * onAdClose comes first for every scene. Then a splash also reports splash finished, a banner
     * tells the bridge's close listener, and the inter video, reward video and inter image scenes
     * reload after a delay when auto load is on. Native gets onAdClose only.
     */
    private void onClose() {
        if (mChannelSDKListener != null) {
            mChannelSDKListener.onAdClose();
        }
        EnumUtil.AdType scene = mAdUnitProp.adScene;
        if (scene == EnumUtil.AdType.Splash && mChannelSDKListener != null) {
            mChannelSDKListener.onChannelShowSplashFinished();
        } else if (scene == EnumUtil.AdType.Banner) {
            BannerCloseListener bannerCloseListener = SDKBridge.getBannerCloseListener();
            if (bannerCloseListener != null) {
                bannerCloseListener.onBannerClose();
            }
        } else if ((scene == EnumUtil.AdType.InterVideo || scene == EnumUtil.AdType.RewardVideo
                || scene == EnumUtil.AdType.InterImage) && PolyManager.getInstance().isAutoLoad()) {
            PolyManager.getInstance().loadVideoAfterDelay(scene);
        }
    }
}
