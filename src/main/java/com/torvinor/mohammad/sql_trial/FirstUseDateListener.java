/*
 * Reads the user's first-use date from a database result, saves it in preferences as "first_date",
 * and then lets the activity start its main flow.
 */
package com.torvinor.mohammad.sql_trial;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class FirstUseDateListener implements ValueEventListener {
    final MainActivity activity;

    FirstUseDateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        long firstDate = (Long) dataSnapshot.child(MainActivity.dbPathKeys.usersTable).getValue();
        activity.prefsEditor.putLong("first_date", firstDate).commit();
        activity.startMainFlow();
    }

    /**
     * A cancelled read does nothing, so startMainFlow is not called on that path.
     */
    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
