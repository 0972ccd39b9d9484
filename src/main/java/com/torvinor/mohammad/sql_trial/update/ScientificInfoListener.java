/*
 * First update stage: replaces the local scientific info rows with the children of the database's
 * scientificInfo node, one row per child, while showing a progress dialog. It creates the dialog
 * and loading text that the indications and trade info stages later update and close. It starts
 * the indications stage when its loop ends.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.MainActivity;

import java.util.ArrayList;

class ScientificInfoListener implements Transaction.Handler {
    final DatabaseUpdater updater;

    ScientificInfoListener(DatabaseUpdater updater) {
        this.updater = updater;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        // On a failed read nothing is cleared and the chain stops here.
        if (databaseError != null || !committed || dataSnapshot == null) {
            System.out.println("Failed to get DataSnapshot");
            return;
        }
        this.updater.dbHelper.clearScientificInfo();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.updater.context);
        // The user cannot cancel the dialog; it closes only through the dismiss calls in the later
        // stages.
        builder.setCancelable(false);
        builder.setView(R.layout.update_progress);
        this.updater.progressDialog = builder.create();
        this.updater.progressDialog.show();
        // The views are looked up after show, since the dialog's content view is installed when it
        // is first shown.
        ProgressBar mProgressBar = (ProgressBar) this.updater.progressDialog.findViewById(R.id.updateProgressBar);
        mProgressBar.setProgress(0);
        this.updater.loadingText = (TextView) this.updater.progressDialog.findViewById(R.id.loading_tv);
        this.updater.loadedCount = 0;
        for (DataSnapshot entry : dataSnapshot.getChildren()) {
            int currentVersion;
            if (entry.hasChild("ver")) {
                currentVersion = 0;
                try {
                    // A failed package lookup leaves the version at 0, so any entry with a
                    // positive ver is counted as outdated.
                    currentVersion = this.updater.context.getPackageManager().getPackageInfo(this.updater.context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                }
                // entries that need a newer app version are counted and skipped
                if (currentVersion < Integer.parseInt(entry.child("ver").getValue().toString())) {
                    this.updater.outdatedCount++;
                    continue;
                }
            }
            // The maximum is the count of all children, skipped ones included; for example, 10
            // children with 2 skipped end with the bar at 8 of 10.
            mProgressBar.setMax((int) dataSnapshot.getChildrenCount());
            // The result is discarded. A non-numeric key throws out of this callback before
            // the next stage is started.
            Integer.parseInt(entry.getKey());
            // These four fields have no null check or catch, so a missing one throws out of
            // onComplete and fetchIndications is never called.
            String scientificName = entry.child("scientificName").getValue().toString();
            String note = entry.child("note").getValue().toString();
            String trial = entry.child("trial").getValue().toString();
            String last_Rev = entry.child("last_Rev").getValue().toString();
            ArrayList<String> contentValues = new ArrayList<>();
            contentValues.add(null);//for ID + AutoIncrement
            contentValues.add(scientificName);
            contentValues.add(note);
            contentValues.add(trial);
            contentValues.add(last_Rev);

            // The list order, with the id placeholder first, is the order handed to
            // insertScientificRow.
            MainActivity.dbHelper.insertScientificRow(contentValues);
            // loadedCount counts inserted rows only and drives the bar's progress.
            this.updater.loadedCount++;
            mProgressBar.setProgress(this.updater.loadedCount);
        }
        this.updater.loadingText.setText("Loading 1 from 3");
        this.updater.fetchIndications();
        Log.w("updateDatabase", "onComplete: Scientific info updated");
    }
}
