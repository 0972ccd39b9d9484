package com.torvinor.mohammad.sql_trial;

import android.content.DialogInterface;

class TermsDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    TermsDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        //check terms accepted or not
        if (activity.prefs.getString("accept", "").equalsIgnoreCase(""))
            System.exit(0);//terms not accepted
        else
        /*load the app*/
            activity.initViews();
    }
}
