// Stand-in for Google sign-in's options; the stand-in screen always gives the e-mail and an ID token, so they hold nothing (own code, written from its callers).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The default sign-in options. */
    public static final GoogleSignInOptions e = new GoogleSignInOptions();

    /** Options builder. */
    public static class a_2 {
        public a_2(GoogleSignInOptions options) {
        }

        /** Asks for an ID token for the given server client id. */
        public a_2 a(String serverClientId) {
            return this;
        }

        /** Asks for the e-mail. */
        public a_2 b() {
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
