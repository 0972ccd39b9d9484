/*
 * On each click of the attached view, opens the main screen's drug picker through showDrugPicker.
 */
package com.torvinor.mohammad.sql_trial;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {


    final MainActivity activity;

    MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.showDrugPicker();

    }
}
