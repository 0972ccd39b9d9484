// Stand-in for the Twitter login screen: one field for the account name and a button, no password (own code, written from its callers).
package com.twitter.sdk.android.core.identity;

import android.content.Intent;

public class OAuthActivity extends stand_in.OneFieldActivity {
    static final int REQUEST_CODE = 140;
    static final String EXTRA_TOKEN = "twitterToken";
    static final String EXTRA_SECRET = "twitterSecret";

    @Override
    protected String buttonText() {
        return "Log in";
    }

    @Override
    protected Intent result(String user) {
        // Typing ann gives token-ann and secret-ann; Twitter would issue these instead.
        return new Intent().putExtra(EXTRA_TOKEN, "token-" + user).putExtra(EXTRA_SECRET, "secret-" + user);
    }
}
