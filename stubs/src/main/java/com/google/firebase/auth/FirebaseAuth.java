// Stand-in for Firebase Auth: signs in with any credential that has a token, no network (own code, written from its callers).
package com.google.firebase.auth;

import b.b.a.a.d.f;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private p currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null. */
    public p a() {
        return currentUser;
    }

    /** Signs in with the credential; the user is derived from its token. */
    public f<d> a(c_2 credential) {
        if (credential == null || credential.token == null) {
            return new f<>(null, new IllegalArgumentException("No credential to sign in with"));
        }
        currentUser = new p(credential.provider, credential.token);
        return new f<>(new d(), null);
    }
}
