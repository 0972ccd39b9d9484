/*
 * Watches the indications node and picks the first child whose indication, scientific name, route
 * and param equal those of the fragment's drug. That child's key becomes the fragment's currentKey
 * and is shown, so a later save writes over that entry. IndicationsFragment attaches it with
 * addValueEventListener, so it runs again whenever the node changes.
 */
package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.torvinor.mohammad.sql_trial.data.Drug;
import com.torvinor.mohammad.sql_trial.data.Drug.DrugColumns;

class IndicationLoadListener implements ValueEventListener {
    final IndicationsFragment fragment;

    // Constructor.
    IndicationLoadListener(IndicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // Finds the first indication entry matching the drug's details and shows its key.
        for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
            // The four checks are nested, so a child must match on all of them, each compared with
            // equals against the drug's strings.
            if (snapshot.child(DrugColumns.indicationColumn).getValue().equals(fragment.drug.indication)) {
                if (snapshot.child(DrugColumns.scientificNameColumn).getValue().equals(fragment.drug.scientificName)) {
                    if (snapshot.child(DrugColumns.routColumn).getValue().equals(fragment.drug.rout)) {
                        if (snapshot.child(DrugColumns.paramColumn).getValue().equals(fragment.drug.param)) {
                            Drug recievedDrug = new Drug();
                            // If mapping the child onto Drug fails, the stack trace is printed and
                            // the empty Drug made above is kept, so the key is still taken.
                            try {
                                recievedDrug = snapshot.getValue(Drug.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            recievedDrug.setPendingName(snapshot.getKey());
                            fragment.currentKey = snapshot.getKey();
                            fragment.nodeText.setText(fragment.currentKey);
                            // Keeps the first match; any later matching children are not looked
                            // at.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Getting Post failed, log a message
        Log.w(fragment.logTag, "loadPost:onCancelled", databaseError.toException());
    }
}
