package com.evletor.pearls1;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.wildtangent.igp.PurchaseServiceClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grants purchased items to the player.
 */
public class ItemGranter extends PurchaseServiceClient {
    /**
     * Returned unchanged by getUserId below; nothing in this class reads a device value.
     */
    public static final String GAME_USER_ID = "android_id";
    /**
     * @param context The android context.
     * @param itemName The item name.
     */
    public ItemGranter(Context context, String itemName) {
        super(context, itemName);
    }

    public ItemGranter() {

    }

	/**
	 * Processes the item granting response data and grants the purchased coin pack.
	 * @param context The calling context, used to show error toasts.
	 * @param responseJSONString The response JSON string from the item granter call.
	 * @return NULL if everything processed successfully, otherwise an error string.
	 */
    @Override
    public String grantItem(Context context, String responseJSONString) {
        // Null means success to the caller. Both failure paths return the same error string.
        String result = null;
        try {
            JSONObject jsonResponse = new JSONObject(responseJSONString);
            String itemName = jsonResponse.getString("ItemName");

            // Only these three exact, case-sensitive names are granted. The name is uppercased
            // before it is passed on, so "150sc" becomes "150SC". Any other name shows a toast and
            // returns the error string.
            if(itemName.equals("25sc") || itemName.equals("150sc") || itemName.equals("1000sc")) {
                PearlsActivity.PurchasedSuccess(itemName.toUpperCase());
            }
            else {
                Toast.makeText(context, "Pearls: Error processing grantItem(" + itemName.toUpperCase() + ") JSON: "+
                        responseJSONString, Toast.LENGTH_LONG).show();
                result = "Error while processing grantItem";
            }

        } catch (JSONException e) {
            // A missing "ItemName" key also throws JSONException and lands here.
            Log.e("pearls", "Failed to parse JSON: " + responseJSONString);
            Toast.makeText(context, "Pearls: Failed to parse JSON: "+ responseJSONString, Toast.LENGTH_LONG).show();
            result = "Error while processing grantItem";
        }
        return result;
    }

	/**
	 * Returns the user id.
	 * @return The user id.
	 */
    @Override
	public String getUserId() {
        Log.i("pearls", "WILDTANGENT: USER_ID: " + GAME_USER_ID);
        return GAME_USER_ID;
	}

}
