// Stand-in for FirebaseUI's e-mail sign-in screen: one field for the address and a button, no password (own code, written from its callers).
package com.firebase.ui.auth.ui.email;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.User;
import com.firebase.ui.auth.data.model.FlowParameters;

public class RegisterEmailActivity extends stand_in.OneFieldActivity {

    /** The Intent of this screen. */
    public static Intent createIntent(Context context, FlowParameters flowParams) {
        // flowParams is ignored; the screen takes nothing from it.
        return new Intent(context, RegisterEmailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    protected Intent result(String email) {
        // The user's name is the address with every character unfit for a database path made "_".
        String name = email.replaceAll("[^A-Za-z0-9]", "_");
        return new IdpResponse("password", null, null, new User(email, "password", name)).toIntent();
    }
}
