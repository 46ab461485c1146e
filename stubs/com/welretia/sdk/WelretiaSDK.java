// Stand-in for the host SDK that loads this plug-in (the maker's own, not to be had here):
// it keeps the game's SDK params and runs work on the main thread.
package com.welretia.sdk;

import android.os.Handler;
import android.os.Looper;

public class WelretiaSDK {
    private static final WelretiaSDK instance = new WelretiaSDK();

    private SDKParams sdkParams;

    public static WelretiaSDK getInstance() {
        return instance;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    /** What the host calls with the game's params before it creates its IAds plug-ins. */
    public void setSDKParams(SDKParams sdkParams) {
        this.sdkParams = sdkParams;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
