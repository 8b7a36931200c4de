/*
 * Checks that coin purchases reach the engine only when paid, through both the in-game purchase
 * client and the store. It also checks that the granter refuses bad grants and that prices come
 * from the listed table.
 */
package com.evletor.pearls1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.getjar.GetJarStore;
import com.wildtangent.igp.PurchaseServiceClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends GameTestCase {
    /**
     * The paid switches are static, so they are reset after each test to keep the tests that
     * follow unpaid.
     */
    @After
    public void unpaid() {
        PurchaseServiceClient.setPaid(false);
        GetJarStore.setPaid(false);
    }

    @Test
    public void paidPurchaseReachesEngine() {
        PurchaseServiceClient.setPaid(true);
        renderer.iab_PurchaseItem("25sc");
        assertEquals(1, logged("pearls", "nativePurchasedSuccess 25SC"));
    }

    @Test
    public void paidGetJarPackReachesEngine() {
        GetJarStore.setPaid(true);
        renderer.GetJar_Shop();
        // buy stands for the player's choice in the store the renderer has just shown.
        GetJarStore.shown.buy("150sc");
        assertEquals(1, logged("pearls", "nativePurchasedSuccess 150SC"));
    }

    @Test
    public void unpaidPurchasesGrantNothing() {
        renderer.iab_PurchaseItem("25sc");
        renderer.GetJar_Shop();
        GetJarStore.shown.buy("150sc");
        assertEquals(1, logged("igp", "purchase of 25sc is not paid"));
        assertTrue(ShadowLog.getLogsForTag("pearls").stream().noneMatch(l -> l.msg.startsWith("nativePurchasedSuccess")));
    }

    @Test
    public void grantItemRefusesUnknownItemAndBadJson() {
        // An unlisted pack and unparsable JSON both answer the same error string, so only the
        // toast text tells the two cases apart.
        assertEquals("Error while processing grantItem", new ItemGranter().grantItem(activity, "{\"ItemName\":\"5sc\"}"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pearls: Error processing grantItem(5SC)"));
        assertEquals("Error while processing grantItem", new ItemGranter().grantItem(activity, "{ItemName"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pearls: Failed to parse JSON"));
    }

    @Test
    public void getItemPriceAnswersListedPrice() {
        assertEquals("$4.99", renderer.GetItemPrice("150sc"));
    }
}
