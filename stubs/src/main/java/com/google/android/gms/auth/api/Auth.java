// Stand-in for Play services' Auth, the entry point of the Google sign-in API (own code, written from its callers).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public final class Auth {
    /** The Google sign-in API key a client is built with. */
    public static final Api GOOGLE_SIGN_IN_API = new Api();
    /** The Google sign-in API. */
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();
}
