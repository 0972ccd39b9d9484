// Stand-in for Play services' Auth entry point: the Google sign-in API (own code, written from its callers).
package b.b.a.a.a.a;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public final class a_2 {
    /** The Google sign-in API key a client is built with. */
    public static final Api i = new Api();
    /** The Google sign-in API. */
    public static final GoogleSignInApi n = new GoogleSignInApi();
}
