/*
 * Drives the started game through its renderer and view, then counts the "pearls"-tagged log lines
 * and service log lines to prove that each call reached its target. The surface callbacks are
 * called directly with the proxy GL, so the test thread plays the GL thread. Only the back press
 * goes through the view's queue, so that test polls until the GL thread has run it.
 */
package com.evletor.pearls1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class PearlsActivityTest extends GameTestCase {
    @Test
    public void startShowsGameAndRendererReachesEngine() {
        // setup() has already run onCreate, so the GL view must be the content view.
        assertSame(activity.mGLView, shadowOf(activity).getContentView());
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 800, 480);
        renderer.onDrawFrame(gl);
        // One surface creation, one resize to 800x480 and one frame must each log their engine
        // call exactly once.
        assertEquals(1, logged("pearls", "nativeResume"));
        assertEquals(1, logged("pearls", "nativeResize 800 480"));
        assertEquals(1, logged("pearls", "nativeRender true"));
        // A plain frame must not end the game, unlike the frame drawn after a back press below.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void touchReachesEngine() {
        // MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState. Coordinates
        // reach the engine as floats, hence "10.0 20.0", while the up event logs none.
        activity.mGLView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        activity.mGLView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30, 40, 0));
        activity.mGLView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 30, 40, 0));
        assertEquals(1, logged("pearls", "nativeTouchDown 10.0 20.0"));
        assertEquals(1, logged("pearls", "nativeTouchMove 30.0 40.0"));
        assertEquals(1, logged("pearls", "nativeTouchUp"));
    }

    @Test
    public void backReachesEngineAndNextFrameEndsGame() throws InterruptedException {
        activity.onBackPressed();
        // Polls up to 250 times at 20 ms, about five seconds, and stops as soon as the GL thread
        // has logged the press.
        for (int i = 0; i < 250 && logged("pearls", "nativeBackPressed") == 0; i++)
            Thread.sleep(20); // the GL thread takes it
        assertEquals(1, logged("pearls", "nativeBackPressed"));
        // The frame drawn after the back press is the one that logs nativeDone and finishes the
        // activity.
        renderer.onDrawFrame(gl);
        assertEquals(1, logged("pearls", "nativeDone"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openURLViewsAddress() {
        // The shadow records the ACTION_VIEW intent instead of launching anything.
        renderer.OpenURL("https://example.com/pearls");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/pearls", intent.getDataString());
    }

    @Test
    public void adsReachTheirServices() {
        // A single ad request logs the service's start with its app id and then the ad itself.
        renderer.Chartboost_ShowAd("menu");
        renderer.RevMob_ShowAd("level_end");
        assertEquals(1, logged("Chartboost", "showInterstitial menu"));
        assertEquals(1, logged("RevMob", "start YOUR_REVMOB_APP_ID"));
        assertEquals(1, logged("RevMob", "showFullscreen level_end"));
    }

    @Test
    public void analyticsEventsReachApsalar() {
        renderer.apsalar_StateEventSimple("game_start");
        // The number travels under the key "Value", giving "level_won Value=3".
        renderer.apsalar_StateEventMultiple("level_won", 3);
        assertEquals(1, logged("Apsalar", "event game_start"));
        assertEquals(1, logged("Apsalar", "event level_won Value=3"));
    }

    @Test
    public void facebookLoginReachesSignIn() {
        // Login is logged twice: by the sign-in library with the app id, and by the activity with
        // its result.
        renderer.FacebookLogin();
        assertEquals(1, logged("Facebook", "login " + PearlsActivity.FACEBOOK_APP_ID));
        assertEquals(1, logged("pearls", "Facebook: login succeeded"));
    }

    @Test
    public void localNotificationShowsWhenAlarmFires() throws Exception {
        long now = System.currentTimeMillis();
        // The alarm must be due 5 × 60 × 1000 = 300000 ms after now, within one second, so the
        // third argument counts minutes.
        renderer.AddLocalNotification(7, "Your pearls wait", 5);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(now + 5 * 60 * 1000, alarm.triggerAtTime, 1000);

        // Sending the alarm's PendingIntent broadcasts to the receiver, and idling the main looper
        // delivers it. After that, notification 7 must carry the title "Pearls", the given text,
        // and a tap that opens the game.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Pearls", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your pearls wait", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PearlsActivity.class.getName(), open.getComponent().getClassName());
    }
}
