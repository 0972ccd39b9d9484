// Stand-in for Firebase Auth: signs in with any credential that has a token, no network (own code, written from its callers).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user, or null. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in with the credential, a task already done; the user is derived from its token. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || credential.token == null) {
            return Tasks.forException(new IllegalArgumentException("No credential to sign in with"));
        }
        currentUser = new FirebaseUser(credential.provider, credential.token);
        return Tasks.forResult(new AuthResult());
    }
}
