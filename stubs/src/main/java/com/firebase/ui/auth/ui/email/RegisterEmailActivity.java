// Stand-in for FirebaseUI's e-mail sign-in screen: one field for the address and a button, no password (own code, written from its callers).
package com.firebase.ui.auth.ui.email;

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

public class RegisterEmailActivity extends Activity {

    /** The Intent of this screen. */
    public static Intent a(Context context, com.firebase.ui.auth.b.c_2 flowParams) {
        return new Intent(context, RegisterEmailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText address = new EditText(this);
        address.setId(android.R.id.edit);
        address.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        Button signIn = new Button(this);
        signIn.setId(android.R.id.button1);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            // The user's key is the address with every character unfit for a database path made "_".
            String email = address.getText().toString();
            String key = email.replaceAll("[^A-Za-z0-9]", "_");
            s user = new s(email, "password:" + key, key);
            setResult(RESULT_OK, new f("password", null, null, user).toIntent());
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(address);
        layout.addView(signIn);
        setContentView(layout);
    }
}
