package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.util.Log;

import com.torvinor.mohammad.sql_trial.data.ScientificInfo;

class ScientificLoadListener implements b.b.b.a.n {
    final ScientificInfoFragment fragment;

    // Constructor.
    ScientificLoadListener(ScientificInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b.b.b.a.a_2 dataSnapshot) {

        // The match is on scientific name only, and the first match wins. With no match, nodeKey
        // stays unchanged.
        for (b.b.b.a.a_2 snapshot : dataSnapshot.a()) {
            // String.valueOf turns a null value into "null" instead of throwing on equals.
            if(String.valueOf(snapshot
                    .a(fragment.scientificInfo.scientificNameColumn)
                    .e()).equals(fragment.drugData.getVolume())){
                ScientificInfo recievedScientificInfo = new ScientificInfo();
                // If the conversion fails, the empty instance is kept so the row id can still be
                // set.
                try {
                    recievedScientificInfo = snapshot.a(ScientificInfo.class);
                } catch(Exception e){
                    e.printStackTrace();
                }

                recievedScientificInfo.setRowId(snapshot.c());
                fragment.nodeKey = snapshot.c();
                fragment.nodeText.setText(fragment.nodeKey);
                break;
            }

        }
    }

    @Override
    public void a(b.b.b.a.b_2 databaseError) {
        // Getting Post failed, log a message
        Log.w(fragment.tag, "loadPost:onCancelled", databaseError.b());

    }
}
