// Stand-in for UC's NGA ad SDK (not to be had here): the request of one ad.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAProperties<L extends NGAdListener> {
    public final Activity activity;
    public final String appId;
    public final String posId;
    public L listener;

    NGAProperties(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }
}
