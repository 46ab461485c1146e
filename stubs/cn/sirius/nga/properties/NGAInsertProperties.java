// Stand-in for UC's NGA ad SDK (not to be had here): an interstitial request.
package cn.sirius.nga.properties;

import android.app.Activity;

public class NGAInsertProperties extends NGAProperties<NGAInsertListener> {
    public NGAInsertProperties(Activity activity, String appId, String posId) {
        super(activity, appId, posId);
    }
}
