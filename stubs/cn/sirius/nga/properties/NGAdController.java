// Stand-in for UC's NGA ad SDK (not to be had here): a loaded ad.
package cn.sirius.nga.properties;

public interface NGAdController {
    void showAd();
}
