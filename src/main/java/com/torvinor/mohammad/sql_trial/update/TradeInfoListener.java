/*
 * Last update stage: adds a local trade row for each child of the database's tradeInfo node, using
 * the column names in TradeInfo.TradeColumns as child keys. After every child is processed, it
 * stores newVersion under "myVersion", closes the progress dialog and reports how many entries
 * across all three stages need a newer app version. The version check matches the other stages.
 * Unlike the indications stage, a child with unreadable fields is still inserted.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import com.torvinor.mohammad.sql_trial.MainActivity;

import java.util.ArrayList;

class TradeInfoListener implements Transaction.Handler {
    final DatabaseUpdater updater;

    TradeInfoListener(DatabaseUpdater updater) {
        this.updater = updater;
    }

    @Override
    public Transaction.Result doTransaction(MutableData mutableData) {
        return Transaction.success(mutableData);
    }

    @Override
    public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {
        // On failure the version is not saved, so the next checkVersion still offers the update,
        // and the progress dialog is closed.
        if (databaseError != null || !committed || dataSnapshot == null) {
            System.out.println("Failed to get DataSnapshot");
            this.updater.progressDialog.dismiss();
        }
        else {
            System.out.println("Successfully get DataSnapshot");
            this.updater.loadingText.setText("Loading 3 from 3");
            // This is the only removal step in this stage, and it runs once before any insert.
            this.updater.dbHelper.deleteEmptyTradeInfo();
            for (DataSnapshot mySnapshot : dataSnapshot.getChildren()) {
                String barCode=null,  trName=null,  scName=null, form=null, volume=null, concentration=null, note=null, userAdded=null;
                if (mySnapshot.hasChild("ver")) {
                    int currentVersion = 0;
                    try {
                        // If the lookup throws, currentVersion stays 0 and every entry carrying a
                        // positive ver is counted as outdated.
                        currentVersion = this.updater.context.getPackageManager().getPackageInfo(this.updater.context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    // entries that need a newer app version are counted and skipped
                    if (currentVersion < Integer.parseInt(mySnapshot.child("ver").getValue().toString())) {
                        this.updater.outdatedCount++;
                        continue;
                    }
                }
                // fields after a failing one stay null
                try {
                    barCode = mySnapshot.child(this.updater.fieldNames.barCodeColumn).getValue().toString();
                    trName = mySnapshot.child(this.updater.fieldNames.tradeNameColumn).getValue().toString();
                    scName = mySnapshot.child(this.updater.fieldNames.scientificNameColumn).getValue().toString();
                    form = mySnapshot.child(this.updater.fieldNames.formColumn).getValue().toString();
                    volume = mySnapshot.child(this.updater.fieldNames.volumeColumn).getValue().toString();
                    concentration = mySnapshot.child(this.updater.fieldNames.concentrationColumn).getValue().toString();
                    note = mySnapshot.child(this.updater.fieldNames.noteColumn).getValue().toString();
                    userAdded = mySnapshot.child(this.updater.fieldNames.userAddedColumn).getValue().toString();
                } catch (Exception ex2) {
                    Log.d("updateDatabase", "onComplete updateTradeInfo: " + ex2.getMessage());
                    ex2.printStackTrace();
                }

                // The row is inserted even when the read above failed; for example, a missing note
                // child leaves note and userAdded null in the list.
                ArrayList<String> contentValues = new ArrayList<>();
                contentValues.add(null);//for ID + AutoIncrement
                contentValues.add(barCode);
                contentValues.add(trName);
                contentValues.add(scName);
                contentValues.add(form);
                contentValues.add(volume);
                contentValues.add(concentration);
                contentValues.add(note);
                contentValues.add(userAdded);

                MainActivity.dbHelper.insertTradeRow(contentValues);
            }
            // commit writes the preference synchronously. The stored value is the newVersion set
            // by VersionListener, so checkVersion must have completed on this same updater, or 0
            // is stored.
            this.updater.prefsEditor.putInt("myVersion", this.updater.newVersion).commit();
            Log.w("updateDatabase", "onComplete: Trade info updated");
            this.updater.progressDialog.dismiss();
            // For example, three skipped entries across the stages show "3 drugs need update!!";
            // with none, no toast appears.
            if (this.updater.outdatedCount > 0) Toast.makeText(this.updater.context, String.valueOf(this.updater.outdatedCount) + " drugs need update!!", Toast.LENGTH_SHORT).show();
        }
    }
}
