/*
 * Records that the terms were accepted by storing "accept" under the "accept" preference key, then
 * closes the dialog passed to the constructor.
 */
package com.torvinor.mohammad.sql_trial;

import android.app.Dialog;
import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    AcceptClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.prefsEditor.putString("accept", "accept");
        // commit writes synchronously, so the key is already saved when dismiss runs and any
        // dismiss handling reads it.
        activity.prefsEditor.commit();
        dialog.dismiss();
    }
}
