/*
 * Handles the rate button: marks the prompt as answered, opens the link stored in a string
 * resource, and dismisses the dialog.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

final class RateClickListener implements View.OnClickListener {
    final SharedPreferences.Editor editor;
    final Context context;
    final Dialog dialog;

    RateClickListener(SharedPreferences.Editor editor, Context context, Dialog dialog) {
        this.editor = editor;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The flag is committed before the activity starts, so the prompt stays off even if
        // starting the activity throws.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            editor.commit();
        }
        // ACTION_VIEW passes the parsed URI to whatever app handles it; ActivityNotFoundException
        // is thrown if none does.
        context.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.invitation_deep_link_demo))));
        dialog.dismiss();
    }
}
