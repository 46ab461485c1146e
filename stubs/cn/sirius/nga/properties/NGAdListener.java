// Stand-in for UC's NGA ad SDK (not to be had here): what an ad request tells its caller.
package cn.sirius.nga.properties;

public interface NGAdListener {
    void onShowAd();

    void onRequestAd();

    <T extends NGAdController> void onReadyAd(T controller);

    void onErrorAd(int code, String message);

    void onCloseAd();

    void onClickAd();
}
