// Stand-in for Firebase Auth's answer to a sign-in methods query (own code, written from its callers).
package com.google.firebase.auth;

import java.util.List;

public class ProviderQueryResult {
    private final List<String> providers;

    public ProviderQueryResult(List<String> providers) {
        this.providers = providers;
    }

    /** The provider ids, in the order given. */
    public List<String> getProviders() {
        return providers;
    }
}
