/*
 * Stand-in for the GetJar store, which can't be had here: billing, not rebuilt. It offers the
 * products it is given; every purchase stays unpaid, and only a test's own call to setPaid(true)
 * makes them paid, in which case the listener hears of the product bought.
 */
package com.getjar;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class GetJarStore {
    public interface Listener {
        void onPurchased(String productId);
    }

    /** The store last shown, where the player buys. */
    public static GetJarStore shown;
    private static boolean paid;

    private final String[] products;
    private final Listener listener;

    public GetJarStore(Context context, String[] products, Listener listener) {
        this.products = products;
        this.listener = listener;
    }

    /** For tests only: makes the purchases that follow paid, or unpaid again. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Nothing is displayed; the store only records itself as shown, for a test to buy from.
     */
    public void show() {
        Log.i("GetJar", "store offers " + Arrays.toString(products));
        shown = this;
    }

    public void buy(String productId) {
        Log.i("GetJar", "buy " + productId + (paid ? " paid" : " not paid"));
        if (paid && Arrays.asList(products).contains(productId))
            listener.onPurchased(productId);
    }
}
