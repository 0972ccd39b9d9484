// Stand-in for FirebaseUI's User, the signed-in user of a sign-in response (own code, written from its callers).
package com.firebase.ui.auth;

public class User {
    private final String email;
    private final String providerId;
    private final String name;

    public User(String email, String providerId, String name) {
        this.email = email;
        this.providerId = providerId;
        this.name = name;
    }

    /** E-mail ("" when the sign-in method gives none). */
    public String getEmail() {
        return email;
    }

    /** The id of the sign-in method, such as "phone". */
    public String getProviderId() {
        return providerId;
    }

    /** The user's name; the stand-in screens make it from the number or address, fit for a database path. */
    public String getName() {
        return name;
    }
}
