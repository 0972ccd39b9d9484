// Stand-in for FirebaseUI's phone number screen: one field for the number and a button, no code check (own code, written from its callers).
package com.firebase.ui.auth.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.User;
import com.firebase.ui.auth.data.model.FlowParameters;

public class PhoneVerificationActivity extends stand_in.OneFieldActivity {
    private static final String EXTRA_PHONE = "phone";

    /** The Intent of this screen, with the number filled in when one is given. */
    public static Intent createIntent(Context context, FlowParameters flowParams, String phone) {
        return new Intent(context, PhoneVerificationActivity.class).putExtra(EXTRA_PHONE, phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        field.setInputType(InputType.TYPE_CLASS_PHONE);
        field.setText(getIntent().getStringExtra(EXTRA_PHONE));
    }

    @Override
    protected String buttonText() {
        return "Verify";
    }

    /** Only a number with digits, which make the user's name. */
    @Override
    protected boolean accepts(String number) {
        // Any text holding a digit passes, such as "a1", with no check of the number's format.
        return number.matches(".*[0-9].*");
    }

    @Override
    protected Intent result(String number) {
        // The user's name is the number's digits; a phone sign-in gives no e-mail.
        String digits = number.replaceAll("[^0-9]", "");
        return new IdpResponse("phone", null, null, new User("", "phone", digits)).toIntent();
    }
}
