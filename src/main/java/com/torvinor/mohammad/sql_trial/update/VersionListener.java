/*
 * Reads the database's version node and takes the highest numeric child value as the remote
 * version. It compares that with the installed version passed in from preferences, showing the
 * download snackbar when the remote one is higher and a toast otherwise.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;


class VersionListener implements Transaction.Handler {
    final int installedVersion;
    final DatabaseUpdater updater;

    VersionListener(DatabaseUpdater updater, int version) {
        this.updater = updater;
        this.installedVersion = version;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        // A failed read offers nothing and reports no result.
        if (databaseError != null || dataSnapshot == null) {
            return;
        }
        // The highest child is compared once all are read, and a non-numeric value is logged and
        // skipped.
        for (DataSnapshot mySnapshot : dataSnapshot.getChildren()) {
            try {
                // Each parsed value is compared with the running maximum, which starts at 0 on a
                // new updater.
                this.updater.newVersion = Math.max(this.updater.newVersion, Integer.parseInt(mySnapshot.getValue().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: children 3, 5 and 4 give newVersion 5; with an installed version of 4 the
        // snackbar appears, and with 5 the toast does.
        if (this.updater.newVersion > this.installedVersion) {
            this.updater.showUpdateSnackbar();
        } else {
            Toast.makeText(this.updater.context, "No updates available", Toast.LENGTH_SHORT).show();
        }
    }
}
