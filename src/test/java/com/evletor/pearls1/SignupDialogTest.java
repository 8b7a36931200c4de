/*
 * Opens the newsletter dialog from the renderer, types an address, presses the button and checks
 * both the list and the dialog.
 */
package com.evletor.pearls1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.legacygames.pearlspremium.R;
import com.mailchimp.MailingList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

public class SignupDialogTest extends GameTestCase {
    private Dialog signUp(String email) {
        // The renderer creates and shows the dialog, so the test takes the latest dialog from the
        // shadow instead of constructing one.
        renderer.mailchimp_SignupNewsLetter();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editEmail)).setText(email);
        dialog.findViewById(R.id.btnSignup).performClick();
        return dialog;
    }

    @Test
    public void goodAddressEndsOnListAndDialogCloses() {
        Dialog dialog = signUp("diver@example.com");
        assertTrue(MailingList.members(SignupDialog.LIST_ID).contains("diver@example.com"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyAndMalformedAddressesAreRefused() {
        // The list is static and shared by every test, so membership is compared with a snapshot,
        // which members returns as a copy, instead of expecting the list to be empty.
        Set<String> before = MailingList.members(SignupDialog.LIST_ID);
        for (String email : new String[] {"", "diver@"}) {
            assertTrue(signUp(email).isShowing());
            assertEquals("Please enter a valid e-mail address", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(before, MailingList.members(SignupDialog.LIST_ID));
    }
}
