// Stand-in for the Twitter login screen: one field for the account name and a button, no password (own code, written from its callers).
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class OAuthActivity extends Activity {
    static final int REQUEST_CODE = 140;
    static final String EXTRA_TOKEN = "twitterToken";
    static final String EXTRA_SECRET = "twitterSecret";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText name = new EditText(this);
        name.setId(android.R.id.edit);
        Button logIn = new Button(this);
        logIn.setId(android.R.id.button1);
        logIn.setText("Log in");
        logIn.setOnClickListener(v -> {
            String user = name.getText().toString();
            setResult(RESULT_OK, new Intent()
                    .putExtra(EXTRA_TOKEN, "token-" + user)
                    .putExtra(EXTRA_SECRET, "secret-" + user));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(logIn);
        setContentView(layout);
    }
}
