/*
 * Tests UcAd along the host's path. start puts a full set of ad params, one key overridden, into
 * WelretiaSDK and builds the plug-in on a fresh Activity. idle drains the main looper and advances
 * its clock, and assertions read windows, dialogs, toasts, listener calls and log lines. Because
 * AdSDK is one shared instance, the @Before method clears its controllers and banner view so no
 * test sees another's loaded ads.
 */
package com.welretia.sdk.channel.uc.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import cn.sirius.nga.NGASDK;

import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.WelretiaSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UcAdTest {
    /**
     * Holds the listener callbacks in order; JUnit builds a new test object per method, so each
     * test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private final IAdsListener listener = new IAdsListener() {
        @Override
        public void onAdsLoaded() {
            calls.add("loaded");
        }

        @Override
        public void onAdsComplete() {
            calls.add("complete");
        }
    };

    @Before
    public void dropLoadedAds() throws Exception {
        // AdSDK is one instance for all tests: forget the ads an earlier test loaded.
        for (String name : new String[] {"mVideoController", "mInsertController", "mBannerController", "mBannerView"}) {
            Field field = AdSDK.class.getDeclaredField(name);
            // The fields are private, so they must be opened before set; a renamed field makes
            // getDeclaredField throw and fails every test in setup.
            field.setAccessible(true);
            field.set(AdSDK.getInstance(), null);
        }
    }

    /** Does the host's part: hands over the SDK params, then creates the plug-in. */
    private static UcAd start(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put("Uc_AD_APPID", "app");
        params.put("Uc_AD_BANNER", "banner");
        params.put("Uc_AD_INTERSTITIAL", "insert");
        params.put("Uc_AD_VIDEO", "video");
        // Put last so the given key replaces its default, e.g. ("Uc_AD_VIDEO", "") empties only
        // the video posId.
        params.put(key, value);
        WelretiaSDK.getInstance().setSDKParams(new SDKParams(params));
        return new UcAd(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /** Runs what is due now, then what falls due within the next ms. */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper();
        // A delayed post made by a task run in the first call is still reached when it falls due
        // within ms.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static int logs(String tag, String start) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Matches by prefix, so the params printed after an event's name don't matter.
            count += item.msg.startsWith(start) ? 1 : 0;
        }
        return count;
    }

    private static int events(String name) {
        // The trailing space fits the "name params" log format, so a name can't match a longer
        // name that begins with it.
        return logs("WelretiaAnalytics", name + " ");
    }

    /** The newest overlay window, the banner's container. */
    private static ViewGroup bannerWindow() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        // Relies on the banner's window being added after the Activity's own.
        return (ViewGroup) views.get(views.size() - 1);
    }

    private static int verticalGravity(View window) {
        // Masking drops any horizontal bits, so TOP combined with a horizontal gravity still
        // equals Gravity.TOP.
        return ((WindowManager.LayoutParams) window.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    @Test
    public void bannerShowsAtTopAndNextOneAfterClose() {
        UcAd ad = start("Uc_AD_DEBUG", "true");
        idle(NGASDK.LOAD_DELAY_MS);
        ad.bannerAd();
        idle(0);
        assertEquals(Gravity.TOP, verticalGravity(bannerWindow()));
        // NGASDK's banner holds the ad view at index 0 and its Close button at index 1.
        ViewGroup banner = (ViewGroup) bannerWindow().getChildAt(0);
        assertTrue(banner.isShown());
        assertEquals(1, events("横幅-展示"));
        banner.getChildAt(0).performClick();
        assertEquals(1, events("横幅-点击"));

        banner.getChildAt(1).performClick();
        // Close removes the banner; one load delay lets a new banner load answer, which the count
        // of 2 confirms.
        idle(NGASDK.LOAD_DELAY_MS);
        ad.bannerAd();
        idle(0);
        assertTrue(bannerWindow().getChildAt(0).isShown());
        assertEquals(2, events("横幅-展示"));
    }

    @Test
    public void bannerAtBottomWhenSet() {
        UcAd ad = start("Uc_AD_BANNER_BOTTOM", "true");
        idle(NGASDK.LOAD_DELAY_MS);
        ad.bannerAd();
        idle(0);
        assertEquals(Gravity.BOTTOM, verticalGravity(bannerWindow()));
        assertTrue(bannerWindow().getChildAt(0).isShown());
    }

    @Test
    public void interstitialShowsAndNextOneAfterClose() {
        UcAd ad = start("Uc_AD_DEBUG", "true");
        idle(NGASDK.LOAD_DELAY_MS);
        ad.interstitialAd();
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, events("插屏-展示"));
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(1, events("插屏-点击"));

        // Dismissing fires onCloseAd through the dialog's dismiss listener; the test expects a new
        // dialog after one load delay.
        dialog.dismiss();
        idle(NGASDK.LOAD_DELAY_MS);
        ad.interstitialAd();
        idle(0);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, events("插屏-展示"));
    }

    @Test
    public void rewardedVideoLoadsAndCompletes() {
        UcAd ad = start("Uc_AD_DEBUG", "true");
        idle(NGASDK.LOAD_DELAY_MS);
        ad.rewardedVideoAd(listener);
        // loaded arrives within the call because the video answered during the first idle;
        // complete needs the dialog still showing after VIDEO_PLAY_MS.
        assertEquals(Arrays.asList("loaded"), calls);
        assertEquals(1, events("激励-展示"));
        idle(NGASDK.VIDEO_PLAY_MS);
        assertEquals(Arrays.asList("loaded", "complete"), calls);
        assertEquals(1, events("激励-完整播放"));
    }

    @Test
    public void videoNotReadyGivesNoCallbackAndAnErrorRequestsAgain() {
        // No idle before asking, so the video is not ready; its empty posId makes each load answer
        // error 1002.
        UcAd ad = start("Uc_AD_VIDEO", "");
        ad.rewardedVideoAd(listener);
        idle(NGASDK.LOAD_DELAY_MS);
        // The toast shows the error message as NGASDK passed it.
        assertEquals("posId is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logs("WelretiaSDKUcAd", "showVideo -> onRequestAd"));
        idle(NGASDK.LOAD_DELAY_MS);
        // A second load delay brings a second request, so an error leads to a new load.
        assertEquals(2, logs("WelretiaSDKUcAd", "showVideo -> onRequestAd"));
        ad.rewardedVideoAd(listener);
        // No ready video ever arrived, so neither callback ran.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void emptyAppIdFailsInitSoNoAdShows() {
        // An empty appId makes NGASDK.init call fail.
        UcAd ad = start("Uc_AD_APPID", "");
        idle(NGASDK.LOAD_DELAY_MS);
        ad.bannerAd();
        ad.interstitialAd();
        ad.rewardedVideoAd(listener);
        idle(NGASDK.VIDEO_PLAY_MS);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(calls.isEmpty());
        // Not even a show event was logged for any of the three ads.
        assertTrue(ShadowLog.getLogsForTag("WelretiaAnalytics").isEmpty());
    }
}
