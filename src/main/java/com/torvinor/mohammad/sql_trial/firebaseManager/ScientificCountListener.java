package com.torvinor.mohammad.sql_trial.firebaseManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * listener used to get and set counter Long value to add new entry with auto numbered key
 */
class ScientificCountListener implements ValueEventListener {
    final NewScientificListener clickListener;

    // Constructor.
    ScientificCountListener(NewScientificListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Each iterated snapshot overwrites count, so only the last one sets the key.
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            // The key must be numeric, otherwise Long.valueOf throws
            // NumberFormatException.
            clickListener.fragment.count = Long.valueOf(snapshot.getKey());
            // The new key is the count plus one. For example, "7" gives nodeKey "8".
            clickListener.fragment.nodeKey = String.valueOf(clickListener.fragment.count + 1);
            clickListener.fragment.nodeText.setText(clickListener.fragment.nodeKey);
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
