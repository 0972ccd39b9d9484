/*
 * Handles the users node read after sign-in. It finds the child whose key matches the profile's
 * primaryTable and chooses how the sign-in activity ends. A stored first date is copied into
 * preferences, and the result code tells the caller whether an activation key exists. With no date
 * yet, the server time is written and the first-sign-in code is returned.
 */
package com.torvinor.mohammad.sql_trial;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

class SignInResultListener implements ValueEventListener {
    final sign_in activity;

    SignInResultListener(sign_in activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // If no child key matches, nothing is saved, no result is set and the activity stays open.
        for (DataSnapshot child : dataSnapshot.getChildren()) {
            String uid = child.getKey();
            if (uid.equals(activity.userProfile.primaryTable)) {
                if (child.hasChild(activity.userSession.usersTable)) {
                    //user already has a first date
                    long firstDate = (Long) child.child(activity.userSession.usersTable).getValue();
                    activity.preferencesEditor.putLong("first_date", firstDate).commit();
                    // Result 2 means an activation key exists, with "ok" saved under ownerName;
                    // result 3 means it is missing.
                    if (child.hasChild(activity.userSession.activationKey)) {
                        activity.preferencesEditor.putString(activity.userProfile.ownerName, "ok").commit();
                        activity.setResult(2);
                    } else {
                        activity.setResult(3);
                    }

                    activity.finish();
                    break;

                } else {
                    //first sign in: store the server timestamp as first date
                    try {
                        // ServerValue.TIMESTAMP is replaced by the server's time in milliseconds
                        // when the write lands, so the first date follows the server clock, not
                        // the device.
                        sign_in.dataReference.child(activity.userProfile.primaryTable).
                                child(activity.userSession.usersTable).setValue(ServerValue.TIMESTAMP);
                        // Result 1 marks a first sign-in; it is set as soon as the write is
                        // issued, without waiting for it.
                        activity.setResult(1);
                        activity.finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * A cancelled read does nothing and leaves the activity open.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
