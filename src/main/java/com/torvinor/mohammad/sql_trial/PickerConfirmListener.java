package com.torvinor.mohammad.sql_trial;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

/**
 * The picked volume after reconstitution becomes the vial's quantity, which DoseCalculator reads.
 */
class PickerConfirmListener implements View.OnClickListener {
    final NumberPicker picker;
    final Dialog dialog;

    PickerConfirmListener(NumberPicker picker, Dialog dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DoseSearch.medicine.defaultQuantity = picker.getValue();
        dialog.dismiss();
        DoseSearch.showDose();
    }
}
