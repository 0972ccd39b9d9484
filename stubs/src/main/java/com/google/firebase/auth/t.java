// Stand-in for Firebase Auth's Google credential factory (own code, written from its callers).
package com.google.firebase.auth;

public class t {
    public static c_2 a(String idToken, String accessToken) {
        return new c_2("google.com", idToken, accessToken);
    }
}
