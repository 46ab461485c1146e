/*
 * Adapts the IAds interface to the AdSDK singleton: construction starts SDK init with the shared
 * WelretiaSDK params, and each ad method forwards to the matching show call.
 */
package com.welretia.sdk.channel.uc.ad;

import android.app.Activity;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAds;
import com.welretia.sdk.IAdsListener;

public class UcAd implements IAds {

    public UcAd(Activity activity) {
        AdSDK.getInstance().initSDK(activity, WelretiaSDK.getInstance().getSDKParams());
    }

    @Override
    public void bannerAd() {
        AdSDK.getInstance().showBanner();
    }

    @Override
    public void interstitialAd() {
        AdSDK.getInstance().showInterstitial();
    }

    @Override
    public void rewardedVideoAd(IAdsListener listener) {
        AdSDK.getInstance().showVideo(listener);
    }
}
