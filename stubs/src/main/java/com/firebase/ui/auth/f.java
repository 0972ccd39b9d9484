// Stand-in for FirebaseUI's IdpResponse: the sign-in answer, carried as plain Intent extras (own code, written from its callers).
package com.firebase.ui.auth;

import android.content.Intent;

public class f {
    private static final String EXTRA_PROVIDER = "fui_provider";
    private static final String EXTRA_TOKEN = "fui_token";
    private static final String EXTRA_SECRET = "fui_secret";
    private static final String EXTRA_EMAIL = "fui_email";
    private static final String EXTRA_UID = "fui_uid";
    private static final String EXTRA_KEY = "fui_key";

    private final String provider;
    private final String token;
    private final String secret;
    private final s user;

    public f(String provider, String token, String secret) {
        this(provider, token, secret, null);
    }

    public f(String provider, String token, String secret, s user) {
        this.provider = provider;
        this.token = token;
        this.secret = secret;
        this.user = user;
    }

    /** The response an activity result carries, or null when it carries none. */
    public static f a(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PROVIDER)) {
            return null;
        }
        s user = null;
        if (intent.hasExtra(EXTRA_KEY)) {
            user = new s(intent.getStringExtra(EXTRA_EMAIL), intent.getStringExtra(EXTRA_UID),
                    intent.getStringExtra(EXTRA_KEY));
        }
        return new f(intent.getStringExtra(EXTRA_PROVIDER), intent.getStringExtra(EXTRA_TOKEN),
                intent.getStringExtra(EXTRA_SECRET), user);
    }

    /** An Intent carrying this response, for an activity result. */
    public Intent toIntent() {
        Intent intent = new Intent()
                .putExtra(EXTRA_PROVIDER, provider)
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_SECRET, secret);
        if (user != null) {
            intent.putExtra(EXTRA_EMAIL, user.a()).putExtra(EXTRA_UID, user.b()).putExtra(EXTRA_KEY, user.c());
        }
        return intent;
    }

    /** The error code; the stand-in flow has no network or unknown errors, so it is always 0. */
    public int b() {
        return 0;
    }

    public String c() {
        return secret;
    }

    public String d() {
        return token;
    }

    public String e() {
        return provider;
    }

    public s f() {
        return user;
    }
}
