/*
 * Singleton wrapper around the NGA ad SDK that initializes it from SDKParams, then loads a banner,
 * an interstitial and a rewarded video and keeps a controller for each once it is ready. initSDK
 * must be called first: it stores the activity, reads the params and starts SDK init, whose
 * success callback schedules loadAd on the main thread. The three listeners fill the controller
 * fields in onReadyAd, and the show methods act only when their controller is non-null. Closing an
 * ad clears its controller and requests a new one, while show, click and completion callbacks send
 * analytics events with the shared eventParams map.
 */
package com.welretia.sdk.channel.uc.ad;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerListener;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAInsertListener;
import cn.sirius.nga.properties.NGAInsertProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.plugin.WelretiaAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AdSDK {
    private static final String TAG = "WelretiaSDKUcAd";

    /**
     * Activity used to build ad properties, show toasts and host the banner window; set by initSDK
     * and null before it.
     */
    private Activity context;

    /**
     * uc聚合广告平台的 appId
     */
    private String appId;
    /**
     * uc聚合广告平台的 bannerPosId, 横幅广告的posId
     */
    private String bannerAdPosId;
    /**
     * uc聚合广告平台的 InterstitialAdPosId, 插屏广告的posId
     */
    private String interstitialAdPosId;
    /**
     * uc聚合广告平台的 videoAdPosId, 激励广告的posId
     */
    private String videoAdPosId;

    /**
     * Analytics parameters passed with every ad event; null until loadAd runs after a successful
     * init.
     */
    private Map<String, Object> eventParams;

    /**
     * Reward callback target, replaced on every showVideo call, even one made while no video is
     * ready, and read by onCompletedAd.
     */
    private IAdsListener listener;

    /**
     * banner 的显示位置, 默认值为顶部(top)
     */
    boolean bannerAtBottom = false;

    /**
     * Sent to NGA init as debugMode; overwritten by parseSDKParams.
     */
    boolean debug = false;

    /**
     * The JVM initializes Holder once, on the first getInstance call, so the single instance is
     * created lazily.
     */
    private static class Holder {
        private static final AdSDK instance = new AdSDK();
    }

    // 激励
    private NGAVideoController mVideoController;
    // 插屏
    private NGAInsertController mInsertController;
    // banner
    private NGABannerController mBannerController;
    // banner 广告的view
    private RelativeLayout mBannerView;

    private AdSDK() {
    }

    public static AdSDK getInstance() {
        return Holder.instance;
    }

    /**
     * Order matters: params must be parsed before initAd, which reads appId and debug. Calling
     * this again restarts init and, on success, loads all three ads again.
     */
    public void initSDK(Activity context, SDKParams sdkParams) {
        this.context = context;
        parseSDKParams(sdkParams);
        initAd();
    }

    private void initAd() {
        Log.d(TAG, "initAd");
        Log.d(TAG, "debug is " + debug);
        //获取NGASDK入口类
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        // This local map is only the init configuration. The field eventParams, built in loadAd,
        // carries the analytics parameters.
        Map<String, Object> initParams = new HashMap<>();
        //设置聚合广告平台分配的appId
        initParams.put("appId", appId);
        //是否开启debug模式
        initParams.put("debugMode", debug);
        // 初始化SDK
        ngasdk.init(context, initParams, new NGASDK.InitCallback() {
            @Override
            public void success() {
                Log.d(TAG, "initAd -> success");
                //初始化成功后再加载广告
                WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "initAd -> success -> loadAd");
                        loadAd();
                    }
                });
            }

            @Override
            public void fail(Throwable e) {
                Log.d(TAG, "initAd -> fail, " + e.toString());
            }
        });
    }

    /**
     * The two boolean flags set banner position and NGA debug mode; the strings identify the app
     * and each ad slot.
     */
    private void parseSDKParams(SDKParams sdkParams) {
        appId = sdkParams.getString("Uc_AD_APPID");
        bannerAdPosId = sdkParams.getString("Uc_AD_BANNER");
        interstitialAdPosId = sdkParams.getString("Uc_AD_INTERSTITIAL");
        videoAdPosId = sdkParams.getString("Uc_AD_VIDEO");
        bannerAtBottom = sdkParams.getBoolean("Uc_AD_BANNER_BOTTOM");
        debug = sdkParams.getBoolean("Uc_AD_DEBUG");
        Log.d(TAG, "appId: " + appId);
        Log.d(TAG, "bannerAdPosId: " + bannerAdPosId);
        Log.d(TAG, "interstitialAdPosId: " + interstitialAdPosId);
        Log.d(TAG, "videoAdPosId: " + videoAdPosId);
    }

    public void showBanner() {
        Log.d(TAG, "showBanner, " + bannerAdPosId);
        // Null until the banner listener's onReadyAd delivers a controller, and again after a
        // close until the reloaded banner is ready.
        if (mBannerController != null) {
            Log.d(TAG, "showBanner----------");
            WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mBannerController.showAd();
                }
            });
        }
    }

    public void showInterstitial() {
        Log.d(TAG, "showInterstitial, " + interstitialAdPosId);
        // Same readiness rule as the banner, driven by mInsertListener.
        if (mInsertController != null) {
            Log.d(TAG, "showInterstitial----------");
            WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mInsertController.showAd();
                }
            });
        }
    }

    public void showVideo(IAdsListener listener) {
        Log.d(TAG, "showVideo, " + videoAdPosId);
        this.listener = listener;
        // onAdsLoaded is reported just before showing; if no video is ready neither listener
        // callback fires here. Unlike the other two ad types, showAd runs on the caller's thread.
        if (mVideoController != null) {
            listener.onAdsLoaded();
            Log.d(TAG, "showVideo----------");
            mVideoController.showAd();
        }
    }

    private void loadAd() {
        // Recreated on each successful init; every listener event shares this one map with its
        // single channel entry.
        eventParams = new HashMap<>();
        eventParams.put("广告渠道", "UC");
        loadBanner();
        loadInterstitial();
        loadVideo();
    }

    private void loadVideo() {
        Log.d(TAG, "loadVideo");
        //初始化视频广告参数
        NGAVideoProperties videoProperties = new NGAVideoProperties(context, appId, videoAdPosId);
        videoProperties.setListener(mVideoListener);
        //获取NGASDK入口类
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(videoProperties);
    }

    private void loadInterstitial() {
        //初始化插屏广告参数
        NGAInsertProperties insertProperties = new NGAInsertProperties(context, appId, interstitialAdPosId);
        insertProperties.setListener(mInsertListener);
        //获取NGASDK入口类
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(insertProperties);
    }

    private void loadBanner() {
        // getParent is non-null only while the container is attached, so the old window is removed
        // before a new one is added and repeated loads, such as after onCloseAd, do not stack
        // banner windows.
        if (mBannerView != null && mBannerView.getParent() != null) {
            context.getWindowManager().removeView(mBannerView);
        }
        mBannerView = new RelativeLayout(context);
        // The banner lives in its own window over the activity, sized to its content and centered
        // horizontally at the top or bottom according to bannerAtBottom.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (bannerAtBottom) {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        // A non-focusable window leaves key input with the activity window beneath the banner.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        context.getWindowManager().addView(mBannerView, params);

        //初始化横幅广告参数
        NGABannerProperties bannerProperties = new NGABannerProperties(context, appId, bannerAdPosId, mBannerView);
        // NGA renders the banner into the container window created above.
        bannerProperties.setListener(mBannerListener);
        //获取NGASDK入口类
        NGASDK ngasdk = NGASDKFactory.getNGASDK();
        ngasdk.loadAd(bannerProperties);
    }

    public void toast(final String message) {
        // Posted to the main thread so listener callbacks can call it without a looper of their
        // own.
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    NGAVideoListener mVideoListener = new NGAVideoListener() {
        @Override
        public void onShowAd() {
            Log.d(TAG, "showVideo -> onShowAd");
            WelretiaAnalytics.getInstance().event("激励-展示", eventParams);
        }

        @Override
        public void onRequestAd() {
            Log.d(TAG, "showVideo -> onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            Log.d(TAG, "showVideo -> onReadyAd");
            // Stored for showVideo; this listener is attached only to video properties, so the
            // controller is a video controller.
            mVideoController = (NGAVideoController) controller;
        }

        @Override
        public void onErrorAd(int code, String message) {
            // Shows the error text and immediately requests another video.
            toast(message);
            loadVideo();
            Log.d(TAG, "showVideo -> onErrorAd, " + code + " -message: " + message);
        }

        @Override
        public void onCloseAd() {
            Log.d(TAG, "showVideo -> onCloseAd");
            // Clears the used controller so showVideo does nothing until the reloaded video
            // reports ready.
            loadVideo();
            mVideoController = null;
        }

        @Override
        public void onClickAd() {
            Log.d(TAG, "showVideo -> onClickAd");
            WelretiaAnalytics.getInstance().event("激励-点击", eventParams);
        }

        @Override
        public void onCompletedAd() {
            Log.d(TAG, "showVideo -> onCompletedAd");
            // The reward signal goes to the listener stored by the latest showVideo call.
            listener.onAdsComplete();
            WelretiaAnalytics.getInstance().event("激励-完整播放", eventParams);
        }
    };

    NGAInsertListener mInsertListener = new NGAInsertListener() {
        @Override
        public void onShowAd() {
            Log.d(TAG, "mInsertListener -> onShowAd");
            WelretiaAnalytics.getInstance().event("插屏-展示", eventParams);
        }

        @Override
        public void onRequestAd() {
            Log.d(TAG, "mInsertListener -> onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            Log.d(TAG, "mInsertListener -> onReadyAd");
            // Stored for showInterstitial; this listener is attached only to interstitial
            // properties.
            mInsertController = (NGAInsertController) controller;
        }

        @Override
        public void onErrorAd(int code, String message) {
            // Unlike the video listener, an interstitial error triggers no reload.
            Log.d(TAG, "mInsertListener -> onErrorAd, " + code + " -message: " + message);
        }

        @Override
        public void onCloseAd() {
            Log.d(TAG, "mInsertListener -> onCloseAd");
            // Requests the next interstitial and clears the used controller, so showInterstitial
            // waits for the new onReadyAd.
            loadInterstitial();
            mInsertController = null;
        }

        @Override
        public void onClickAd() {
            Log.d(TAG, "mInsertListener -> onClickAd");
            WelretiaAnalytics.getInstance().event("插屏-点击", eventParams);
        }
    };

    NGABannerListener mBannerListener = new NGABannerListener() {
        @Override
        public void onShowAd() {
            Log.d(TAG, "showBanner -> onShowAd");
            WelretiaAnalytics.getInstance().event("横幅-展示", eventParams);
        }

        @Override
        public void onRequestAd() {
            Log.d(TAG, "showBanner -> onRequestAd");
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T controller) {
            Log.d(TAG, "showBanner -> onReadyAd");
            // Stored for showBanner; this listener is attached only to banner properties.
            mBannerController = (NGABannerController) controller;
        }

        @Override
        public void onErrorAd(int code, String message) {
            // No reload on error, so showBanner keeps whatever controller it had.
            Log.d(TAG, "showBanner -> onErrorAd, " + code + " -message: " + message);
        }

        @Override
        public void onCloseAd() {
            Log.d(TAG, "showBanner -> onCloseAd");
            // Hides the closed container, then builds a fresh one and requests a new banner;
            // showBanner does nothing until onReadyAd fires again.
            mBannerView.setVisibility(View.GONE);
            loadBanner();
            mBannerController = null;
        }

        @Override
        public void onClickAd() {
            Log.d(TAG, "showBanner -> onClickAd");
            WelretiaAnalytics.getInstance().event("横幅-点击", eventParams);
        }
    };
}
