/*
 * Scans the children it receives for the first one whose scientific name equals that of the
 * fragment's drugData. It then makes that child's key the fragment's nodeKey and shows it in
 * nodeText, so saves go under that key.
 */
package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.torvinor.mohammad.sql_trial.data.ScientificInfo;

class ScientificLoadListener implements ValueEventListener {
    final ScientificInfoFragment fragment;

    // Constructor.
    ScientificLoadListener(ScientificInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            // String.valueOf turns a missing value into "null" instead of throwing, so a child
            // without the field simply does not match.
            if(String.valueOf(snapshot
                    .child(fragment.scientificColumns.scientificNameColumn)
                    .getValue()).equals(fragment.drugData.getScientificName())){
                ScientificInfo recievedScientificInfo = new ScientificInfo();
                // If mapping the child fails, the stack trace is printed and the fresh
                // ScientificInfo is kept, so the key is still taken.
                try {
                    recievedScientificInfo = snapshot.getValue(ScientificInfo.class);
                } catch(Exception e){
                    e.printStackTrace();
                }

                recievedScientificInfo.setRowId(snapshot.getKey());
                fragment.nodeKey = snapshot.getKey();
                fragment.nodeText.setText(fragment.nodeKey);
                break;
            }

        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Getting Post failed, log a message
        Log.w(fragment.tag, "loadPost:onCancelled", databaseError.toException());

    }
}
