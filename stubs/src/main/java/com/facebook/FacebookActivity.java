// Stand-in for the Facebook login screen: one field for the account name and a button, no password (own code, written from its callers).
package com.facebook;

import android.content.Intent;

public class FacebookActivity extends stand_in.OneFieldActivity {
    /** Request code of the login screen. */
    public static final int REQUEST_CODE = 64206;
    static final String EXTRA_TOKEN = "facebookToken";
    static final String EXTRA_USER_ID = "facebookUserId";

    @Override
    protected String buttonText() {
        return "Log in";
    }

    @Override
    protected Intent result(String userId) {
        // The token is the account name with a prefix, not one issued by Facebook.
        return new Intent().putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_TOKEN, "token-" + userId);
    }
}
