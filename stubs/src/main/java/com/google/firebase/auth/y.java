// Stand-in for Firebase Auth's Twitter credential factory (own code, written from its callers).
package com.google.firebase.auth;

public class y {
    public static c_2 a(String token, String secret) {
        return new c_2("twitter.com", token, secret);
    }
}
