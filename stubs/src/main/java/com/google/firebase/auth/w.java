// Stand-in for Firebase Auth's answer to a sign-in methods query (own code, written from its callers).
package com.google.firebase.auth;

import java.util.List;

public class w {
    private final List<String> providers;

    public w(List<String> providers) {
        this.providers = providers;
    }

    /** The provider ids, in the order given. */
    public List<String> a() {
        return providers;
    }
}
