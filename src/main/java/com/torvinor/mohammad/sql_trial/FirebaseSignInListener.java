/*
 * After a credential sign-in task completes, copies the signed-in user's uid and email into the
 * login activity's profile and stores the display name in DbSchema.primaryTable. It then queries
 * the users table once, ordered by the profile's primaryTable child, and hands the result to
 * QueryResultListener. It also writes the uid and email under that user's node. A failed task only
 * logs and shows a toast.
 */
package com.torvinor.mohammad.sql_trial;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

import com.torvinor.mohammad.sql_trial.data.DbSchema;

class FirebaseSignInListener implements OnCompleteListener<AuthResult> {
    final log_in loginActivity;

    FirebaseSignInListener(log_in loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            //sign in success , update with signed user's info
            loginActivity.dataReference = FirebaseDatabase.getInstance().getReference();
            // dataReference now points at the database root, and the query and both writes below
            // build on it.
            Log.d(loginActivity.logTag, "signInWithCredential:success");
            FirebaseUser firebaseUser = loginActivity.firebaseAuth.getCurrentUser();
            // Without a current user the profile fields keep their earlier values, yet the query
            // and writes below still run with them.
            if (firebaseUser != null) {
                loginActivity.userProfile.ownerUid = firebaseUser.getUid();
                loginActivity.userProfile.ownerEmail = firebaseUser.getEmail();
                DbSchema.primaryTable = firebaseUser.getDisplayName();
                // The preference key is userSession.ownerEmail and the value is
                // userProfile.primaryTable; commit writes it synchronously.
                loginActivity.preferencesEditor.putString(loginActivity.userSession.ownerEmail, loginActivity.userProfile.primaryTable).commit();
            }

            /*user has signed in
            *query the users table with uid
            */
            loginActivity.dataReference.child(loginActivity.userProfile.usersTable).orderByChild(loginActivity.userProfile.primaryTable)
                    .addListenerForSingleValueEvent(new QueryResultListener(this));

            /*save user uid , email under the user's node*/
            loginActivity.dataReference.child(loginActivity.userProfile.usersTable).child(loginActivity.userProfile.primaryTable).
                    child(loginActivity.userSession.newDrugsTable).setValue(loginActivity.userProfile.ownerUid);
            // Along with the write above, this stores the uid and email as two children of
            // usersTable/primaryTable; each setValue is its own write.
            loginActivity.dataReference.child(loginActivity.userProfile.usersTable).child(loginActivity.userProfile.primaryTable).child(loginActivity.userSession.primaryTable).
                    setValue(loginActivity.userProfile.ownerEmail);

        } else {
            //sign in fail
            Log.w(loginActivity.logTag, "signInWithCredential:failure", task.getException());
            // On this path nothing is written and no query is made.
            Toast.makeText(loginActivity, "Task Failure", Toast.LENGTH_SHORT).show();

        }
    }
}
