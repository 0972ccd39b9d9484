package com.torvinor.mohammad.sql_trial.update;

import android.widget.Toast;

class CloudErrorListener implements b.b.b.a.n {

    final CloudDrugSync sync;
    CloudErrorListener(CloudDrugSync cloudDrugSync) {
        sync = cloudDrugSync;
    }

    @Override
    public void a(b.b.b.a.a_2 dataSnapshot) {
    }

    /**
     * Failure is only reported as a short toast through the static appContext.
     */
    @Override
    public void a(b.b.b.a.b_2 databaseError) {
        Toast.makeText(sync.appContext, "DatabaseError", Toast.LENGTH_SHORT).show();
    }
}
