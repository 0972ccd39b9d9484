package com.torvinor.mohammad.sql_trial.update;

import android.widget.Toast;

import java.util.Iterator;

/**
 * Decides whether to offer an update by comparing the remote version with the one saved after the
 * last completed download.
 */
class VersionListener implements b.b.b.a.m.a_2 {
    final int installedVersion;
    final DatabaseUpdater updater;

    VersionListener(DatabaseUpdater updater, int version) {
        this.updater = updater;
        this.installedVersion = version;
    }

    @Override
    public b.b.b.a.m.b_2 a(b.b.b.a.h element) {
        return b.b.b.a.m.a(element);
    }

    @Override
    public void a(b.b.b.a.b_2 element, boolean bool, b.b.b.a.a_2 dataSnapshot) {
        // A failed read offers nothing and reports no result.
        if (element != null || dataSnapshot == null) {
            return;
        }
        // The highest child is compared once all are read, and a non-numeric value is logged and
        // skipped.
        Iterator it = dataSnapshot.a().iterator();
        while (it.hasNext()) {
            b.b.b.a.a_2 mySnapshot = (b.b.b.a.a_2) it.next();
            try {
                DatabaseUpdater databaseUpdater = this.updater;
                // This is kept on the updater so the trade stage can save it once all stages have
                // run.
                databaseUpdater.newVersion = Math.max(databaseUpdater.newVersion, Integer.parseInt(mySnapshot.e().toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.updater.newVersion > this.installedVersion) {
            this.updater.showUpdateSnackbar();
        } else {
            Toast.makeText(this.updater.context, "No updates available", Toast.LENGTH_SHORT).show();
        }
    }
}
