/* Stand-in for the Facebook sign-in service, which can't be had here: it logs each login and lets it through. */
package com.facebook;

import android.app.Activity;
import android.util.Log;

public class Facebook {
    /** @return Whether the player is logged in. */
    public static boolean login(Activity activity, String appId) {
        Log.i("Facebook", "login " + appId);
        // Always true without any sign-in, unlike a real Facebook login, which can fail.
        return true;
    }
}
