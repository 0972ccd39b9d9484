/*
 * Starts the three-stage download through the updater when the snackbar's Download action is
 * pressed.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final DatabaseUpdater updater;

    DownloadClickListener(DatabaseUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(View v) {
        this.updater.startUpdate();
    }
}
