/*
 * Opens the offer wall by building its activity from the intent the game started, then drives the
 * web view through the shadow's client callbacks and the buttons. It checks the wall URL built
 * from the player's values, Done and Back navigation, and how non-web links are handed off. It
 * also checks that a credited reward reaches the engine exactly once after the player returns.
 */
package com.evletor.pearls1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.legacygames.pearlspremium.R;
import com.trialpay.Balance;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.UUID;

public class TriPlayOfferwallTest extends GameTestCase {
    TriPlayOfferwall wall;
    WebView web;

    private void openWall() {
        renderer.TriPlay_ShowOfferWall();
        // The started intent is only recorded, so the wall activity is built from it by hand to
        // run its setup.
        wall = Robolectric.buildActivity(TriPlayOfferwall.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        web = wall.findViewById(R.id.webView1);
    }

    @Test
    public void offerWallOpensWithPlayersValuesAndKeepsUUID() {
        openWall();
        String uuid = activity.m_sUUID;
        UUID.fromString(uuid);
        assertEquals("https://www.trialpay.com/dispatch/" + activity.m_sVIC + "?sid=" + uuid + "&appver=1.0&androidid="
                + activity.m_sAndroidID + "&imei=" + activity.m_sDeviceId + "&mac=" + activity.m_sMAC, shadowOf(web).getLastLoadedUrl());

        // Starting the game again builds a fresh activity, and the UUID must survive that because
        // it is read from stored preferences.
        startGame();
        openWall();
        assertEquals(uuid, activity.m_sUUID);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("?sid=" + uuid + "&"));
    }

    @Test
    public void doneReloadsWallAwayFromItAndClosesOnIt() {
        openWall();
        ShadowWebView shadowWeb = shadowOf(web);
        // The page marked tp_base_page becomes the wall's base page. Done from another page
        // reloads the base page, and Done on the base page finishes with RESULT_OK.
        shadowWeb.getWebViewClient().onPageFinished(web, "https://www.trialpay.com/wall?tp_base_page=1");
        web.loadUrl("https://www.trialpay.com/offer/12");
        wall.findViewById(R.id.btnDone).performClick();
        assertEquals("https://www.trialpay.com/wall?tp_base_page=1", shadowWeb.getLastLoadedUrl());
        assertFalse(wall.isFinishing());

        wall.findViewById(R.id.btnDone).performClick();
        assertTrue(wall.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wall).getResultCode());
    }

    @Test
    public void backGoesBackInWebViewOrCloses() {
        openWall();
        shadowOf(web).setCanGoBack(true);
        wall.findViewById(R.id.btnBack).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(wall.isFinishing());

        shadowOf(web).setCanGoBack(false);
        wall.findViewById(R.id.btnBack).performClick();
        assertTrue(wall.isFinishing());
    }

    @Test
    public void nonHttpLinksAreViewedOutside() {
        openWall();
        // The tpbow prefix is stripped to give a market: link, and other non-http schemes such as
        // mailto open through ACTION_VIEW. With activity checking on and nothing resolving
        // market:, the URL is still reported as handled, so the web view does not load it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tpbowmarket://details?id=pearls");
        assertEquals("market://details?id=pearls", shadowOf(wall).getNextStartedActivity().getDataString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:help@example.com");
        Intent intent = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("mailto:help@example.com", intent.getDataString());

        shadowOf(wall.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "market://details?id=pearls"));
    }

    @Test
    public void creditedRewardReachesEngineOnceAfterOfferWall() {
        openWall();
        Balance.credit(activity.m_sUUID, activity.m_sVIC, 50);
        // The pause and resume stand for leaving to the wall and coming back, and 60 frames cover
        // the countdown armed on resume. A second check finds the withdrawn balance empty, so the
        // count stays at 1.
        controller.pause().resume();
        for (int i = 0; i < 60; i++)
            renderer.onDrawFrame(gl);
        assertEquals(1, logged("pearls", "nativeTriPlayBalance 50"));
        renderer.TriPlay_CheckBalance();
        assertEquals(1, logged("pearls", "nativeTriPlayBalance 50"));
    }
}
