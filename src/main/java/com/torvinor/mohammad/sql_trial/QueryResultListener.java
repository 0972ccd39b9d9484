package com.torvinor.mohammad.sql_trial;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

/**
 * The users query's answer after Google sign-in; gives log_in the same results as
 * SignInResultListener gives sign_in: 1 first sign-in, 2 activated, 3 first date known.
 */
class QueryResultListener implements ValueEventListener {
    final FirebaseSignInListener listener;

    QueryResultListener(FirebaseSignInListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        log_in activity = listener.loginActivity;
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            if (child.getKey().equals(activity.userProfile.primaryTable)) {
                if (child.hasChild(activity.userSession.usersTable)) {
                    long firstDate = (Long) child.child(activity.userSession.usersTable).getValue();
                    activity.preferencesEditor.putLong("first_date", firstDate).commit();
                    if (child.hasChild(activity.userSession.activationKey)) {
                        activity.preferencesEditor.putString(activity.userProfile.ownerName, "ok").commit();
                        activity.setResult(2);
                    } else {
                        activity.setResult(3);
                    }
                } else {
                    activity.dataReference.child(activity.userProfile.usersTable).child(activity.userProfile.primaryTable)
                            .child(activity.userSession.usersTable).setValue(ServerValue.TIMESTAMP);
                    activity.setResult(1);
                }
                activity.finish();
                break;
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
