package com.torvinor.mohammad.sql_trial;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Turns the height in cm into the body surface area, sqrt(height x weight / 3600), that
 * DoseCalculator multiplies m2 doses by.
 */
class VolumeConfirmListener implements View.OnClickListener {
    final EditText heightInput;
    final Dialog dialog;

    VolumeConfirmListener(EditText heightInput, Dialog dialog) {
        this.heightInput = heightInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String height = heightInput.getText().toString();
        if (height.equals("") || height.equals("0")) {
            Toast.makeText(DoseSearch.context, "Pls enter valid Number!!", Toast.LENGTH_SHORT).show();
            return;
        }
        DoseSearch.drugInfo.scale = Math.sqrt(Double.parseDouble(height) * MainActivity.weightKg / 3600);
        dialog.dismiss();
        DoseSearch.doseDisplay.initialize(MainActivity.weightKg, DoseSearch.drugInfo, DoseSearch.columns, DoseSearch.context);
    }
}
