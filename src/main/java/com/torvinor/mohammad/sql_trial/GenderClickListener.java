/*
 * Opens the activity's gender dialog when the attached view is clicked; no other work happens
 * here.
 */
package com.torvinor.mohammad.sql_trial;

import android.view.View;

class GenderClickListener implements View.OnClickListener {
    final MainActivity activity;

    GenderClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.showGenderDialog();
    }
}
