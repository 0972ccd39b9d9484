/*
 * On each click of the attached view, calls a() on MainActivity's trialManager and does nothing
 * else.
 */
package com.torvinor.mohammad.sql_trial;

import android.view.View;

class MainActivityExtraClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainActivityExtraClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.trialManager.a();
    }
}
