// Stand-in for Firebase Auth's sign-in result; the app reads the user from FirebaseAuth instead (own code, written from its callers).
package com.google.firebase.auth;

public class AuthResult {
}
