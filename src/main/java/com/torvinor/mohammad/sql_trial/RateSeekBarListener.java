/*
 * Recomputes the infusion rate whenever the seek bar moves. It stores the rate and a multiplier in
 * DoseCalculator.order, a minimum dilution volume on the calculator and an upper volume limit in
 * the order, then shows the rate, minimum volume, upper limit and per-minute dose.
 */
package com.torvinor.mohammad.sql_trial;

import android.widget.SeekBar;
import android.widget.TextView;

import com.torvinor.mohammad.sql_trial.data.TradeInfo;

class RateSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TextView perMinuteText;
    final int max;
    final TextView rateText;
    final DoseCalculator calculator;
    final TextView minVolumeText;
    final TextView upperLimitText;

    RateSeekBarListener(DoseCalculator calculator, int max, TextView minVolumeText, TextView upperLimitText, TextView rateText, TextView perMinuteText) {
        this.calculator = calculator;
        this.max = max;
        this.minVolumeText = minVolumeText;
        this.upperLimitText = upperLimitText;
        this.rateText = rateText;
        this.perMinuteText = perMinuteText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double begin = DoseCalculator.order.startDose;
        double end = DoseCalculator.order.baseDose;
        // Progress 0 gives baseDose and max gives startDose; with 10 and 30, progress 50 of 100
        // gives 20.
        double current = ((double) progress / max) * (begin -end) + end;
        DoseCalculator.order.interval = current;
        // Ratio of the base dose to the chosen rate, 10 / 20 = 0.5 in that example.
        DoseCalculator.order.multiplier = end / current;
        calculator.minVolume = current / DoseCalculator.order.lowerLimit;
        minVolumeText.setText("Minimum volume allowed is: " + TextFormatter.formatNumber(calculator.minVolume) + "mL/hour");
        // The upper limit moves from computedVolume at progress 0 to toVolume at max by the same
        // fraction; both strings must parse as numbers or this throws.
        DoseCalculator.order.ratio = ((double) progress / max) * (Double.parseDouble(calculator.toVolume) - Double.parseDouble(calculator.computedVolume));
        DoseCalculator.order.upperLimit = DoseCalculator.order.ratio + Double.parseDouble(calculator.computedVolume);
        upperLimitText.setText(TextFormatter.formatNumber(DoseCalculator.order.upperLimit) + "mL/hour");
        rateText.setText(TextFormatter.formatNumber(current) + TradeInfo.getUnit() + "/hour");
        perMinuteText.setText(DoseCalculator.formatter.formatDose(current,DoseCalculator.order.dosePer, calculator.weight)+ "/min");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
