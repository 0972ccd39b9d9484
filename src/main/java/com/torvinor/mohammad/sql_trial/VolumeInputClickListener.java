/*
 * Confirms a whole-number volume from the volume keyboard dialog. Invalid input shows a toast and
 * leaves the dialog open, while a valid volume appends its formatted text, based on
 * calculator.computedVolume, to the shared DoseCalculator.doseSummary before the dialog closes and
 * updateDilution runs.
 */
package com.torvinor.mohammad.sql_trial;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class VolumeInputClickListener implements View.OnClickListener {
    final EditText volInput;
    final Dialog volumeKeyBoard;
    final DoseCalculator calculator;



    VolumeInputClickListener(DoseCalculator calculator, EditText volInput, Dialog volumeKeyBoard) {
        this.calculator = calculator;
        this.volInput = volInput;
        this.volumeKeyBoard = volumeKeyBoard;
    }

    @Override
    public void onClick(View view) {
        // The exact strings "" and "0" are rejected, and so is text that is not a whole number.
        if (!volInput.getText().toString().equals("") && !volInput.getText().toString().equals("0"))
            {

            int enteredVolume;
            try {
                enteredVolume = Integer.parseInt(volInput.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(calculator.activity, "Pls enter valid Number!!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Nothing here removes earlier text, so each accepted click adds another entry to
            // doseSummary.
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
