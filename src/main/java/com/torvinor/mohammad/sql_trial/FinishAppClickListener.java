/*
 * Closes the activity when a dialog button is pressed; the button index is ignored, so every
 * button this listener is set on finishes.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.DialogInterface;

class FinishAppClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FinishAppClickListener(MainActivity activity) { this.activity = activity; }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
