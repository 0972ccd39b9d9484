package com.torvinor.mohammad.sql_trial;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class VolumeInputClickListener implements View.OnClickListener {
    final EditText volInput;
    final Dialog volumeKeyBoard;
    final DoseCalculator calculator;



    VolumeInputClickListener(DoseCalculator doseCalculator, EditText editText, Dialog dialog) {
        calculator = doseCalculator;
        volInput = editText;
        volumeKeyBoard = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only the exact strings "" and "0" are rejected; any other text goes straight to
        // Integer.parseInt.
        if (!volInput.getText().toString().equals("") && !volInput.getText().toString().equals("0"))
            {

            int enteredVolume = Integer.parseInt(volInput.getText().toString());
            // The summary is appended before the dialog closes and updateDilution runs.
            DoseCalculator.doseSummary.append(VolumeText.formatVolume(enteredVolume, calculator.computedVolume));

            volumeKeyBoard.dismiss();
            calculator.updateDilution();
        }
        else
        {
            Toast.makeText(calculator.activity, "Pls enter valid Number!!", Toast.LENGTH_SHORT).show();

        }
    }
}
