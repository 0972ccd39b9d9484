/*
 * Starts the dose calculation when the keyboard's search action is pressed in the attached text
 * field.
 */
package com.torvinor.mohammad.sql_trial;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CalculateOnDoneListener implements TextView.OnEditorActionListener {
    final MainActivity activity;

    CalculateOnDoneListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        /*doses task*/
            activity.calculate(v);
            // True marks the search action as handled; any other action returns false, so the
            // editor's default handling still runs.
            return true;
        }
        return false;
    }
}
