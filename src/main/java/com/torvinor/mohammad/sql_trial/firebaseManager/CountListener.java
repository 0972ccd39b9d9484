/*
 * Handles the reply to the New button's query for the last key. Each returned child, which is at
 * most one under limitToLast(1), has its key parsed as a number into count, and the next key, one
 * higher, goes to nodeKey and the node label.
 */
package com.torvinor.mohammad.sql_trial.firebaseManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class CountListener implements ValueEventListener {

    final NewButtonListener wrapper ;

    CountListener(NewButtonListener newButtonListener) {
        this.wrapper = newButtonListener ;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // An empty table runs no iteration, so nodeKey keeps its previous value.
        for (DataSnapshot child : dataSnapshot.getChildren()){

            // Keys must be numeric strings: a last key of "41" gives count 41 and nodeKey "42".
            wrapper.fragment.count = Long.valueOf(child.getKey()) ;
            wrapper.fragment.nodeKey = String.valueOf( wrapper.fragment.count + 1) ;
            wrapper.fragment.nodeText.setText(wrapper.fragment.nodeKey);

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {

    }
}
