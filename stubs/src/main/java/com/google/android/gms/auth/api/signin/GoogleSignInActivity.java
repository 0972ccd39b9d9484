// Stand-in for Google's account chooser: one field for the e-mail and a button, no password (own code, written from its callers).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

public class GoogleSignInActivity extends stand_in.OneFieldActivity {
    static final String EXTRA_EMAIL = "googleSignInEmail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    /** Only an e-mail address, as a Google account is. */
    @Override
    protected boolean accepts(String email) {
        return email.contains("@");
    }

    @Override
    protected Intent result(String email) {
        return new Intent().putExtra(EXTRA_EMAIL, email);
    }
}
