package com.torvinor.mohammad.sql_trial.update;

import android.content.pm.PackageManager;
import android.util.Log;

import com.torvinor.mohammad.sql_trial.MainActivity;
import com.torvinor.mohammad.sql_trial.data.Drug;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This is the second stage. It replaces the drug rows and then starts the trade stage. On a failed
 * read, the chain stops here.
 */
class IndicationListener implements b.b.b.a.m.a_2 {
    final DatabaseUpdater updater;

    IndicationListener(DatabaseUpdater updater) {
        this.updater = updater;
    }

    @Override
    public b.b.b.a.m.b_2 a(b.b.b.a.h element) {
        return b.b.b.a.m.a(element);
    }

    @Override
    public void a(b.b.b.a.b_2 element, boolean bool, b.b.b.a.a_2 dataSnapshot) {
        // A non-null first argument, a false flag or a null snapshot counts as a failure, and
        // nothing is cleared or inserted; the progress dialog is closed.
        if (element != null || !bool || dataSnapshot == null) {
            System.out.println("Failed to get DataSnapshot");
            this.updater.progressDialog.dismiss();
        } else {
            this.updater.loadingText.setText("Loading 2 from 3");
            // This is reached only after a successful read.
            this.updater.drugTable.clearDrugs();
            ArrayList<Drug> myList = new ArrayList<>();
            Iterator it = dataSnapshot.a().iterator();
            while (it.hasNext()) {
                String str;
                b.b.b.a.a_2 myDrug = (b.b.b.a.a_2) it.next();
                if (myDrug.b("ver")) {
                    int currentVersion = 0;
                    try {
                        // If the lookup fails, currentVersion stays 0 and every entry with a
                        // positive "ver" is skipped.
                        currentVersion = this.updater.context.getPackageManager().getPackageInfo(this.updater.context.getPackageName(), 0).versionCode;
                    } catch (PackageManager.NameNotFoundException ex) {
                        ex.printStackTrace();
                    }
                    // entries that need a newer app version are counted and skipped
                    if (currentVersion < Integer.valueOf(myDrug.a("ver").e().toString()).intValue()) {
                        DatabaseUpdater databaseUpdater = this.updater;
                        databaseUpdater.outdatedCount++;
                        continue;
                    }
                }
                // An exception while reading or inserting drops only this entry, and the loop goes
                // on.
                try {
                    str = myDrug.c().toString();
                    String indication = myDrug.a("indication").e().toString();
                    String scientificName = myDrug.a("scientificName").e().toString();
                    String rout = myDrug.a("rout").e().toString();
                    String param = myDrug.a("param").e().toString();
                    String doseFrom = myDrug.a("doseFrom").e().toString();
                    String doseTo = myDrug.a("doseTo").e() == null ? "0" : myDrug.a("doseTo").e().toString();
                    String dosePer = myDrug.a("dosePer").e().toString();
                    String divided = myDrug.a("divided").e().toString();
                    String maxDose = myDrug.a("maxDose").e() == null ? "" : myDrug.a("maxDose").e().toString();
                    String duration = myDrug.a("duration").e() == null ? "" : myDrug.a("duration").e().toString();
                    String note = myDrug.a("note").e() == null ? "" : myDrug.a("note").e().toString();
                    String ref = myDrug.a("ref").e() == null ? "" : myDrug.a("ref").e().toString();
                    myList.add(new Drug(indication, scientificName, rout, param, doseFrom, doseTo, dosePer, divided, maxDose, duration, note, ref));

                    ArrayList<String> contentValues = new ArrayList<>();
                    // Unlike the other stages, the child's c() value fills the first column
                    // instead of null.
                    contentValues.add(str);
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
            // The trade stage is started from inside this callback, so trade rows load only after
            // the drug rows.
            this.updater.fetchTradeInfo();
        }
    }
}
