// Stand-in for the host SDK's ad plug-in interface, which UcAd implements.
package com.welretia.sdk;

public interface IAds {
    void bannerAd();

    void interstitialAd();

    void rewardedVideoAd(IAdsListener listener);
}
