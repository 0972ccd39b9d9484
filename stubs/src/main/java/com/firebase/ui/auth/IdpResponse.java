// Stand-in for FirebaseUI's IdpResponse: the sign-in answer, carried as plain Intent extras (own code, written from its callers).
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private static final String EXTRA_PROVIDER = "fui_provider";
    private static final String EXTRA_TOKEN = "fui_token";
    private static final String EXTRA_SECRET = "fui_secret";
    private static final String EXTRA_EMAIL = "fui_email";
    private static final String EXTRA_USER_PROVIDER = "fui_user_provider";
    private static final String EXTRA_NAME = "fui_name";

    private final String provider;
    private final String token;
    private final String secret;
    private final User user;

    public IdpResponse(String provider, String token, String secret) {
        this(provider, token, secret, null);
    }

    public IdpResponse(String provider, String token, String secret, User user) {
        this.provider = provider;
        this.token = token;
        this.secret = secret;
        this.user = user;
    }

    /** The response an activity result carries, or null when it carries none. */
    public static IdpResponse fromResultIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PROVIDER)) {
            return null;
        }
        User user = null;
        if (intent.hasExtra(EXTRA_NAME)) {
            user = new User(intent.getStringExtra(EXTRA_EMAIL), intent.getStringExtra(EXTRA_USER_PROVIDER),
                    intent.getStringExtra(EXTRA_NAME));
        }
        return new IdpResponse(intent.getStringExtra(EXTRA_PROVIDER), intent.getStringExtra(EXTRA_TOKEN),
                intent.getStringExtra(EXTRA_SECRET), user);
    }

    /** An Intent carrying this response, for an activity result. */
    public Intent toIntent() {
        Intent intent = new Intent()
                .putExtra(EXTRA_PROVIDER, provider)
                .putExtra(EXTRA_TOKEN, token)
                .putExtra(EXTRA_SECRET, secret);
        if (user != null) {
            intent.putExtra(EXTRA_EMAIL, user.getEmail()).putExtra(EXTRA_USER_PROVIDER, user.getProviderId())
                    .putExtra(EXTRA_NAME, user.getName());
        }
        return intent;
    }

    /** The error code; the stand-in flow has no network or unknown errors, so it is always 0. */
    public int getErrorCode() {
        return 0;
    }

    public String getIdpSecret() {
        return secret;
    }

    public String getIdpToken() {
        return token;
    }

    public String getProviderType() {
        return provider;
    }

    public User getUser() {
        return user;
    }
}
