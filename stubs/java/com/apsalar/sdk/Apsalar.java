/* Stand-in for the Apsalar analytics service, which can't be had here: it logs each event. */
package com.apsalar.sdk;

import android.util.Log;

public class Apsalar {
    public static void event(String name) {
        Log.i("Apsalar", "event " + name);
    }

    public static void event(String name, String key, int value) {
        Log.i("Apsalar", "event " + name + " " + key + "=" + value);
    }
}
