/*
 * Stand-in for the in-game purchase service client, which can't be had here: billing, not rebuilt.
 * It lists the game's coin packs with their prices and takes purchase requests with the game's
 * names from GameSettings. Every purchase stays unpaid; only a test's own call to setPaid(true)
 * makes them paid, and a paid one is granted through an instance of GameSettings.ITEM_GRANTER.
 */
package com.wildtangent.igp;

import android.content.Context;
import android.util.Log;

import com.evletor.pearls1.GameSettings;

import org.json.JSONObject;

import java.util.Map;

public abstract class PurchaseServiceClient {
    /**
     * These prices are fixed here, not fetched from the service.
     */
    private static final Map<String, String> PRICES = Map.of("25sc", "$0.99", "150sc", "$4.99", "1000sc", "$19.99");
    private static boolean paid;

    private Context context;
    private String itemName;

    protected PurchaseServiceClient() {
    }

    protected PurchaseServiceClient(Context context, String itemName) {
        this.context = context;
        this.itemName = itemName;
    }

    public abstract String grantItem(Context context, String responseJSONString);

    public abstract String getUserId();

    /** For tests only: makes the purchases that follow paid, or unpaid again. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** @return The item's listed price, or null for an item that isn't listed. */
    public String getItemPrice() {
        return PRICES.get(itemName);
    }

    /** @return grantItem's answer for a paid purchase; null for an unpaid one. */
    public String purchase() {
        Log.i("igp", "purchase " + itemName + " for " + getUserId() + " in " + GameSettings.PARTNER_NAME
                + "/" + GameSettings.GAME_NAME + "/" + GameSettings.SITE_NAME);
        if (!paid) {
            Log.i("igp", "purchase of " + itemName + " is not paid");
            return null;
        }
        try {
            // The grant goes through a new instance made by reflection, so ITEM_GRANTER needs a
            // no-argument constructor. Any failure there, or in building the JSON, is rethrown as
            // IllegalStateException.
            PurchaseServiceClient granter = (PurchaseServiceClient) GameSettings.ITEM_GRANTER.getDeclaredConstructor().newInstance();
            return granter.grantItem(context, new JSONObject().put("ItemName", itemName).toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
