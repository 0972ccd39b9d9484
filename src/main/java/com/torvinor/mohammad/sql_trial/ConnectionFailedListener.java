package com.torvinor.mohammad.sql_trial;

import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The Google client's connection-failed listener: says so in a toast.
 */
class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final log_in activity;

    ConnectionFailedListener(log_in activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(activity, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }
}
