// Stand-in for Firebase Auth's Facebook credential factory (own code, written from its callers).
package com.google.firebase.auth;

public class g {
    public static c_2 a(String accessToken) {
        return new c_2("facebook.com", accessToken, null);
    }
}
