package com.torvinor.mohammad.sql_trial.update;

import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.torvinor.mohammad.sql_trial.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This is the last stage. It adds trade rows, saves newVersion as installed, closes the dialog and
 * reports the skipped entries.
 */
class TradeInfoListener implements b.b.b.a.m.a_2 {
    final DatabaseUpdater updater;

    TradeInfoListener(DatabaseUpdater updater) {
        this.updater = updater;
    }

    @Override
    public b.b.b.a.m.b_2 a(b.b.b.a.h element) {
        return b.b.b.a.m.a(element);
    }

    @Override
    public void a(b.b.b.a.b_2 element, boolean bool, b.b.b.a.a_2 dataSnapshot) {
        // On failure the version is not saved, so the next checkVersion still offers the update,
        // and the progress dialog is closed.
        if (element != null || !bool || dataSnapshot == null) {
            System.out.println("Failed to get DataSnapshot");
            this.updater.progressDialog.dismiss();
        }
        else {
            System.out.println("Successfully get DataSnapshot");
            this.updater.loadingText.setText("Loading 3 from 3");
            this.updater.drugTable.deleteEmptyTradeInfo();
            Iterator it = dataSnapshot.a().iterator();
            while (it.hasNext()) {
                // These are reset for each child so that values never carry over from the previous
                // entry.
                String barCode=null,  trName=null,  scName=null, form=null, volume=null, concentration=null, note=null, userAdded=null;
                b.b.b.a.a_2 mySnapshot = (b.b.b.a.a_2) it.next();
                if (mySnapshot.b("ver")) {
                    int currentVersion = 0;
                    try {
                        // If the lookup fails, currentVersion stays 0 and every entry with a
                        // positive "ver" is skipped.
                        currentVersion = this.updater.context.getPackageManager().getPackageInfo(this.updater.context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    // entries that need a newer app version are counted and skipped
                    if (currentVersion < Integer.valueOf(mySnapshot.a("ver").e().toString()).intValue()) {
                        DatabaseUpdater databaseUpdater = this.updater;
                        databaseUpdater.outdatedCount++;
                        continue;
                    }
                }
                // fields after a failing one stay null
                try {
                    barCode = mySnapshot.a(this.updater.fieldNames.barCodeColumn).e().toString();
                    trName = mySnapshot.a(this.updater.fieldNames.tradeNameColumn).e().toString();
                    scName = mySnapshot.a(this.updater.fieldNames.scientificNameColumn).e().toString();
                    form = mySnapshot.a(this.updater.fieldNames.formColumn).e().toString();
                    volume = mySnapshot.a(this.updater.fieldNames.volumeColumn).e().toString();
                    concentration = mySnapshot.a(this.updater.fieldNames.concentrationColumn).e().toString();
                    note = mySnapshot.a(this.updater.fieldNames.noteColumn).e().toString();
                    userAdded = mySnapshot.a(this.updater.fieldNames.userAddedColumn).e().toString();
                } catch (Exception ex2) {
                    Log.d("updateDatabase", "onComplete updateTradeInfo: " + ex2.getMessage());
                    ex2.printStackTrace();
                }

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

                // The row is inserted even when reading failed partway, with null in the fields
                // that were not reached.
                MainActivity.dbHelper.insertTradeRow(contentValues);
            }
            // commit() writes synchronously. Because the version is saved only here, a run that
            // stops in an earlier stage leaves the old version stored.
            this.updater.prefsEditor.putInt("myVersion", this.updater.newVersion).commit();
            Log.w("updateDatabase", "onComplete: Trade info updated");
            this.updater.progressDialog.dismiss();
            // This is the total skipped across all three stages, and across every run of this
            // updater instance.
            if (this.updater.outdatedCount > 0) Toast.makeText(this.updater.context, String.valueOf(this.updater.outdatedCount) + " drugs need update!!", Toast.LENGTH_SHORT).show();
        }
    }
}
