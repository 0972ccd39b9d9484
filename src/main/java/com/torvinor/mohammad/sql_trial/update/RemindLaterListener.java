/*
 * Handles "Remind me later" by emptying the "apprater" preferences, so on the next countLaunch the
 * launch count and first-launch time start over from nothing.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RemindLaterListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Dialog dialog;

    RemindLaterListener(SharedPreferences.Editor editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (editor != null)
            editor.clear().commit();
        dialog.dismiss();
    }
}
