// Stand-in for the host SDK's rewarded-video listener; the host hands it in.
package com.welretia.sdk;

public interface IAdsListener {
    void onAdsLoaded();

    void onAdsComplete();
}
