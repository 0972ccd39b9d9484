// Stand-in for Google sign-in's result (own code, written from its callers).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class b_2 {
    private final GoogleSignInAccount account;
    private final Status status;

    b_2(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /** The signed-in account, or null. */
    public GoogleSignInAccount a() {
        return account;
    }

    /** Whether sign-in succeeded. */
    public boolean b() {
        return account != null;
    }

    public Status g() {
        return status;
    }
}
