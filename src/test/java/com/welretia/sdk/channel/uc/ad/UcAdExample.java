/*
 * Drives the host's side once under Robolectric and prints every log line. It builds an Activity
 * and hands the game's ad params to WelretiaSDK before creating UcAd, then asks for a banner, an
 * interstitial and a rewarded video, idling the main looper between steps so posted work and
 * delayed ad answers run.
 */
package com.welretia.sdk.channel.uc.ad;

import android.app.Activity;

import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.WelretiaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The short example: the host's part, from the game's Activity to each kind of ad, with the log
 * printed. Run it with: mvn -B test -Dtest=UcAdExample
 */
@RunWith(RobolectricTestRunner.class)
public class UcAdExample {
    @Test
    public void showEachAd() {
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("Uc_AD_APPID", "demo-app");
        params.put("Uc_AD_BANNER", "demo-banner");
        params.put("Uc_AD_INTERSTITIAL", "demo-interstitial");
        params.put("Uc_AD_VIDEO", "demo-video");
        WelretiaSDK.getInstance().setSDKParams(new SDKParams(params));
        UcAd ad = new UcAd(activity);
        // One second runs the queued main-thread work and covers the 500 ms NGASDK.LOAD_DELAY_MS,
        // so any load begun by the constructor can answer first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ad.bannerAd();
        ad.interstitialAd();
        ShadowLooper.idleMainLooper();
        ad.rewardedVideoAd(new IAdsListener() {
            @Override
            public void onAdsLoaded() {
                System.out.println("game: the video is loaded");
            }

            @Override
            public void onAdsComplete() {
                System.out.println("game: the video played through, give the reward");
            }
        });
        // Ten seconds covers the 5000 ms NGASDK.VIDEO_PLAY_MS, so onAdsComplete prints before the
        // test ends.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    }
}
