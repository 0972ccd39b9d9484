// Stand-in for the Facebook login screen: one field for the account name and a button, no password (own code, written from its callers).
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FacebookActivity extends Activity {
    /** Request code of the login screen. */
    public static final int REQUEST_CODE = 64206;
    static final String EXTRA_TOKEN = "facebookToken";
    static final String EXTRA_USER_ID = "facebookUserId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText name = new EditText(this);
        name.setId(android.R.id.edit);
        Button logIn = new Button(this);
        logIn.setId(android.R.id.button1);
        logIn.setText("Log in");
        logIn.setOnClickListener(v -> {
            String userId = name.getText().toString();
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_USER_ID, userId)
                    .putExtra(EXTRA_TOKEN, "token-" + userId));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(logIn);
        setContentView(layout);
    }
}
