/*
 * Handles the confirm button of the dilution dialog by writing the entered volume and hours into
 * the shared DoseCalculator.order and checking them against calculator.minVolume. Invalid hours or
 * too small a volume show a toast and keep the dialog open. Otherwise extraInfo may be computed,
 * the dialog closes and finishCalculation runs last, reading the values stored here.
 */
package com.torvinor.mohammad.sql_trial;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class DilutionConfirmListener implements View.OnClickListener {
    final EditText amtInput;
    final Context context;
    final Dialog dilutionConfirmDialog;
    final EditText infTime;
    final DoseCalculator calculator;

    DilutionConfirmListener(DoseCalculator calculator, EditText amtInput, EditText infTime, Context context, Dialog dilutionConfirmDialog) {
        this.calculator = calculator;
        this.amtInput = amtInput;
        this.infTime = infTime;
        this.context = context;
        this.dilutionConfirmDialog = dilutionConfirmDialog;
    }

    @Override
    public void onClick(View view) {
        // totalDose is stored before the hours are checked, so it keeps the new value even when
        // the hours are rejected. A volume that does not parse counts as 0, which is refused below.
        try {
            DoseCalculator.order.totalDose = Double.parseDouble(amtInput.getText().toString());
        } catch (NumberFormatException e) {
            DoseCalculator.order.totalDose = 0;
        }
        Toast toast;
        if (infTime.getText().toString().isEmpty()) {
            toast = Toast.makeText(context, "Enter Valid Hours", Toast.LENGTH_SHORT);
            toast.show();
        } else {
            try {
                DoseCalculator.order.extraDose = Double.parseDouble(infTime.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(context, "Enter Valid Hours", Toast.LENGTH_SHORT).show();
                return;
            }
            // The smallest allowed volume is the per-hour minimum times the hours, e.g. 5 mL/hour
            // over 4 hours gives 20 mL.
            double finalVolume = calculator.minVolume * DoseCalculator.order.extraDose;
            double numberBags = DoseCalculator.order.totalDose / DoseCalculator.order.extraDose;
            // Both sides are truncated to int, so 20.7 required against 20.3 entered compares 20 >
            // 20 and is accepted.
            if ((int) finalVolume > (int) DoseCalculator.order.totalDose || DoseCalculator.order.totalDose == 0) {
                Toast.makeText(context, "Dilution volume not less than: " + TextFormatter.formatNumber(finalVolume) + "mL", Toast.LENGTH_SHORT).show();
                return;
            }
            // Zero hours or a zero upper limit skips computeExtraInfo, so the infinite numberBags
            // that comes from dividing by zero hours is never passed on.
            if (DoseCalculator.order.upperLimit * DoseCalculator.order.extraDose != 0) {
                DoseCalculator.order.extraInfo = DoseCalculator.computeExtraInfo(calculator, numberBags);
            }
            dilutionConfirmDialog.dismiss();
            calculator.finishCalculation();
        }
    }
}
