/*
 * Second of three update stages: replaces the local drug dosing rows with the children of the
 * database's indications node, then starts the trade info stage. Each child gives one row.
 * Children needing a newer app version are counted and skipped. Children missing a required field
 * are dropped by the per-entry catch while the loop goes on.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import com.torvinor.mohammad.sql_trial.MainActivity;
import com.torvinor.mohammad.sql_trial.data.Drug;

import java.util.ArrayList;

class IndicationListener implements Transaction.Handler {
    final DatabaseUpdater updater;

    IndicationListener(DatabaseUpdater updater) {
        this.updater = updater;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        // A database error, an uncommitted result or a null snapshot counts as a failure, and
        // nothing is cleared or inserted; the progress dialog is closed.
        if (databaseError != null || !committed || dataSnapshot == null) {
            System.out.println("Failed to get DataSnapshot");
            this.updater.progressDialog.dismiss();
        } else {
            this.updater.loadingText.setText("Loading 2 from 3");
            // The drug rows are removed only after a successful read and before any insert, so a
            // skipped entry leaves no row behind.
            this.updater.dbHelper.clearDrugs();
            ArrayList<Drug> myList = new ArrayList<>();
            for (DataSnapshot myDrug : dataSnapshot.getChildren()) {
                String key;
                if (myDrug.hasChild("ver")) {
                    int currentVersion = 0;
                    try {
                        // If the package lookup fails the version stays 0, so every entry with a
                        // positive ver is skipped.
                        currentVersion = this.updater.context.getPackageManager().getPackageInfo(this.updater.context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    // entries that need a newer app version are counted and skipped
                    if (currentVersion < Integer.parseInt(myDrug.child("ver").getValue().toString())) {
                        this.updater.outdatedCount++;
                        continue;
                    }
                }
                try {
                    key = myDrug.getKey();
                    // indication, scientificName, rout, param, doseFrom, dosePer and divided are
                    // required: a missing one makes toString throw, and the catch below drops the
                    // whole entry.
                    String indication = myDrug.child("indication").getValue().toString();
                    String scientificName = myDrug.child("scientificName").getValue().toString();
                    String rout = myDrug.child("rout").getValue().toString();
                    String param = myDrug.child("param").getValue().toString();
                    String doseFrom = myDrug.child("doseFrom").getValue().toString();
                    // A missing doseTo becomes "0", while maxDose, duration, note and ref below
                    // become empty strings.
                    String doseTo = myDrug.child("doseTo").getValue() == null ? "0" : myDrug.child("doseTo").getValue().toString();
                    String dosePer = myDrug.child("dosePer").getValue().toString();
                    String divided = myDrug.child("divided").getValue().toString();
                    String maxDose = myDrug.child("maxDose").getValue() == null ? "" : myDrug.child("maxDose").getValue().toString();
                    String duration = myDrug.child("duration").getValue() == null ? "" : myDrug.child("duration").getValue().toString();
                    String note = myDrug.child("note").getValue() == null ? "" : myDrug.child("note").getValue().toString();
                    String ref = myDrug.child("ref").getValue() == null ? "" : myDrug.child("ref").getValue().toString();
                    myList.add(new Drug(indication, scientificName, rout, param, doseFrom, doseTo, dosePer, divided, maxDose, duration, note, ref));

                    // The list order, the key followed by the twelve fields as read above, is the
                    // column order passed to insertDrugRow.
                    ArrayList<String> contentValues = new ArrayList<>();
                    // Unlike the other stages, the child's key fills the first column
                    // instead of null.
                    contentValues.add(key);
                    contentValues.add(indication);
                    contentValues.add(scientificName);
                    contentValues.add(rout);
                    contentValues.add(param);
                    contentValues.add(doseFrom);
                    contentValues.add(doseTo);
                    contentValues.add(dosePer);
                    contentValues.add(divided);
                    contentValues.add(maxDose);
                    contentValues.add(duration);
                    contentValues.add(note);
                    contentValues.add(ref);

                    MainActivity.dbHelper.insertDrugRow(contentValues);
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }

            }
            Log.w("updateDatabase", "onComplete: indications updated");
            // The next stage starts only after the whole loop, so indications are fully written
            // before trade info is read.
            this.updater.fetchTradeInfo();
        }
    }
}
