// Stand-in for UC's NGA ad SDK (an ad service, not to be had here): it checks each request
// against the appId it was initialised with, and shows a plain view naming the posId as the ad.
package cn.sirius.nga;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sirius.nga.properties.NGABannerController;
import cn.sirius.nga.properties.NGABannerProperties;
import cn.sirius.nga.properties.NGAInsertController;
import cn.sirius.nga.properties.NGAProperties;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAdListener;

import java.util.Map;

public class NGASDK {
    /** Simulated network time of one ad request. */
    public static final long LOAD_DELAY_MS = 500;
    /** Playing time of a rewarded video. */
    public static final long VIDEO_PLAY_MS = 5000;

    public interface InitCallback {
        void success();

        void fail(Throwable e);
    }

    private String appId;

    public void init(Activity activity, Map<String, Object> config, InitCallback callback) {
        Object id = config.get("appId");
        appId = id == null || "".equals(id) ? null : id.toString();
        if (appId == null) {
            callback.fail(new IllegalArgumentException("appId is missing"));
        } else {
            callback.success();
        }
    }

    /** Answers on the main looper after the simulated network time, never within the call. */
    public void loadAd(final NGAProperties<?> properties) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            NGAdListener listener = properties.listener;
            listener.onRequestAd();
            if (appId == null || !appId.equals(properties.appId)) {
                listener.onErrorAd(1001, "NGASDK is not initialised with appId " + properties.appId);
            } else if (properties.posId == null || properties.posId.isEmpty()) {
                listener.onErrorAd(1002, "posId is empty");
            } else {
                listener.onReadyAd(new Ad(properties));
            }
        }, LOAD_DELAY_MS);
    }

    /** One loaded ad; the caller casts it to the controller type of its request. */
    private static class Ad implements NGABannerController, NGAInsertController, NGAVideoController {
        private final NGAProperties<?> properties;

        Ad(NGAProperties<?> properties) {
            this.properties = properties;
        }

        @Override
        public void showAd() {
            final NGAdListener listener = properties.listener;
            TextView view = new TextView(properties.activity);
            view.setText("Ad " + properties.posId);
            view.setOnClickListener(v -> listener.onClickAd());
            if (properties instanceof NGABannerProperties) {
                final ViewGroup container = ((NGABannerProperties) properties).container;
                final LinearLayout banner = new LinearLayout(properties.activity);
                Button close = new Button(properties.activity);
                close.setText("Close");
                close.setOnClickListener(v -> {
                    container.removeView(banner);
                    listener.onCloseAd();
                });
                banner.addView(view);
                banner.addView(close);
                container.addView(banner);
            } else {
                final Dialog dialog = new Dialog(properties.activity);
                dialog.setContentView(view);
                dialog.setOnDismissListener(d -> listener.onCloseAd());
                dialog.show();
                if (listener instanceof NGAVideoListener) {
                    // Completed only when still playing, not when dismissed before.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (dialog.isShowing()) {
                            ((NGAVideoListener) listener).onCompletedAd();
                        }
                    }, VIDEO_PLAY_MS);
                }
            }
            listener.onShowAd();
        }
    }
}
