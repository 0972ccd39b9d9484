package com.torvinor.mohammad.sql_trial;

import android.widget.Toast;

/**
 * The Google client's connection-failed listener: says so in a toast.
 */
class ConnectionFailedListener implements com.google.android.gms.common.api.f.c_2 {
    final log_in activity;

    ConnectionFailedListener(log_in activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.google.android.gms.common.ConnectionResult connectionResult) {
        Toast.makeText(activity, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }
}
