/*
 * Forwards a click on the attached view to the activity's calculate method, passing along the
 * clicked view.
 */
package com.torvinor.mohammad.sql_trial;

import android.view.View;

class CalculateClickListener implements View.OnClickListener {
    final MainActivity activity;

    CalculateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.calculate(v);
    }
}
