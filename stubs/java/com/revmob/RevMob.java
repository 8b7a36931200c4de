/* Stand-in for the RevMob ad service, which can't be had here: it logs its start and each ad asked for. */
package com.revmob;

import android.app.Activity;
import android.util.Log;

public class RevMob {
    public static RevMob start(Activity activity, String appId) {
        Log.i("RevMob", "start " + appId);
        return new RevMob();
    }

    /**
     * The activity is ignored and no ad is shown; the call only logs.
     */
    public void showFullscreen(Activity activity, String placement) {
        Log.i("RevMob", "showFullscreen " + placement);
    }
}
