// Stand-in for FirebaseUI's signed-in user of a sign-in response (own code, written from its callers).
package com.firebase.ui.auth;

public class s {
    private final String email;
    private final String uid;
    private final String key;

    public s(String email, String uid, String key) {
        this.email = email;
        this.uid = uid;
        this.key = key;
    }

    /** E-mail ("" when the sign-in method gives none). */
    public String a() {
        return email;
    }

    /** User id. */
    public String b() {
        return uid;
    }

    /** The user's key, fit for a database path. */
    public String c() {
        return key;
    }
}
