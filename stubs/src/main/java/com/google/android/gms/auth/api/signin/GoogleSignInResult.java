// Stand-in for Google sign-in's result (own code, written from its callers).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /** The signed-in account, or null. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    /** Whether sign-in succeeded. */
    public boolean isSuccess() {
        // Decided by the account, not by the status as in Play services.
        return account != null;
    }

    public Status getStatus() {
        return status;
    }
}
