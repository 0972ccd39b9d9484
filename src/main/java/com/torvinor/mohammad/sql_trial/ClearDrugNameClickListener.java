/*
 * Empties the activity's drug name input when the attached view is clicked; the listener holds
 * nothing but the activity.
 */
package com.torvinor.mohammad.sql_trial;

import android.view.View;

class ClearDrugNameClickListener implements View.OnClickListener {
    final MainActivity activity;

    ClearDrugNameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //clear input editText
        activity.drugNameInput.setText("");

    }
}
