/*
 * On each click of the attached view, calls MainActivity.clearInputs to reset the main screen's
 * inputs.
 */
package com.torvinor.mohammad.sql_trial;

import android.view.View;

class MainActivityActionClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainActivityActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.clearInputs();

    }
}
