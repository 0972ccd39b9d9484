/*
 * Confirms the whole-number amount from the dose keyboard dialog. Rejected input shows a toast and
 * keeps the dialog open; accepted input adds text built from the amount and
 * calculator.computedVolume to the shared DoseCalculator.doseSummary, closes the dialog and calls
 * updateDilution.
 */
package com.torvinor.mohammad.sql_trial;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class UnitInputClickListener implements View.OnClickListener {
    final EditText doseInput;
    final DoseCalculator calculator;
    final Dialog doseKeyBoard;
    final int type;

    UnitInputClickListener(DoseCalculator calculator, EditText doseInput, int type, Dialog doseKeyBoard) {
        this.calculator = calculator;
        this.doseInput = doseInput;
        this.type = type;
        this.doseKeyBoard = doseKeyBoard;
    }

    @Override
    public void onClick(View view) {
        // The exact strings "" and "0" are rejected, and so is text that is not a whole number.
        if (!doseInput.getText().toString().equals("") && !doseInput.getText().toString().equals("0")) {
            int enteredVal;
            try {
                enteredVal = Integer.parseInt(doseInput.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(calculator.activity, "Pls enter valid Number!!", Toast.LENGTH_SHORT).show();
                return;
            }


            // Type 0 appends the scaled volume text and type 1 the range text; any other type
            // appends nothing but still closes the dialog and updates the dilution.
            if ( type == 0 ) {
                DoseCalculator.doseSummary.append(VolumeText.formatVolumeScaled(enteredVal, calculator.computedVolume));
            } else if ( type == 1 ) {
                DoseCalculator.doseSummary.append(VolumeText.formatVolumeRange(enteredVal, calculator.computedVolume));

            }
            doseKeyBoard.dismiss();
            calculator.updateDilution();
        }
        else
        {
            Toast.makeText(calculator.activity, "Pls enter valid Number!!", Toast.LENGTH_SHORT).show();
        }
    }
}
