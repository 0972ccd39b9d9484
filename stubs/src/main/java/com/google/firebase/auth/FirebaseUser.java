// Stand-in for Firebase Auth's FirebaseUser, derived from the token it signed in with (own code, written from its callers).
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;

    FirebaseUser(String provider, String token) {
        displayName = token.replaceAll("[^A-Za-z0-9]", "_");
        uid = provider + ":" + displayName;
        // The stand-in Google ID token is the account's e-mail; the other tokens hold none.
        email = provider.equals("google.com") ? token : "";
    }

    /** User id. */
    public String getUid() {
        return uid;
    }

    /** E-mail ("" when the provider gives none). */
    public String getEmail() {
        return email;
    }

    /** The user's name; the stand-in makes it from the token, fit for a database path. */
    public String getDisplayName() {
        return displayName;
    }
}
