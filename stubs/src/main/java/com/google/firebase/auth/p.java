// Stand-in for Firebase Auth's user, derived from the token it signed in with (own code, written from its callers).
package com.google.firebase.auth;

public class p {
    private final String uid;
    private final String email;
    private final String key;

    p(String provider, String token) {
        key = token.replaceAll("[^A-Za-z0-9]", "_");
        uid = provider + ":" + key;
        // The stand-in Google ID token is the account's e-mail; the other tokens hold none.
        email = provider.equals("google.com") ? token : "";
    }

    /** User id. */
    public String b() {
        return uid;
    }

    /** E-mail ("" when the provider gives none). */
    public String c() {
        return email;
    }

    /** The user's key, fit for a database path. */
    public String h() {
        return key;
    }
}
