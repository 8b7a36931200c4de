/*
 * Connects a GLSurfaceView's render loop to native game code and gives that code methods for
 * reaching ads, purchases, analytics, notifications and the offer wall. The GL callbacks forward
 * surface creation, resize and each frame to native methods, and finish the activity once
 * nativeRender reports false. act_context is cast to PearlsActivity almost everywhere, so
 * SetContext must run before SetActivity and before any other call. Most service methods post
 * their work to the UI thread with runOnUiThread and return at once; GetItemPrice, the ad methods,
 * OpenURL and AddLocalNotification run on the caller's thread. PearlsActivity fields carry shared
 * state, such as the TriPlay flags, identifiers and the redeem frame countdown.
 */
package com.evletor.pearls1;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.apsalar.sdk.Apsalar;
import com.chartboost.sdk.Chartboost;
import com.revmob.RevMob;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class OpenGLRenderer implements GLSurfaceView.Renderer {
	/**
	 * Must be a PearlsActivity: nearly every method casts it, so any other Context throws
	 * ClassCastException, and calls made before SetContext throw NullPointerException.
	 */
	Context act_context;
	Activity act_activity;

    /**
     * Stays false until SetIsPhone runs; only SetIsPhone writes it.
     */
    boolean bIsPhone;

    // RevMob ads
    RevMob revmob;

	// Native
	private native void nativeResume();
	private native void nativeResize(int w, int h);
	/**
	 * A false result means the game wants to quit; onDrawFrame then calls nativeDone and finishes
	 * the activity.
	 */
	private native boolean nativeRender();
	private native void nativeDone();
	private native void nativeBackPressed();

	public void SetContext(Context context){
		act_context = context;
	}
	
	public void SetActivity(Activity activity){
		act_activity = activity;
        // Casts act_context, so SetContext has to come first; OpenGLSurfaceView keeps that order.
        if(((PearlsActivity)act_context).IsNeedRevMob())
            revmob = RevMob.start(act_activity,"YOUR_REVMOB_APP_ID");


	}

	// Called on the GL thread when the player presses back
	public void BackPressed(){
		nativeBackPressed();
	}
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Called when the surface is created or recreated.		
		Log.i("pearls_loader", "OnSurfaceCreated");
		
		// Black with zero alpha; glClear in every onDrawFrame fills the buffer with this colour.
		gl.glClearColor(0, 0, 0, 0);

		// Call native resume
		nativeResume();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		// Called when the surface changed size.

		// Call native resize
		nativeResize(w,h);		
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Called to draw the current frame.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// Call native render
		if (nativeRender()==false)
		{
			// Native shutdown runs before finish is requested, and the rest of this frame,
			// including the countdown below, still runs afterwards.
			nativeDone();
			((PearlsActivity) act_context).finish();
		}

        // Counts frames down while the value is positive and checks the balance on the frame it
        // reaches zero. If it is set to 3, the check fires on the third frame drawn after that;
        // zero or negative values do nothing.
        if(((PearlsActivity) act_context).m_iTriPlay_RedeemFrames > 0)
        {
            ((PearlsActivity) act_context).m_iTriPlay_RedeemFrames--;
            if(((PearlsActivity) act_context).m_iTriPlay_RedeemFrames == 0)
                TriPlay_CheckBalance();
        }

	}
	
	/**
	 * The dialog is created with act_context and owned by act_activity, and it is built on the UI
	 * thread.
	 */
	public void mailchimp_SignupNewsLetter(){
		((Activity)act_context).runOnUiThread(
				new Runnable() {
					public void run() {
				        Log.i("pearls", "Signup for news letter");
				        final SignupDialog dlg = new SignupDialog(act_context);
				        dlg.setOwnerActivity(act_activity);
				        dlg.show();
					}
				});
	}

    /**
     * item_id is final so the Runnable can capture it; the purchase itself is left to
     * PearlsActivity.PurchaseItem on the UI thread.
     */
    public void iab_PurchaseItem(final String item_id){
        ((Activity)act_context).runOnUiThread(
                new Runnable() {
                    public void run() {
                        Log.i("pearls", "Purchase item: " + item_id);
                        ((PearlsActivity) act_context).PurchaseItem(item_id);
                    }
                });
    }

    /**
     * Unlike most bridge methods, this runs on the calling thread and returns PearlsActivity's
     * answer directly.
     */
    public String GetItemPrice(String item_id)
    {
        return ((PearlsActivity) act_context).GetItemPrice(item_id);
    }

    public void FacebookLogin()
    {
        ((Activity)act_context).runOnUiThread(
                new Runnable() {
                    public void run() {
                        ((PearlsActivity) act_context).FacebookConnect();
                    }
                });
    }

    /**
     * Runs on the calling thread and does nothing when IsNeedChartboost is false.
     */
    public void Chartboost_ShowAd(String location)
    {
        if(((PearlsActivity)act_context).IsNeedChartboost())
        {
            Log.i("pearls", "ChartBoost: ShowAd: " + location);
            Chartboost.sharedChartboost().showInterstitial(location);
        }
    }

    /**
     * revmob is non-null only if IsNeedRevMob was already true when SetActivity ran, which this
     * same check relies on.
     */
    public void RevMob_ShowAd(String location)
    {
        if(((PearlsActivity)act_context).IsNeedRevMob())
        {
            Log.i("pearls", "Revmob: ShowAd: " + location);
            revmob.showFullscreen(act_activity, location);
        }
    }

    public void TriPlay_ShowDealSpot()
    {

    }
    public void TriPlay_HideDealSpot()
    {

    }
    /**
     * Does nothing unless m_bTriPlay is set. The first call gathers device identifiers into
     * PearlsActivity fields, and every call then starts TriPlayOfferwall with them as extras.
     */
    public void TriPlay_ShowOfferWall()
    {
        Log.i("pearls", "TriPlay show offerwall");

        if(((PearlsActivity) act_context).m_bTriPlay)
        {
            ((Activity)act_context).runOnUiThread(
                new Runnable() {
                    public void run() {

                        // Identifiers are gathered once per activity instance; later visits reuse
                        // the stored values.
                        if(!((PearlsActivity) act_context).m_bTriPlay_OfferWallVisited)
                        {
                            ((PearlsActivity) act_context).m_bTriPlay_OfferWallVisited = true;
                            ((PearlsActivity) act_context).m_sUUID = ((PearlsActivity) act_context).GetUUID();

                            ((PearlsActivity) act_context).m_sAppVer = "1.0";
                            try
                            {
                                // The version comes from the installed package; on any exception
                                // the value stays "1.0".
                                PackageInfo pinfo = act_context.getPackageManager().getPackageInfo(act_context.getPackageName(),0);
                                ((PearlsActivity) act_context).m_sAppVer = pinfo.versionName;
                            }
                            catch(Exception e)
                            {
                                ((PearlsActivity) act_context).m_sAppVer = "1.0";
                            }

                            // Each lookup has its own try, so one failure leaves the others alone
                            // and stores "0" for its own field.
                            try
                            {
                                ((PearlsActivity) act_context).m_sAndroidID = Settings.Secure.getString(act_context.getContentResolver(), Settings.Secure.ANDROID_ID);
                            }
                            catch(Exception e)
                            {
                                ((PearlsActivity) act_context).m_sAndroidID = "0";
                            }

                            try
                            {
                                // getDeviceId throws SecurityException without the phone state
                                // permission; the catch then stores "0".
                                TelephonyManager tm = (TelephonyManager)act_context.getSystemService(Context.TELEPHONY_SERVICE);
                                ((PearlsActivity) act_context).m_sDeviceId = tm.getDeviceId();
                            }
                            catch(Exception e)
                            {
                                ((PearlsActivity)act_context).m_sDeviceId = "0";
                            }

                            try
                            {
                                WifiManager wifiManager = (WifiManager)act_context.getSystemService(Context.WIFI_SERVICE);
                                // Colons are removed, so "00:11:22:33:44:55" becomes
                                // "001122334455"; a null address throws inside the try and "0" is
                                // stored.
                                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                ((PearlsActivity) act_context).m_sMAC = wifiInfo.getMacAddress().replaceAll(":", "");
                            }
                            catch(Exception e)
                            {
                                ((PearlsActivity)act_context).m_sMAC = "0";
                            }

                            Log.i("pearls", "TriPlay: AppVer:" + ((PearlsActivity) act_context).m_sAppVer);
                            Log.i("pearls", "TriPlay: android_id:" + ((PearlsActivity) act_context).m_sAndroidID);
                            Log.i("pearls", "TriPlay: device_id:" + ((PearlsActivity) act_context).m_sDeviceId);
                            Log.i("pearls", "TriPlay: MAC:" + ((PearlsActivity) act_context).m_sMAC);
                        }

                        Intent intent = new Intent(act_context, TriPlayOfferwall.class);
                        Bundle bundle = new Bundle();

                        // These keys must match the ones TriPlayOfferwall.onCreate reads; m_sVIC
                        // is not set here and is passed as PearlsActivity holds it.
                        bundle.putString("UUID", ((PearlsActivity) act_context).m_sUUID);
                        bundle.putString("VIC", ((PearlsActivity) act_context).m_sVIC);
                        bundle.putString("android_id",((PearlsActivity) act_context).m_sAndroidID);
                        bundle.putString("device_id",((PearlsActivity) act_context).m_sDeviceId);
                        bundle.putString("AppVer",((PearlsActivity) act_context).m_sAppVer);
                        bundle.putString("MAC",((PearlsActivity) act_context).m_sMAC);

                        intent.putExtras(bundle);

                        // m_bTriPlay_OfferWall is set only after the launch request, and it is set
                        // again on every call.
                        act_context.startActivity(intent);
                        ((PearlsActivity) act_context).m_bTriPlay_OfferWall = true;
                    }
                });
            }
    }

    /**
     * Also reached from onDrawFrame when the redeem countdown hits zero; the balance check itself
     * is posted to the UI thread.
     */
    public void TriPlay_CheckBalance()
    {
        Log.i("pearls", "TriPlay check balance");

        if(((PearlsActivity) act_context).m_bTriPlay)
        {
            ((Activity)act_context).runOnUiThread(
                new Runnable() {
                    public void run() {
                        ((PearlsActivity) act_context).TriPlay_CheckBalance();
                    }
            });
        }
    }

    /**
     * Unlike the TriPlay methods, no feature flag is checked before the shop is shown.
     */
    public void GetJar_Shop()
    {
        Log.i("pearls", "Here comes GetJar");

        ((Activity)act_context).runOnUiThread(
                new Runnable() {
                    public void run() {
                        ((PearlsActivity) act_context).GetJarShowShop();
                    }
                });
    }

    /**
     * Runs on the calling thread; startActivity throws ActivityNotFoundException when no app
     * handles the URI, and nothing here catches it.
     */
    public void OpenURL(String url)
    {
        Log.i("pearls", "OpenURL: " + url);
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        act_context.startActivity(browserIntent);
    }

	/**
	 * Any exception from the event call is logged under the pearls_loader tag and not rethrown;
	 * its message is logged only when it is non-null.
	 */
	public void apsalar_StateEventSimple(final String event) {
        Log.i("pearls", "Apsalar: StatEventReceived " + event);

        ((Activity)act_context).runOnUiThread(
                new Runnable() {
                    public void run() {
                        try {
                            Apsalar.event(event);
                            Log.i("pearls", "Apsalar: StatEventSubmitted successfully " + event);
                        } catch (Exception e) {
                            Log.e("pearls_loader", "Apsalar: StateEvent error");
                            if (e.getMessage() != null) {
                                Log.e("pearls_loader", e.getMessage());
                            }
                        }
                    }
                });
		}

    /**
     * arg1 is sent under the attribute key "Value"; failures are handled as in
     * apsalar_StateEventSimple.
     */
    public void apsalar_StateEventMultiple(final String event, final int arg1) {
        Log.i("pearls", "Apsalar: StatEventReceived " + event + " - " + arg1);

        ((Activity)act_context).runOnUiThread(
                new Runnable() {
                    public void run() {
                        try {
                            Apsalar.event(event, "Value", arg1);
                            Log.i("pearls", "Apsalar: StatEventSubmitted successfully " + event + " - " + arg1);
                        } catch (Exception e) {
                            Log.e("pearls_loader", "Apsalar: StateEvent error");
                            if (e.getMessage() != null) {
                                Log.e("pearls_loader", e.getMessage());
                            }
                        }
                    }
                });
    }

	/**
	 * Gives eight digits, the year followed by a zero-padded month and day, in the default time
	 * zone.
	 */
	public String GetDateTimeString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(new Date());
	}

    public boolean IsPhone()
    {
        return bIsPhone;
    }

    /**
     * Marks the device as a tablet only if its screen is xlarge and its density is one of the four
     * listed; any other device counts as a phone. An xlarge screen at extra-extra-high density, or
     * a large screen at any density, is a phone.
     */
    public void SetIsPhone(Context mainContext) {

		// The mask keeps only the size bits of screenLayout before they are compared.
		boolean xlarge=((mainContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);

		if(xlarge){
			
			DisplayMetrics metrics = new DisplayMetrics();
			
		    ((Activity)mainContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		    
            if(metrics.densityDpi==DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi==DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi==DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi==DisplayMetrics.DENSITY_XHIGH){

                bIsPhone = false;
                Log.i("pearls", "Device is tablet!");
                return;
            }
		}
		
		Log.i("pearls", "Device is phone!");
        bIsPhone = true;
	}
	

	/**
	 * iID is both the request code and an extra, so different IDs give separate PendingIntents.
	 * Reusing an ID yields a matching PendingIntent, and AlarmManager.set replaces any alarm
	 * already set for it.
	 */
	public void AddLocalNotification(int iID, String sText, int delay_in_minutes)
	{
	    AlarmManager am = (AlarmManager)act_context.getSystemService(Context.ALARM_SERVICE);
	    Intent intent = new Intent("com.evletor.pearls1.TIME_ALARM");
	    intent.putExtra("TITLE", "Pearls");
	    intent.putExtra("MESSAGE", sText);
	    intent.putExtra("MSG_ID", iID);
	    PendingIntent pendingIntent = PendingIntent.getBroadcast(act_context, iID, intent, PendingIntent.FLAG_ONE_SHOT);
	    // A 30-minute delay adds 30 * 60 * 1000 = 1,800,000 ms to the wall-clock time. The product
	    // is computed in int, so delays above 35,791 minutes wrap around. RTC_WAKEUP wakes the
	    // device when the alarm fires.
	    am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (delay_in_minutes * 60 * 1000), pendingIntent);

	    Log.i("pearls", "Local notification added with ID: " + iID + " Text: " + sText);
	}
}
