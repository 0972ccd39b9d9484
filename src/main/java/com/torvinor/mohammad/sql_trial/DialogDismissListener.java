/*
 * Dialog dismiss callback that keeps a DoseCalculator reference but takes no action when the
 * dialog is dismissed.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DoseCalculator calculator;

    DialogDismissListener(DoseCalculator doseCalculator) {
        calculator = doseCalculator;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
