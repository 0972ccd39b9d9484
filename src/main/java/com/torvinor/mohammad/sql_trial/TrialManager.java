package com.torvinor.mohammad.sql_trial;

import android.app.AlertDialog;
import android.widget.Toast;

/**
 * The app's trial check: an activated user, or one within 30 days of the first date, may use the
 * app; otherwise the trial-ended dialog closes it.
 */
class TrialManager {
    static final long TRIAL_DAYS = 30;
    static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    final MainActivity activity;

    TrialManager(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns whether the app may be used and shows the state.
     */
    boolean a() {
        if ("ok".equals(activity.prefs.getString(MainActivity.dbPaths.ownerName, ""))) {
            Toast.makeText(activity, "Activated version", Toast.LENGTH_SHORT).show();
            return true;
        }
        long firstDate = activity.prefs.getLong("first_date", 0);
        long daysUsed = (System.currentTimeMillis() - firstDate) / DAY_MILLIS;
        // Only 0 to 29 days after the first date: a first date days ahead (the clock set back)
        // is no trial.
        if (firstDate != 0 && daysUsed >= 0 && daysUsed < TRIAL_DAYS) {
            Toast.makeText(activity, "Trial version: " + (TRIAL_DAYS - daysUsed) + " days left",
                    Toast.LENGTH_SHORT).show();
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Trial ended")
                .setMessage("The trial period has ended.")
                .setCancelable(false)
                .setPositiveButton("Exit", new FinishAppClickListener(activity))
                .show();
        return false;
    }
}
