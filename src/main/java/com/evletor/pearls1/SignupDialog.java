/*
 * Shows a newsletter dialog whose button reads the typed address and checks it against the
 * platform's e-mail pattern. A valid address is added to the list named by LIST_ID, a thank-you
 * toast is shown and the dialog closes. An invalid one only shows a warning toast and leaves the
 * dialog open for another try.
 */
package com.evletor.pearls1;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.legacygames.pearlspremium.R;
import com.mailchimp.MailingList;

/**
 * Signs the player up to the game's newsletter.
 */
public class SignupDialog extends Dialog {
    /** The game's list on the mailing-list service. */
    public static final String LIST_ID = "YOUR_MAILCHIMP_LIST_ID";

    public SignupDialog(Context context) {
        super(context);
        setTitle("Newsletter");
        setContentView(R.layout.signup);

        findViewById(R.id.btnSignup).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimming first means surrounding spaces don't fail the pattern check.
                String email = ((EditText) findViewById(R.id.editEmail)).getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    Toast.makeText(getContext(), "Please enter a valid e-mail address", Toast.LENGTH_LONG).show();
                    return;
                }
                MailingList.subscribe(LIST_ID, email);
                Log.i("pearls", "Signed up for news letter: " + email);
                Toast.makeText(getContext(), "Thank you for signing up!", Toast.LENGTH_LONG).show();
                dismiss();
            }
        });
    }
}
