/*
 * Hosts the game: a GL surface view fills the screen, and static native methods from the "pearls"
 * library receive results gathered on the Java side, namely granted items and offer-wall balances.
 * The renderer's calls land in the public methods here, which reach the purchase, store, sign-in
 * and offer-wall services and log what came back. Pause and resume are passed on to the view, and
 * a resume after an offer-wall visit arms a frame countdown for the balance check.
 */
package com.evletor.pearls1;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Facebook;
import com.getjar.GetJarStore;
import com.trialpay.Balance;

import java.util.UUID;

public class PearlsActivity extends Activity {
    /** The game's Facebook app id. */
    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";

    OpenGLSurfaceView mGLView;

    // TrialPay offer wall
    boolean m_bTriPlay = true;
    boolean m_bTriPlay_OfferWallVisited;
    boolean m_bTriPlay_OfferWall;
    int m_iTriPlay_RedeemFrames;
    String m_sUUID, m_sAppVer, m_sAndroidID, m_sDeviceId, m_sMAC;
    String m_sVIC = "YOUR_TRIALPAY_VIC";

    static {
        // The native methods below can only link once this library is loaded, and it loads when
        // the class is initialized.
        System.loadLibrary("pearls");
    }

    private static native void nativePurchasedSuccess(String item);
    private static native void nativeTriPlayBalance(int amount);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLView = new OpenGLSurfaceView(this, this);
        setContentView(mGLView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();

        // Back from the offer wall: check the balance after a few frames
        if (m_bTriPlay_OfferWall) {
            m_bTriPlay_OfferWall = false;
            m_iTriPlay_RedeemFrames = 30;
        }
    }

    @Override
    public void onBackPressed() {
        // The press is queued rather than called directly, so the renderer passes it to the engine
        // on the GL thread.
        mGLView.queueEvent(new Runnable() {
            public void run() {
                mGLView.mRenderer.BackPressed();
            }
        });
    }

    public boolean IsNeedChartboost() {
        return true;
    }

    public boolean IsNeedRevMob() {
        return true;
    }

    public void PurchaseItem(String item_id) {
        String result = new ItemGranter(this, item_id).purchase();
        Log.i("pearls", "Purchase " + item_id + " result: " + result);
    }

    public String GetItemPrice(String item_id) {
        return new ItemGranter(this, item_id).getItemPrice();
    }

    public static void PurchasedSuccess(String ITEM) {
        Log.i("pearls", "Purchased: " + ITEM);
        nativePurchasedSuccess(ITEM);
    }

    public void FacebookConnect() {
        boolean loggedIn = Facebook.login(this, FACEBOOK_APP_ID);
        Log.i("pearls", "Facebook: login " + (loggedIn ? "succeeded" : "failed"));
    }

    public void GetJarShowShop() {
        // A paid pack is reported upper-cased, so buying "150sc" reaches the engine as "150SC".
        new GetJarStore(this, new String[] {"25sc", "150sc", "1000sc"}, new GetJarStore.Listener() {
            public void onPurchased(String productId) {
                PurchasedSuccess(productId.toUpperCase());
            }
        }).show();
    }

    /**
     * The id is generated once and written with commit into private preferences, so later calls
     * and later launches get the same id.
     */
    public String GetUUID() {
        SharedPreferences prefs = getSharedPreferences("pearls", MODE_PRIVATE);
        String uuid = prefs.getString("UUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("UUID", uuid).commit();
        }
        return uuid;
    }

    public void TriPlay_CheckBalance() {
        // withdraw clears whatever it pays out, so a repeated check gets 0, and only a positive
        // amount is forwarded.
        int amount = Balance.withdraw(m_sUUID, m_sVIC);
        Log.i("pearls", "TriPlay: balance " + amount);
        if (amount > 0)
            nativeTriPlayBalance(amount);
    }
}
