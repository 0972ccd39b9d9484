/*
 * Builds colored text for how much of a drug to add per volume of fluid: amounts and "mL" go in
 * blue spans, " for every " in black.
 */
package com.torvinor.mohammad.sql_trial;

public class VolumeText {
    /**
     * With givenVol 100 and same "0.5", the amount is 100 × 0.5 = 50, giving the formatted 50 mL
     * for every 100 mL of fluids; the trailing count and words get no span. A non-numeric same
     * makes parseDouble throw.
     */
    public static String formatVolume(int givenVol, String same) {
        return TextFormatter.colorSpan(TextFormatter.formatNumber(givenVol * Double.parseDouble(same)), TextFormatter.ColorCodes.blueHex) + TextFormatter.colorSpan(" mL", TextFormatter.ColorCodes.blueHex) +
                TextFormatter.colorSpan(" for every ", TextFormatter.ColorCodes.blackHex) + givenVol + " mL of fluids.";
    }

    /**
     * Same as formatVolume but ten times larger: 100 and "0.5" give 100 × 0.5 × 10 = 500 mL.
     */
    public static String formatVolumeScaled(int givenVol, String same) {
        return TextFormatter.colorSpan(TextFormatter.formatNumber(givenVol * Double.parseDouble(same) * 10)
                , TextFormatter.ColorCodes.blueHex) + TextFormatter.colorSpan(" mL", TextFormatter.ColorCodes.blueHex) +
                TextFormatter.colorSpan(" for every ", TextFormatter.ColorCodes.blackHex) + givenVol + " mL of fluids.";
    }

    /**
     * Shows a range whose top is ten times its bottom: 100 and "0.02" give 2 mL - 20 mL for every
     * 100 mL of fluids.
     */
    public static String formatVolumeRange(int volume, String strMinVol) {
        return TextFormatter.colorSpan(TextFormatter.formatNumber(volume * Double.parseDouble(strMinVol)), TextFormatter.ColorCodes.blueHex) + TextFormatter.colorSpan(" mL - ", TextFormatter.ColorCodes.blueHex) +
                TextFormatter.colorSpan(TextFormatter.formatNumber((volume * Double.parseDouble(strMinVol)) * 10), TextFormatter.ColorCodes.blueHex) + TextFormatter.colorSpan(" mL ", TextFormatter.ColorCodes.blueHex)
                + TextFormatter.colorSpan(" for every ", TextFormatter.ColorCodes.blackHex) + volume + " mL of fluids.";
    }
}
