// Stand-in for UC's NGA ad SDK (not to be had here): hands out the one NGASDK.
package cn.sirius.nga;

public class NGASDKFactory {
    private static final NGASDK ngasdk = new NGASDK();

    public static NGASDK getNGASDK() {
        return ngasdk;
    }
}
