/*
 * Handles a choice in a list dialog backed by a cursor. The clicked index moves the cursor to that
 * row, its scientific name fills the drug name field, and the suggestion dropdown opens.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.DialogInterface;
import android.database.Cursor;

class CursorItemDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final Cursor cursor;

    CursorItemDialogClickListener(MainActivity activity, Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {

        // Assumes the dialog lists items in the same order as the cursor rows.
        cursor.moveToPosition(index);

        String itemString = cursor.getString(cursor.getColumnIndexOrThrow
                (MainActivity.scientificColumns.scientificNameColumn));
        activity.drugNameInput.setText(itemString);

        activity.drugNameInput.showDropDown();
    }
}
