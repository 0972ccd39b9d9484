package com.torvinor.mohammad.sql_trial.update;

import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This is the first stage. It refills the scientific-info rows, opens the progress dialog that
 * later stages reuse, and then starts the indications stage.
 */
class ScientificInfoListener implements b.b.b.a.m.a_2 {
    final DatabaseUpdater updater;

    ScientificInfoListener(DatabaseUpdater updater) {
        this.updater = updater;
    }

    @Override
    public b.b.b.a.m.b_2 a(b.b.b.a.h element) {
        return b.b.b.a.m.a(element);
    }

    @Override
    public void a(b.b.b.a.b_2 element, boolean bool, b.b.b.a.a_2 dataSnapshot) {
        // On a failed read nothing is cleared and the chain stops here.
        if (element != null || !bool || dataSnapshot == null) {
            System.out.println("Failed to get DataSnapshot");
            return;
        }
        this.updater.drugTable.clearCountries();
        AlertDialog.Builder builder = new AlertDialog.Builder(this.updater.context);
        builder.setCancelable(false);
        builder.setView(R.layout.update_progress);
        DatabaseUpdater databaseUpdater = this.updater;
        databaseUpdater.progressDialog = builder.create();
        this.updater.progressDialog.show();
        ProgressBar mProgressBar = (ProgressBar) this.updater.progressDialog.findViewById(R.id.updateProgressBar);
        mProgressBar.setProgress(0);
        databaseUpdater = this.updater;
        // loadingText is set only here and is written by the indications and trade stages, so this
        // stage must run first.
        databaseUpdater.loadingText = (TextView) databaseUpdater.progressDialog.findViewById(R.id.loading_tv);
        this.updater.loadedCount = 0;
        Iterator it = dataSnapshot.a().iterator();
        while (it.hasNext()) {
            int currentVersion;
            b.b.b.a.a_2 myCountry = (b.b.b.a.a_2) it.next();
            if (myCountry.b("ver")) {
                currentVersion = 0;
                try {
                    // If the lookup fails, currentVersion stays 0 and every entry with a positive
                    // "ver" is skipped.
                    currentVersion = this.updater.context.getPackageManager().getPackageInfo(this.updater.context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                }
                // entries that need a newer app version are counted and skipped
                if (currentVersion < Integer.valueOf(myCountry.a("ver").e().toString()).intValue()) {
                    DatabaseUpdater databaseUpdater2 = this.updater;
                    databaseUpdater2.outdatedCount++;
                    continue;
                }
            }
            // The maximum is the total child count, which includes skipped entries.
            mProgressBar.setMax((int) dataSnapshot.b());
            // The result is discarded. A non-numeric c() value throws out of this callback before
            // the next stage is started.
            Integer.parseInt(myCountry.c());
            String scientificName = myCountry.a("scientificName").e().toString();
            String note = myCountry.a("note").e().toString();
            String trial = myCountry.a("trial").e().toString();
            String last_Rev = myCountry.a("last_Rev").e().toString();
            ArrayList<String> contentValues = new ArrayList<>();
            contentValues.add(null);//for ID + AutoIncrement
            contentValues.add(scientificName);
            contentValues.add(note);
            contentValues.add(trial);
            contentValues.add(last_Rev);

            // The list order, with the id placeholder first, is the order handed to
            // insertCountryRow.
            MainActivity.dbHelper.insertCountryRow(contentValues);
            DatabaseUpdater databaseUpdater3 = this.updater;
            databaseUpdater3.loadedCount++;
            mProgressBar.setProgress(this.updater.loadedCount);
        }
        this.updater.loadingText.setText("Loading 1 from 3");
        // The next stage is started only after every child has been inserted.
        this.updater.fetchIndications();
        Log.w("updateDatabase", "onComplete: Scientific info updated");
    }
}
