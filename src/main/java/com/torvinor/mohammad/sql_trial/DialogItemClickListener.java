/*
 * Handles a pick in a list dialog: the picked entry's text becomes the activity's pending text,
 * and a weight table is loaded for it.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.DialogInterface;

import java.io.IOException;

import org.json.JSONException;

class DialogItemClickListener implements DialogInterface.OnClickListener {
    final CharSequence[] items;
    final MainActivity activity;

    DialogItemClickListener(MainActivity activity, CharSequence[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The index comes from the dialog and must fall within the items array given to the
        // constructor.
        String selection = items[item].toString();
        activity.pendingText = selection;
        // A failed load only prints the stack trace, and pendingText keeps the selection.
        try {
            activity.loadWeightTable(activity.pendingText);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
