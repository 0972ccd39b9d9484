/*
 * Shows a "DatabaseError" toast when the single read of the country node is cancelled; successful
 * data is ignored because CountryLoadListener handles it.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class CloudErrorListener implements ValueEventListener {

    final CloudDrugSync sync;
    CloudErrorListener(CloudDrugSync cloudDrugSync) {
        sync = cloudDrugSync;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // appContext is static and is reached here through the instance.
        Toast.makeText(sync.appContext, "DatabaseError", Toast.LENGTH_SHORT).show();
    }
}
