// Stand-in for Google sign-in's account: known by its e-mail, which is also its stand-in ID token (own code, written from its callers).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    GoogleSignInAccount(String email) {
        this.email = email;
    }

    /** Account id. */
    public String getId() {
        // The e-mail, where Google gives a separate account id.
        return email;
    }

    /** ID token; the Firebase Auth stand-in reads the e-mail from it. */
    public String getIdToken() {
        return email;
    }
}
