/*
 * Handles the reply to NewIndicationListener's query for the last indication key. It parses that
 * key as a number and shows the next one as the key for a new entry. For a last key of "12",
 * counter becomes 12 and currentKey becomes "13".
 */
package com.torvinor.mohammad.sql_trial.firebaseManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class IndicationCountListener implements ValueEventListener {
    final NewIndicationListener clickListener;

    // Constructor.
    IndicationCountListener(NewIndicationListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // With no children the loop never runs, and currentKey keeps its previous value.
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            // The key must parse as a long, otherwise Long.valueOf throws
            // NumberFormatException.
            clickListener.fragment.counter = Long.valueOf(snapshot.getKey());
            clickListener.fragment.currentKey = String
                    .valueOf(clickListener.fragment.counter + 1);
            clickListener.fragment.nodeText.setText(clickListener.fragment.currentKey);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
