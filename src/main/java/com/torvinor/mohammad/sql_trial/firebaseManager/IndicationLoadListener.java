package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.util.Log;

import com.torvinor.mohammad.sql_trial.data.Drug;
import com.torvinor.mohammad.sql_trial.data.Drug.DrugColumns;

class IndicationLoadListener implements b.b.b.a.n {
    final IndicationsFragment fragment;

    // Constructor.
    IndicationLoadListener(IndicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.b.b.a.a_2 dataSnapshot) {

        // Finds the first indication entry matching the drug's details and shows its key.
        for (b.b.b.a.a_2 snapshot : dataSnapshot.a()) {
            if (snapshot.a(DrugColumns.indicationColumn).e().equals(fragment.drug.indication)) {
                if (snapshot.a(DrugColumns.scientificNameColumn).e().equals(fragment.drug.scientificName)) {
                    if (snapshot.a(DrugColumns.routColumn).e().equals(fragment.drug.rout)) {
                        if (snapshot.a(DrugColumns.paramColumn).e().equals(fragment.drug.param)) {
                            Drug recievedDrug = new Drug();
                            // On a failed conversion, the empty Drug created above is kept, so the
                            // key is still recorded.
                            try {
                                recievedDrug = snapshot.a(Drug.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            recievedDrug.setPendingName(snapshot.c());
                            fragment.currentKey = snapshot.c();
                            fragment.nodeText.setText(fragment.currentKey);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void a(b.b.b.a.b_2 databaseError) {
        // Getting Post failed, log a message
        Log.w(fragment.logTag, "loadPost:onCancelled", databaseError.b());
    }
}
