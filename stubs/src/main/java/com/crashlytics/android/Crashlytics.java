// Stand-in for Crashlytics, the crash-report library: records crash-report keys (own code, written from its callers).
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "CrashKeys";

    /** Records a key and its value for a crash report (logged). */
    public static void setString(String key, String value) {
        // Only logs the pair, where Crashlytics attaches it to later crash reports.
        Log.i(TAG, key + " = " + value);
    }
}
