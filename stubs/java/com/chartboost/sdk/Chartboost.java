/* Stand-in for the Chartboost ad service, which can't be had here: it logs each ad asked for. */
package com.chartboost.sdk;

import android.util.Log;

public class Chartboost {
    private static final Chartboost shared = new Chartboost();

    public static Chartboost sharedChartboost() {
        return shared;
    }

    /**
     * Only logs and shows no ad, unlike Chartboost, which displays an interstitial.
     */
    public void showInterstitial(String location) {
        Log.i("Chartboost", "showInterstitial " + location);
    }
}
