package com.torvinor.mohammad.sql_trial;

import android.content.DialogInterface;

/**
 * The no-match dialog's OK: the dialog closes itself, nothing else happens.
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
