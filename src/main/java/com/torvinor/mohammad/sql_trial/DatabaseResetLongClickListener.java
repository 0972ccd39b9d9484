/*
 * On a long press, deletes the local database file, rebuilds the database through the activity and
 * shows a short toast.
 */
package com.torvinor.mohammad.sql_trial;

import android.view.View;
import android.widget.Toast;

class DatabaseResetLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    DatabaseResetLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        MainActivity.dbHelper.deleteDatabaseFile();
        activity.initDatabase();
        Toast.makeText(activity, "Updated!!!", Toast.LENGTH_SHORT).show();
        // False leaves the long press unconsumed, so the view may also run its normal click on
        // release.
        return false;
    }

}
