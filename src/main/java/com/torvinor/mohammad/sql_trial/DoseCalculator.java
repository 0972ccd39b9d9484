/*
 * Turns a drug order, the patient's weight and the selected product (TradeInfo from
 * MainActivity.doseData) into coloured HTML dose text, then starts the calculatedDose activity.
 * initialize converts the "from" and "to" doses into amounts of the dispensed form for each daily
 * frequency, checks them against the limits parsed from order.maxDose, and writes one line per
 * frequency into the static doseSummary. It then opens a heparin dialog, or calls updateDilution,
 * which either opens a dilution dialog for "#Dil:" tokens or goes straight to finishCalculation to
 * expand "$"-separated tags. Steps pass data through the static order, computedVolume,
 * intervalHours and the clamp flags, so they must run in the order initialize uses.
 */
package com.torvinor.mohammad.sql_trial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.data.Drug;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;

public class DoseCalculator {
    /**
     * Main dose text as HTML colour spans. Being static, it outlives one calculator, so initialize
     * gives it a new builder on each run.
     */
    static public StringBuilder doseSummary = new StringBuilder();
    /**
     * Extra text built from order.frequency, filled only when the drug note is non-empty and
     * order.isVerified.
     */
    static public StringBuilder additionalSummary = new StringBuilder();
    /**
     * Shared order for every instance; initialize assigns it through this.order, which rebinds
     * this static field.
     */
    static public Drug order = new Drug();
    static TextFormatter formatter = new TextFormatter();
    public Activity activity;
    Drug.DrugColumns options = new Drug.DrugColumns();
    /**
     * Patient weight, multiplied in for every per-kg dose and per-kg limit.
     */
    double weight;
    /**
     * Hours between doses, 24 divided by doses per day: 3 a day gives 8.
     */
    double intervalHours;
    /**
     * Result of parseOrderDose: the max limit expressed in the dispensed form, or 0.
     */
    double doseValue;
    /**
     * The lower ("from") dose for the frequency being built, as text, after conversion and
     * clamping; the dialogs and "DD:" tags parse it again.
     */
    String computedVolume;
    /**
     * The upper ("to") dose; stays empty when there is no upper dose or the lower one was capped.
     */
    String toVolume;
    /**
     * Low end of the dilution slider, order.minDose / order.lowerLimit, set when a dilution dialog
     * opens.
     */
    double minVolume;
    /**
     * parseOrderDose() times order.doseMultiplier, the cap that clampToLimits applies.
     */
    double maxLimit;
    Context context;
    // clampness and limiting
    boolean fromLimited = false;
    /**
     * clampToLimits only sets fromLimited and belowMin, so its caller copies them here to keep the
     * lower and upper results apart.
     */
    boolean fromClamped = false;
    boolean toClamped = false;
    boolean belowMin = false;
    boolean fromBelowMin = false;
    boolean isPending = false;
    TextFormatter.DosageFormNames labels = new TextFormatter.DosageFormNames();
    TextFormatter.RouteNames extraLabels = new TextFormatter.RouteNames();
    TextFormatter.ColorCodes styles = new TextFormatter.ColorCodes();
    /**
     * Read once at construction and again in initialize, so a product picked in between is still
     * used.
     */
    TradeInfo drugInfo = MainActivity.doseData;

    /**
     * Only the activity is stored here; context is set in initialize, so the dialogs work only
     * after initialize has run.
     */
    public DoseCalculator(Activity activity) {
        this.activity = activity;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////// Getting and converting data according to user input and drug name////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    static String computeExtraInfo(DoseCalculator calculator, double totalVolume) {
        // Static entry to describeDilution for code holding a calculator instance.
        return calculator.describeDilution(totalVolume);
    }

    /**
     * Builds "(Dilute X mL to Y mL and give with rate of Z mL/hour)" with X = upperLimit ×
     * extraDose and Y = totalDose; upperLimit 2 and extraDose 3 give X = 6.
     */
    private String describeDilution(double totalVolume) {
        StringBuilder builder = new StringBuilder();
        builder.append(formatter.colorSpan("<br>(Dilute ", styles.blackHex))
                .append(formatter.colorSpan(formatter.formatNumber(order.upperLimit * order.extraDose) + "mL", styles.greenHex))
                .append(formatter.colorSpan(" to ", styles.blackHex))
                .append(formatter.colorSpan(formatter.formatNumber(order.totalDose) + "mL", styles.greenHex))
                .append(formatter.colorSpan(" and give with rate of ", styles.blackHex))
                .append(formatter.colorSpan(formatter.formatNumber(totalVolume) + "mL/hour", styles.greenHex))
                .append(formatter.colorSpan(")", styles.blackHex));
        return builder.toString();
    }

    /**
     * Splits on "#" and drops the separators. A chunk starting "Dil:" holds three "-" fields:
     * total volume (an R means "times computedVolume"), lower limit, and extra dose marked F
     * (fixed), R (rate) or neither. "Dil:R2-0-F5" gives totalDose 2 × computedVolume, lowerLimit
     * from the concentration, comment "fixed", extraDose 5. The chunk becomes "$Dil:$", so
     * appendSegments later sees it as its own segment.
     */
    private String expandDilutionTokens(String source) {
        // Empties the shared summary, discarding what initialize appended before the dialog flow
        // continues.
        doseSummary.setLength(0);
        StringBuilder result = new StringBuilder();
        for (String chunk : source.split("#")) {
            if (chunk.startsWith("Dil:")) {
                String[] parts = chunk.substring(4).split("-");
                // A bad number or too few fields is only printed; fields set before the failure
                // keep their values and the dialog still opens.
                try {
                    if (parts[0].contains("R")) {
                        order.totalDose = Double.valueOf(parts[0].replace("R", "")) * Double.valueOf(computedVolume);
                    } else {
                        order.totalDose = Double.valueOf(parts[0]);
                    }
                    order.lowerLimit = Double.valueOf(parts[1]);
                    if (parts[2].contains("F")) {
                        order.comment = "fixed";
                        order.extraDose = Double.valueOf(parts[2].replace("F", ""));
                    } else if (parts[2].contains("R")) {
                        order.comment = "rate";
                        order.extraDose = Double.valueOf(parts[2].replace("R", ""));
                    } else {
                        order.comment = "";
                        order.extraDose = Double.valueOf(parts[2]);
                    }
                    // A zero lower limit falls back to the numeric value of
                    // drugInfo.getConcentration().
                    if (order.lowerLimit == 0) {
                        order.lowerLimit = Double.valueOf(drugInfo.getConcentration());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // F or R opens the per-dose dialog; a plain third field opens the hourly one. One
                // dialog opens for each token.
                if (!"".equals(order.comment)) {
                    showDoseDialog();
                } else {
                    showHourlyDialog();
                }
                chunk = "$Dil:$";
            }
            result.append(chunk);
        }
        return result.toString();
    }

    /**
     * Turns a dose string into an amount of the dispensed form for one dose at the given interval.
     * Empty input counts as 0. For "kg/day", 10 with weight 20 and hours 8 gives 200 / (24/8) =
     * 66.67 per dose. Every form branch divides by getConcentration(), so a non-numeric value throws
     * NumberFormatException.
     */
    private String convertToVolume(String doseValue, double hours, String type) {
        // Reset to 1 for the forms that never set it, since initialize multiplies the parsed limit
        // by it.
        order.setDoseMultiplier(1);
        double value;
        if (doseValue.equals("")) {
            value = 0;
        } else {
            value = Double.parseDouble(doseValue);
        }
        // dosePer matches case-insensitively, with or without the unit prefix; a dosePer that
        // matches nothing leaves the value as a per-dose amount.
        if (order.dosePer.equalsIgnoreCase("dose") || order.dosePer.equalsIgnoreCase(drugInfo.getUnit() + "/dose")) {
            // do nothing
        }
        // kg/dose or kg/day
        else if (order.dosePer.equalsIgnoreCase("kg/dose") || order.dosePer.equalsIgnoreCase(drugInfo.getUnit() + "/kg/dose")) {
            value *= weight;
        } else if (order.dosePer.equalsIgnoreCase("kg/day") || order.dosePer.equalsIgnoreCase(drugInfo.getUnit() + "/kg/day")) {
            value *= weight;
            // 24 / hours is the number of doses a day: 8 hours gives 3, so the daily amount is
            // split three ways.
            value = (value / (24 / hours));
        } else if (order.dosePer.equalsIgnoreCase(drugInfo.getUnit() + "/day") || order.dosePer.equalsIgnoreCase("day")) {
            value = value / (24 / hours);
        } else if (order.dosePer.equalsIgnoreCase(drugInfo.getUnit() + "/m2/dose") || order.dosePer.equalsIgnoreCase("m2/dose")) {
            value *= order.scale;
        } else if (order.dosePer.equalsIgnoreCase(drugInfo.getUnit() + "/m2/day") || order.dosePer.equalsIgnoreCase("m2/day")) {
            value *= order.scale;
            value = (value / (24 / hours));
        }
        // Only "from" and "to" record the pre-conversion amount. The loop passes "from2"/"to2", so
        // minDose and baseDose keep the first frequency's values.
        if (type.equals("from")) {
            order.minDose = value;
        } else if (type.equals("to")) {
            order.baseDose = value;
        }
        // Branch order matters because most tests are substring matches; capsule alone needs an
        // exact match. Syrups and suspensions scale by 5: 100 with getConcentration() "250" gives 100
        // / 250 × 5 = 2 mL.
        if (drugInfo.getForm().contains(labels.syrup)
                || drugInfo.getForm().contains(labels.suspension)) {
            order.setDoseMultiplier(5);
            value = value / Double.parseDouble(drugInfo.getConcentration()) * order.doseMultiplier;
            order.setSource("mL");
        } else if (drugInfo.getForm().contains(labels.tablet)) {
            value = value / Double.parseDouble(drugInfo.getConcentration());
            order.setSource(labels.tablet);
        } else if (drugInfo.getForm().equals(labels.capsule)) {
            value = value / Double.parseDouble(drugInfo.getConcentration());
            order.setSource(drugInfo.getForm());
        } else if (drugInfo.getForm().contains(labels.ivSolution)) {
            value = value / Double.parseDouble(drugInfo.getConcentration());
            order.setSource("mL");
        } else if (drugInfo.getForm().contains(TextFormatter.DosageFormNames.ivInjectionLabel)) {
            // IV injections scale by defaultQuantity: 100 with concentration 500 and quantity 10
            // gives 2 mL.
            order.setDoseMultiplier(drugInfo.defaultQuantity);
            value = value / Double.parseDouble(drugInfo.getConcentration()) * drugInfo.defaultQuantity;
            order.setSource("mL");
        } else if (drugInfo.getForm().contains(labels.imInjection)) {
            value = value / Double.parseDouble(drugInfo.getConcentration());
            order.setSource("mL");
        } else if (drugInfo.getForm().contains(labels.ampoule)) {
            // Fills an empty volume with "0" on drugInfo itself, and the change stays after this
            // call.
            if (drugInfo.getVolume() == null || drugInfo.getVolume().equals("")) {
                drugInfo.setVolume("0");
            }
            value = value / Double.parseDouble(drugInfo.getConcentration());
            order.setSource("mL");
        } else if (drugInfo.getForm().contains(TextFormatter.DosageFormNames.vial)
                || drugInfo.getForm().contains(labels.sachetLabel)) {
            // Vials and sachets scale by defaultQuantity in the same way as IV injections.
            order.setDoseMultiplier(drugInfo.defaultQuantity);
            value = value / Double.parseDouble(drugInfo.getConcentration()) * drugInfo.defaultQuantity;
            order.setSource("mL");
        } else if (drugInfo.getForm().contains(labels.recInjection)) {
            if (drugInfo.getVolume() == null || drugInfo.getVolume().equals("")) {
                drugInfo.setVolume("0");
            }
            value = value / Double.parseDouble(drugInfo.getConcentration());
            order.setSource("mL");
        } else if (drugInfo.getForm().contains(labels.drops)) {
            // dealing with drops
            order.setSource(" mL");
            value = value / Double.parseDouble(drugInfo.getConcentration());
        } else {
            value = value / Double.parseDouble(drugInfo.getConcentration());
            order.setSource("mL");
        }
        // The value keeps full double precision, such as "66.66666666666667"; later formatting
        // shortens it.
        return String.valueOf(value);
    }

    /**
     * Splits on "$" and replaces each tagged segment with formatAmount's rendering. Plain text is
     * appended as is: "Give $D:0.5$ now" gives "Give ", the amount, then " now". The parameter
     * hides the static doseSummary. A "Dil:" segment still writes to the static one even when
     * additionalSummary is passed in.
     */
    private StringBuilder appendSegments(String message, StringBuilder doseSummary) {
        String[] parts = message.split("\\$");
        for (String part : parts) {
            if (part.startsWith("D:")) {
                part = formatAmount(part, "D:");
            } else if (part.startsWith("DD:")) {
                part = formatAmount(part, "DD:");
            } else if (part.startsWith("Dml:")) {
                part = formatAmount(part, "Dml:");
            } else if (part.startsWith("DR:")) {
                part = formatAmount(part, "DR:");
            } else if (part.startsWith("FD:")) {
                part = formatAmount(part, "FD:");
            } else if (part.startsWith("Con:")) {
                part = formatAmount(part, "Con:");
            } else if (part.startsWith("Dil:")) {
                part = reconstitutionNote().toString().replace(" give", "");
                // the dilution note always goes in front of the main dose summary
                DoseCalculator.doseSummary.insert(0, order.extraInfo).insert(0, part);
                part = "";
            } else if (part.startsWith("convTS:")) {
                part = formatAmount(part, "convTS:");
            }
            doseSummary.append(part);
        }
        return doseSummary;
    }

    /**
     * Caps a per-dose volume against maxLimit according to order.timeUnit, then raises it to the
     * minimum held in order.weight. For "day", vol 3 at 4 doses a day against maxLimit 10 gives 12
     * > 10, so it becomes 2.5. For "hour" with limitHours 6 (4 periods a day), 2 doses a day and
     * vol 10 against maxLimit 4 give 2/4 × 10 = 5 > 4, so it becomes 4 / (2/4) = 8.
     */
    private String clampToLimits(String clampedValue, String perDay) {
        double vol = Double.parseDouble(clampedValue);
        // Both flags are reset on every call, so they describe only the latest clamp.
        fromLimited = false;
        belowMin = false;
        if (order.timeUnit.equals("dose")) {
            if (vol > maxLimit) {
                fromLimited = true;
                clampedValue = formatter.formatNumber(maxLimit);
            }
        } else if (order.timeUnit.equals("day")) {
            if (vol * Double.parseDouble(perDay) > maxLimit) {
                fromLimited = true;
                clampedValue = formatter.formatNumber(maxLimit / Double.parseDouble(perDay));
            }
        } else if (order.timeUnit.equals("hour")) {
            // limitHours 6 gives 4 limit periods a day; perDay / periods is how many doses fall in
            // one period.
            double numberOfDailyDoses = 24 / order.limitHours;
            if (Double.parseDouble(perDay) / numberOfDailyDoses * vol > maxLimit) {
                fromLimited = true;
                clampedValue = formatter.formatNumber(maxLimit / (Double.parseDouble(perDay) / numberOfDailyDoses));
            }
        }
        // Compares the unclamped vol. If the minimum is above the cap, the minimum wins and both
        // flags stay true. With order.weight 0, a non-negative volume never counts as below the
        // minimum.
        if (vol < order.weight) {
            belowMin = true;
            clampedValue = formatter.formatNumber(order.weight);
        }
        return clampedValue;
    }

    /**
     * Only when the form equals vial or the IV injection label exactly: defaultQuantity 10 gives
     * "Reconstitute to 10 mL and give "; any other form gives an empty builder.
     */
    private StringBuilder reconstitutionNote() {
        StringBuilder doseSummary = new StringBuilder();
        if (drugInfo.getForm().equals(TextFormatter.DosageFormNames.vial)
                || drugInfo.getForm().equals(TextFormatter.DosageFormNames.ivInjectionLabel)) {
            doseSummary.append("Reconstitute to ");
            doseSummary.append(drugInfo.defaultQuantity);
            doseSummary.append(" mL and give ");
        }
        return doseSummary;
    }


    @SuppressLint("SetTextI18n")
    private void showHourlyDialog() {
        final Context context = this.context;
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dil_volume);
        dialog.setTitle(R.string.dilution);
        // Reference rate for turning a chosen mL/hour back into a dose: ratio 10, minDose 50 and a
        // chosen 20 mL/hour give 20 / 10 × 50 = 100.
        order.ratio = Double.valueOf(computedVolume);
        // Becomes the divisor of "DR:" amounts in formatAmount.
        order.interval = order.minDose;
        final TextView note = (TextView) dialog.findViewById(R.id.dilNote);
        final EditText volume = (EditText) dialog.findViewById(R.id.dilVolumeET);
        final TextView maxTxt = (TextView) dialog.findViewById(R.id.toTXT);
        final TextView minTxt = (TextView) dialog.findViewById(R.id.mgHour);
        final TextView minMinTxt = (TextView) dialog.findViewById(R.id.mgMin);
        // The hourly and per-minute labels are shown only for mg products; the dose-per-hour label
        // is always visible.
        final int showMinText = TradeInfo.getUnit().equals("mg") ? View.VISIBLE : View.INVISIBLE;
        maxTxt.setVisibility(showMinText);
        minMinTxt.setVisibility(showMinText);
        maxTxt.setText(computedVolume + "mL/hour");
        minTxt.setText(formatter.formatNumber(order.minDose) + TradeInfo.getUnit() + "/hour");
        minMinTxt.setText(formatter.formatDose(order.minDose, order.dosePer, weight) + "/min");
        final EditText hours = (EditText) dialog.findViewById(R.id.hoursET);
        // Extra dose 0 leaves the hours field empty.
        if (order.extraDose != 0) {
            hours.setText(String.valueOf(order.extraDose));
        }
        // lowerLimit comes from the dilution token or, when that was 0, the concentration: minDose
        // 100 and limit 5 give 20 mL/hour.
        minVolume = order.minDose / order.lowerLimit;
        note.setText("Minimum volume allowed is: " + formatter.formatNumber(minVolume) + "mL/hour");
        // With no total volume in the token, 50 mL is offered.
        double defaultVolume = order.totalDose != 0 ? order.totalDose : 50;
        volume.setText(formatter.formatNumber(defaultVolume));
        SeekBar sb = (SeekBar) dialog.findViewById(R.id.seekBar);
        // The slider's step count scales with the gap between the dose strings (2 to 5 gives
        // 30000). Only progress / max is used, so the step count sets resolution alone.
        int maxValue = (int) ((Double.valueOf(order.doseTo) - Double.valueOf(order.doseFrom)) * 10000);
        sb.setMax(maxValue);
        // Top of the slider, also multiplied by extraDose in describeDilution.
        order.upperLimit = Double.valueOf(computedVolume);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;
            double perHour = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                // Example: minVolume 20, upperLimit 60 and progress 5000 of 10000 give
                // 20 + 0.5 × 40 = 40 mL/hour.
                perHour = minVolume + ((double) progress / seekBar.getMax() * (order.upperLimit - minVolume));
                note.setText("Minimum volume allowed is: " + formatter.formatNumber(minVolume) + "mL/hour");
                // After a drag the field takes no typing (TYPE_NULL).
                volume.setInputType(InputType.TYPE_NULL);
                // Each move rewrites order.extraInfo, which appendSegments later puts at the front
                // of the summary.
                order.extraInfo = describeDilution(perHour);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                volume.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The labels update only when the drag ends, from the last perHour.
                maxTxt.setText(formatter.formatNumber(perHour) + "mL/hour");
                minTxt.setText(formatter.formatNumber(perHour / order.ratio * order.minDose) + TradeInfo.getUnit() + "/hour");
                minMinTxt.setText(formatter.formatDose(perHour / order.ratio * order.minDose, order.dosePer, weight) + "/min");
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new DilutionConfirmListener(this, volume, hours, context, dialog));
        dialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void showDoseDialog() {
        final Context context = this.context;
        final Dialog d = new Dialog(context);
        d.setContentView(R.layout.dil_volume);
        d.setTitle("Dilution");
        order.ratio = Double.valueOf(computedVolume);
        final TextView note = (TextView) d.findViewById(R.id.dilNote);
        final EditText volume = (EditText) d.findViewById(R.id.dilVolumeET);
        final TextView maxTxt = (TextView) d.findViewById(R.id.toTXT);
        final TextView minTxt = (TextView) d.findViewById(R.id.mgHour);
        final TextView minMinTxt = (TextView) d.findViewById(R.id.mgMin);
        maxTxt.setText(computedVolume + "mL/dose");
        // Shows the raw minDose without formatNumber, unlike the hourly dialog.
        minTxt.setText(order.minDose + TradeInfo.getUnit() + "/dose");
        minMinTxt.setText("");
        final EditText hours = (EditText) d.findViewById(R.id.hoursET);
        hours.setEnabled(false);
        if (order.comment.equals("fixed")) {
            hours.setText(String.valueOf(order.extraDose));
        } else if (order.comment.equals("rate")) {
            // For a rate token, extraDose is replaced in order by minDose / rate (100 at rate 5
            // gives 20), and describeDilution then uses that value.
            order.extraDose = order.minDose / order.extraDose;
            hours.setText(String.valueOf(order.extraDose));
        }
        minVolume = order.minDose / order.lowerLimit;
        note.setText("Minimum volume allowed is: " + formatter.formatNumber(minVolume) + "mL/hour");
        double defaultVolume = order.totalDose != 0 ? order.totalDose : 50;
        volume.setText(formatter.formatNumber(defaultVolume));
        SeekBar sb = (SeekBar) d.findViewById(R.id.seekBar);
        int maxValue = (int) ((Double.valueOf(order.doseTo) - Double.valueOf(order.doseFrom)) * 10000);
        sb.setMax(maxValue);
        order.upperLimit = Double.valueOf(computedVolume);
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;
            double dayTotal = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                progress = progressValue;
                // Same interpolation as the hourly slider, read as mL per dose.
                dayTotal = minVolume + ((double) progress / seekBar.getMax() * (order.upperLimit - minVolume));
                note.setText("Minimum volume allowed is: " + formatter.formatNumber(minVolume) + "mL/hour");
                volume.setInputType(InputType.TYPE_NULL);
                order.extraInfo = describeDilution(dayTotal);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                volume.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                maxTxt.setText(formatter.formatNumber(dayTotal) + "mL/dose");
                minTxt.setText(formatter.formatNumber(dayTotal / order.ratio * order.minDose) + TradeInfo.getUnit() + "/dose");
            }
        });

        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        Button dialogButton = (Button) d.findViewById(R.id.dialogButtonOK);
        // if button is clicked, close the custom dialog
        dialogButton.setOnClickListener(new DilutionConfirmListener(this, volume, hours, context, d));
        d.show();
    }

    /**
     * Returns the max dose limit converted to volume by dividing by drugInfo.getConcentration(),
     * scaled by weight for per-kg forms. It returns 0 when there is no limit or the text matches
     * no form. It also sets order.timeUnit and order.limitHours, and the minimum in order.weight
     * that clampToLimits reads: endDose as a volume, or 0 when endDose is 0.
     */
    private double parseOrderDose() {
        order.weight = 0;
        if (order.endDose != 0) {
            // A minimum of 100 with concentration 250 is stored as 0.4; the value is recomputed on
            // every call.
            order.weight = order.endDose / Double.parseDouble(drugInfo.getConcentration());
        }
        String maxDose = order.maxDose;
        if (maxDose != null && !maxDose.equals("0")) {
            if (order.maxDose.contains("OR")) {
                String[] maxLimits = maxDose.split("OR");
            }
            // full day usage
            if (order.maxDose.contains(drugInfo.getUnit() + "/24hr") || order.maxDose.contains(drugInfo.getUnit() + "/day")) {
                order.timeUnit = "day";
                maxDose = order.maxDose.replace(drugInfo.getUnit() + "/day", "");
                maxDose = maxDose.replace(drugInfo.getUnit() + "/24hr", "");
                doseValue = Double.parseDouble(maxDose);
                doseValue /= Double.parseDouble(drugInfo.getConcentration());
            }
            // kg/day
            else if (order.maxDose.contains(drugInfo.getUnit() + "/kg/24hr") || order.maxDose.contains(drugInfo.getUnit() + "/kg/day")) {
                order.timeUnit = "day";
                maxDose = order.maxDose.replace(drugInfo.getUnit() + "/kg/24hr", "");
                maxDose = maxDose.replace(drugInfo.getUnit() + "/kg/day", "");
                doseValue = Double.parseDouble(maxDose);
                doseValue /= Double.parseDouble(drugInfo.getConcentration());
                // Per-kg limits scale by the patient weight field, not by order.weight.
                doseValue *= weight;
            }
            //single dose
            else if (order.maxDose.contains(drugInfo.getUnit() + "/dose")) {
                order.timeUnit = "dose";
                maxDose = order.maxDose.replace(drugInfo.getUnit() + "/dose", "");
                doseValue = Double.parseDouble(maxDose);
                doseValue /= Double.parseDouble(drugInfo.getConcentration());
            }
            //kg Single dose
            else if (order.maxDose.contains(drugInfo.getUnit() + "/kg/dose")) {
                order.timeUnit = "dose";
                maxDose = order.maxDose.replace(drugInfo.getUnit() + "/kg/dose", "");
                doseValue = Double.parseDouble(maxDose);
                doseValue /= Double.parseDouble(drugInfo.getConcentration());
                doseValue *= weight;
            } else if (order.maxDose.contains(drugInfo.getUnit() + "/hour")) {
                order.timeUnit = "hour";
                // The text after "hour" is the limit period: "100mg/hour6" gives limitHours 6, and
                // removing "mg/hour6" leaves "100".
                String[] parts = order.maxDose.split("hour");
                order.limitHours = Double.parseDouble(parts[1]);
                maxDose = order.maxDose.replace(drugInfo.getUnit() + "/hour" + parts[1], "");
                doseValue = Double.parseDouble(maxDose);
                doseValue /= Double.parseDouble(drugInfo.getConcentration());
            } else if (order.maxDose.contains(drugInfo.getUnit() + "/kg/hour")) {
                order.timeUnit = "hour";
                String[] parts = order.maxDose.split("hour");
                order.limitHours = Double.parseDouble(parts[1]);
                maxDose = order.maxDose.replace(drugInfo.getUnit() + "/kg/hour" + parts[1], "");
                doseValue = Double.parseDouble(maxDose);
                doseValue /= Double.parseDouble(drugInfo.getConcentration());
                doseValue *= weight;
            } else {
                doseValue = 0;
            }
        } else {
            doseValue = 0;
        }
        return doseValue;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////////// Interface and user input ///////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void openResultActivity() {
        // The intent carries no extras; the results stay in the static builders and order.
        Activity ctx = activity;
        activity.startActivity(new Intent(ctx, calculatedDose.class));
    }

    /**
     * Renders one tagged amount. "D:" scales Drug.defaultDose and "DD:" scales computedVolume.
     * "FD:" divides a fixed amount by getConcentration() and applies doseMultiplier. "Con:", "Dml:"
     * and "convTS:" divide minDose by the value. Example: defaultDose 10 and "D:0.5" give 5.
     */
    public String formatAmount(String s, String identity) {
        double doseValue;
        StringBuilder message = new StringBuilder();
        boolean showSourceUnit = true;
        switch (identity) {
            case "D:":
                s = s.substring(identity.length());
                doseValue = Drug.defaultDose * Double.parseDouble(s);
                break;
            case "DD:":
                s = s.substring(identity.length());
                doseValue = Double.parseDouble(computedVolume) * Double.parseDouble(s);
                break;
            case "DR:":
                s = s.substring(identity.length());
                // "DR:" uses the interval that showHourlyDialog set to minDose.
                doseValue = order.concentrationFactor * Double.parseDouble(s) * weight / order.interval;
                break;
            case "FD:":
                s = s.substring(identity.length());
                doseValue = (Double.parseDouble(s) / Double.parseDouble(drugInfo.getConcentration())) * order.doseMultiplier;
                break;
            case "Con:":
                s = s.substring(identity.length());
                doseValue = order.minDose / Double.parseDouble(s);
                break;
            case "Dml:":
                s = s.substring(identity.length());
                doseValue = (order.minDose * 1.0) / Double.parseDouble(s);
                showSourceUnit = false;
                break;
            case "convTS:":
                s = s.substring(identity.length());
                doseValue = (order.minDose) / Double.parseDouble(s);
                showSourceUnit = false;
                break;
            // An unknown tag renders as 0.
            default:
                doseValue = 0;
                break;
        }
        // Only formatting is guarded. A bad number after a tag throws from the switch above, while
        // a failure here returns an empty string.
        try {
            if (drugInfo.getForm().contains("drops") && Double.parseDouble(computedVolume) < 2) {
                // Small drop doses ignore the tagged amount: computedVolume 0.5 × maxQuantity 20
                // shows 10 drops.
                doseValue = Double.parseDouble(computedVolume) * drugInfo.maxQuantity;
                int value = 0;
                value = (int) Math.floor(doseValue);
                message.append(formatter.colorSpan(String.valueOf(value) + "  drops", styles.blueHex));
            } else {
                if (showSourceUnit) {
                    message.append(formatter.colorSpan(formatter.formatNumber(doseValue) + " " + order.source, styles.blueHex));
                } else {
                    message.append(formatter.colorSpan(formatter.formatNumber(doseValue) + " " + "mL", styles.blueHex));
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return message.toString();
    }

    /**
     * Looks for dilution tokens only when a duration is set. A token in the duration expands
     * dosageUnit; otherwise a token in the drug note expands frequency.
     */
    public void updateDilution() {
        boolean update = false;
        if (order.duration != null && !order.duration.equals("")) {
            if (order.duration.contains("#Dil:")) {
                order.dosageUnit = expandDilutionTokens(order.dosageUnit);
                update = true;
            } else if (drugInfo.getNote() != null
                    && !drugInfo.getNote().equals("")
                    && drugInfo.getNote().contains("#Dil:")) {
                order.frequency = expandDilutionTokens(order.frequency);
                update = true;
            }
        }
        // Update the dilution values and if not, start the calculation
        if (!update) {
            finishCalculation();
            return;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////// Main Calculation code //////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    public void initialize(double weight, Drug order, Drug.DrugColumns options, Context calculatorContext) {
        // Must run before any dialog opens, since the dialogs are built on this context.
        this.context = calculatorContext;
        this.drugInfo = MainActivity.doseData;
        this.order = order;
        this.options = options;
        // Fresh builders, so text from an earlier result is not appended to.
        doseSummary = new StringBuilder();
        additionalSummary = new StringBuilder();
        this.weight = weight;
        order.extraInfo = "";
        order.multiplier = 1;
        order.ratio = Double.parseDouble(order.doseFrom);
        // Doses per day, ";"-separated: "3;4" gives 8 hours first and 6 hours in the loop.
        String[] divided = order.divided.split(";");
        intervalHours = 24 / Double.parseDouble(divided[0]);
        order.dosageUnit = order.duration;
        order.frequency = drugInfo.getNote();
        order.minDose = 0;
        order.baseDose = 0;
        // Must precede parseOrderDose, because it sets the doseMultiplier applied to the limit.
        computedVolume = convertToVolume(order.doseFrom, intervalHours, "from");
        if (parseOrderDose() != 0) {
            maxLimit = parseOrderDose() * order.doseMultiplier;
            computedVolume = clampToLimits(computedVolume, divided[0]);
            fromClamped = fromLimited;
            fromBelowMin = belowMin;
        }
        // Daily total of the first frequency, read by "D:" tags: 2.5 per dose at 3 a day gives
        // 7.5.
        Drug.defaultDose = Double.parseDouble(computedVolume) * Double.parseDouble(divided[0]);
        toVolume = "";
        // A lower dose capped at the maximum leaves toVolume empty, and the line then shows
        // "(MAX)" instead of a range.
        if (!fromClamped) {
            if (order.doseTo != null && !order.doseTo.equalsIgnoreCase("0")) {
                toVolume = convertToVolume(order.doseTo, intervalHours, "to");
                if (parseOrderDose() != 0) {
                    toVolume = clampToLimits(toVolume, divided[0]);
                    // Copies the flag from the clamp on the upper dose.
                    toClamped = fromLimited;
                }
            }
        }
        doseSummary.append("Dose: ");
        doseSummary.append(reconstitutionNote());
        appendVolumeDescription();
        if (divided.length > 1) {
            // Every extra frequency resets the flags, redoes both conversions with its own
            // interval, and appends an "Or:" line.
            for (int i = 1; i < divided.length; i++) {
                fromClamped = false;
                fromBelowMin = false;
                toClamped = false;
                intervalHours = 24 / Double.parseDouble(divided[i]);
                computedVolume = convertToVolume(order.doseFrom, intervalHours, "from2");
                // compare with dose limits
                if (parseOrderDose() != 0) {
                    maxLimit = parseOrderDose() * order.doseMultiplier;
                    computedVolume = clampToLimits(computedVolume, divided[i]);
                    fromClamped = fromLimited;
                    fromBelowMin = belowMin;
                }
                // in case the second quantity was ignored due to minimum calculated dose is higher than max dose
                toVolume = "";
                // convert to for the second dose
                if (!fromClamped) {
                    if (order.doseTo != null && !order.doseTo.equalsIgnoreCase("0")) {
                        toVolume = convertToVolume(order.doseTo, intervalHours, "to2");
                        if (parseOrderDose() != 0) {
                            toVolume = clampToLimits(toVolume, divided[i]);
                            toClamped = fromLimited;
                        }
                    }
                }
                doseSummary.append("<br>Or: ");
                appendVolumeDescription();
            } // for loop to repreat for each divided section
        }
        // These heparin cases return before updateDilution; their dialog's OK button runs it.
        if (order.isActive) {
            if (order.scientificName.equals("heparin sodium") && order.indication.equals("Maintaining patency of peripheral vascular catheters")) {
                showHeparinPatencyDialog();
                return;
            } else if (order.scientificName.equals("heparin sodium") && order.indication.equals("Catheter Patency (Off-label)") && order.param.contains("kg0-10")) {
                showHeparinWeightDialog(0);
                return;
            } else if (order.scientificName.equals("heparin sodium") && order.indication.equals("Catheter Patency (Off-label)") && order.param.contains("kg10-200")) {
                showHeparinWeightDialog(1);
                return;
            }
        }
        updateDilution();
    }

    void showHeparinWeightDialog(final int whichHeparin) {
        // whichHeparin (0 for the "kg0-10" band, 1 for "kg10-200") passes on to the listener.
        final Dialog d = new Dialog(context);
        d.setContentView(R.layout.how_ml_day);
        d.setTitle("Heparin");
        final EditText editText = (EditText) d.findViewById(R.id.ml_volumeET);
        editText.setText("");
        Button dialogButton = (Button) d.findViewById(R.id.ml_volumeOkBtn);
        dialogButton.setOnClickListener(new UnitInputClickListener(this, editText, whichHeparin, d));
        d.show();
    }

    public void appendVolumeDescription() {
        // Active orders append nothing, including the interval text.
        if (order.isActive) {
            return;
        } else if (drugInfo.getForm().contains(labels.drops) && Double.parseDouble(computedVolume) < 2) {
            int value = 0;
            // The cast applies before the division, so integer division drops the fraction: 0.5 ×
            // 15 = 7.5 becomes 750, then 7 drops.
            value = (int) Math.ceil(Double.parseDouble(computedVolume) * drugInfo.maxQuantity * 100) / 100;
            doseSummary.append(formatter.colorSpan(String.valueOf(value) + " drops", styles.blueHex));
        } else {
            // Overwrites computedVolume with its formatted text, which later steps read.
            computedVolume = formatter.formatNumber(Double.parseDouble(computedVolume));
            doseSummary.append(formatter.colorSpan(computedVolume + order.source, styles.blueHex));
        }
        // "(MAX)" takes precedence over "(MIN)", and either replaces the "to" range.
        if (fromClamped) {
            doseSummary.append(formatter.colorSpan("(MAX)", styles.redHex));
        } else if (fromBelowMin) {
            doseSummary.append(formatter.colorSpan("(MIN)", styles.redHex));
        } else if (!(order.doseTo == null || order.doseTo.equalsIgnoreCase("0"))) {
            doseSummary.append(formatter.colorSpan(" to ", styles.blackHex));
            // The drops choice tests the lower volume, then converts the upper one with floor.
            if (drugInfo.getForm().contains("drops") && Double.parseDouble(computedVolume) < 2) {
                int value = (int) Math.floor(Double.parseDouble(toVolume) * drugInfo.maxQuantity);
                doseSummary.append(formatter.colorSpan(String.valueOf(value) + " drops", styles.blueHex));
            } else {
                toVolume = formatter.formatNumber(Double.parseDouble(toVolume));
                doseSummary.append(formatter.colorSpan(toVolume + order.source, styles.blueHex));
            }
            if (toClamped) {
                doseSummary.append(formatter.colorSpan("(MAX)", styles.redHex));
            }
        }
        // intervalHours 8 appends " every 8 hours ". A ":E:" prefix suppresses this once: the
        // marker becomes a space, so any later frequency lines show their interval.
        if (!order.dosageUnit.startsWith(":E:")) {
            doseSummary.append(formatter.colorSpan(" every ", styles.blackHex));
            doseSummary.append(formatter.formatNumber(intervalHours));
            doseSummary.append(" hours ");
        } else {
            order.dosageUnit = order.dosageUnit.replace(":E:", " ");
        }
    }

    public void finishCalculation() {
        String type = drugInfo.getNote();
        if (order.duration != null && !order.duration.equals("")) {
            // A duration starting with a digit, such as "7 days", reads "... for 7 days".
            if (Character.isDigit(order.dosageUnit.charAt(0))) {
                doseSummary.append(" for ");
            }
            String message = order.dosageUnit;
            doseSummary = appendSegments(message, doseSummary);
        }
        if ((type != null && !type.equals(""))) {
            // Extra text is built only for verified orders with a non-empty drug note, from
            // frequency (the note, possibly expanded).
            if (order.isVerified) {
                String message = order.frequency;
                additionalSummary = appendSegments(message, additionalSummary);
            }
        }
        openResultActivity();
    }

    void showHeparinPatencyDialog() {
        // Same layout as the weight dialog, but it asks for a volume through
        // VolumeInputClickListener.
        final Dialog d = new Dialog(context);
        d.setContentView(R.layout.how_ml_day);
        d.setTitle("Heparin");
        final EditText editText = (EditText) d.findViewById(R.id.ml_volumeET);
        editText.setText("");
        Button dialogButton = (Button) d.findViewById(R.id.ml_volumeOkBtn);
        dialogButton.setOnClickListener(new VolumeInputClickListener(this, editText, d));
        d.show();
    }

}
