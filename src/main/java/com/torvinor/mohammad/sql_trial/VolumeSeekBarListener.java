/*
 * Per-dose counterpart of the rate seek bar: maps progress onto a dose between baseDose and
 * startDose, sets the calculator's minimum volume and the order's ratio and upper limit, and shows
 * them per dose. It leaves order.interval and order.multiplier untouched and clears the per-minute
 * text.
 */
package com.torvinor.mohammad.sql_trial;

import android.widget.SeekBar;
import android.widget.TextView;

import com.torvinor.mohammad.sql_trial.data.TradeInfo;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TextView perMinuteText;
    final int max;
    final TextView doseText;
    final DoseCalculator calculator;
    final TextView minVolumeText;
    final TextView upperLimitText;

    VolumeSeekBarListener(DoseCalculator calculator, int max, TextView minVolumeText, TextView upperLimitText, TextView doseText, TextView perMinuteText) {
        this.calculator = calculator;
        this.max = max;
        this.minVolumeText = minVolumeText;
        this.upperLimitText = upperLimitText;
        this.doseText = doseText;
        this.perMinuteText = perMinuteText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double begin = DoseCalculator.order.startDose;
        double end = DoseCalculator.order.baseDose;
        // Same linear map as the rate listener: progress 0 gives baseDose, progress max gives
        // startDose.
        double current = ((double) progress / max) * (begin - end) + end;
        // DilutionConfirmListener multiplies this by the entered hours to get the smallest
        // acceptable volume.
        calculator.minVolume = current / DoseCalculator.order.lowerLimit;
        minVolumeText.setText("Minimum volume allowed is: " + TextFormatter.formatNumber(calculator.minVolume) + "mL/hour");
        // The upper limit runs from computedVolume to toVolume as progress goes from 0 to max.
        DoseCalculator.order.ratio = ((double) progress / max) * (Double.parseDouble(calculator.toVolume) - Double.parseDouble(calculator.computedVolume));
        DoseCalculator.order.upperLimit = DoseCalculator.order.ratio + Double.parseDouble(calculator.computedVolume);
        upperLimitText.setText(TextFormatter.formatNumber(DoseCalculator.order.upperLimit) + "mL/dose");
        doseText.setText(TextFormatter.formatNumber(current) + TradeInfo.getUnit() + "/dose");
        perMinuteText.setText("");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
