// Stand-in for Google sign-in's GoogleSignInOptions; the stand-in screen always gives the e-mail and an ID token, so they hold nothing (own code, written from its callers).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The default sign-in options. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    /** Options builder. */
    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** Asks for an ID token for the given server client id. */
        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        /** Asks for the e-mail. */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
