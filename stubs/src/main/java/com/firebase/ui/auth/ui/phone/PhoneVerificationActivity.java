// Stand-in for FirebaseUI's phone number screen: one field for the number and a button, no code check (own code, written from its callers).
package com.firebase.ui.auth.ui.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.firebase.ui.auth.f;
import com.firebase.ui.auth.s;

public class PhoneVerificationActivity extends Activity {
    private static final String EXTRA_PHONE = "phone";

    /** The Intent of this screen, with the number filled in when one is given. */
    public static Intent a(Context context, com.firebase.ui.auth.b.c_2 flowParams, String phone) {
        return new Intent(context, PhoneVerificationActivity.class).putExtra(EXTRA_PHONE, phone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText number = new EditText(this);
        number.setId(android.R.id.edit);
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        number.setText(getIntent().getStringExtra(EXTRA_PHONE));
        Button verify = new Button(this);
        verify.setId(android.R.id.button1);
        verify.setText("Verify");
        verify.setOnClickListener(v -> {
            // The user's key is the number's digits; a phone sign-in gives no e-mail.
            String digits = number.getText().toString().replaceAll("[^0-9]", "");
            s user = new s("", "phone:" + digits, digits);
            setResult(RESULT_OK, new f("phone", null, null, user).toIntent());
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(number);
        layout.addView(verify);
        setContentView(layout);
    }
}
