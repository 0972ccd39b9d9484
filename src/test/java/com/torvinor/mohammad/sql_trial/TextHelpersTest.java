/*
 * Robolectric runs these JUnit tests so that the helpers needing an Android application, for
 * resources or the weight_boy.json asset, get one from RuntimeEnvironment. Each test fixes the
 * exact output of one helper on chosen inputs: volume and dose texts, number formatting, color and
 * reference markup, JSON reading, percentile interpolation and the key escaping of CloudDrugSync.
 * formatDose and interpolatePercentile are run after static state is set, the unit on TradeInfo
 * and the age on MainActivity, so those tests set it before each call.
 */
package com.torvinor.mohammad.sql_trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torvinor.mohammad.sql_trial.data.TradeInfo;
import com.torvinor.mohammad.sql_trial.faults.NullThrower;
import com.torvinor.mohammad.sql_trial.update.CloudDrugSync;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextHelpersTest {
    /**
     * Font tags the expected HTML is built from: values are wrapped in blue, the joining words in
     * black, each closed by END.
     */
    static final String BLUE = "<font color='#0000FF'>", BLACK = "<font color='#000000'>", END = "</font>";

    @Test
    public void nullThrowerThrowsNullPointerException() {
        assertThrows(NullPointerException.class, () -> new NullThrower().throwNull());
    }

    @Test
    public void volumeTextsGiveTheVolumePerFluids() {
        String fluids = BLACK + " for every " + END + "100 mL of fluids.";
        // Per 100 mL of fluids, "0.5" gives 100 × 0.5 = 50 mL; the scaled form gives ten times
        // that, 500 mL; and the range for "0.2" runs from 100 × 0.2 = 20 mL to ten times that, 200
        // mL.
        assertEquals(BLUE + "50" + END + BLUE + " mL" + END + fluids, VolumeText.formatVolume(100, "0.5"));
        assertEquals(BLUE + "500" + END + BLUE + " mL" + END + fluids, VolumeText.formatVolumeScaled(100, "0.5"));
        assertEquals(BLUE + "20" + END + BLUE + " mL - " + END + BLUE + "200" + END + BLUE + " mL " + END + fluids,
                VolumeText.formatVolumeRange(100, "0.2"));
    }

    @Test
    public void formatNumberTakesItsDigitsFromTheFraction() {
        // The cases pin the rounding: 12.05 loses its fraction, 2.3456 keeps two decimals as 2.35,
        // values below 1 keep two significant digits (0.0123456 gives 0.012), 2.995 rounds up to 3
        // without trailing zeros, and 1234 gets a grouping comma.
        assertEquals("12", TextFormatter.formatNumber(12.05));
        assertEquals("1", TextFormatter.formatNumber(1.0));
        assertEquals("1,234", TextFormatter.formatNumber(1234));
        assertEquals("2.3", TextFormatter.formatNumber(2.3));
        assertEquals("2.35", TextFormatter.formatNumber(2.3456));
        assertEquals("0.05", TextFormatter.formatNumber(0.05));
        assertEquals("0.012", TextFormatter.formatNumber(0.0123456));
        assertEquals("0.0046", TextFormatter.formatNumber(0.00456789));
        assertEquals("0.00012", TextFormatter.formatNumber(0.000123456));
        assertEquals("3", TextFormatter.formatNumber(2.995));
    }

    @Test
    public void colorTagsAndReferenceNamesBecomeDisplayText() {
        // Text between #RR and RR# turns red, between #GG and GG# the green #1a8a0a, and between
        // #BB and BB# blue.
        assertEquals("<font color='#ff0000'>a" + END + "<font color='#1a8a0a'>b" + END + BLUE + "c" + END,
                TextFormatter.applyColorTags("#RRaRR##GGbGG##BBcBB#"));
        // Reference codes such as #BNFC are replaced by full names taken through the application,
        // so this needs the Robolectric application; null input gives an empty string rather than
        // an exception.
        assertEquals("BNF for Children, The Harriet Lane Handbook",
                TextFormatter.applyReferenceNames("#BNFC, #HARRIET", RuntimeEnvironment.getApplication()));
        assertEquals("", TextFormatter.applyReferenceNames(null, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void readJsonArrayReadsUtf8AndClosesTheStream() throws Exception {
        boolean[] closed = {false};
        // The stream overrides close to record the call, so the test can check that readJsonArray
        // closes the stream it was given.
        InputStream in = new ByteArrayInputStream("[{\"unit\":\"µg\"}]".getBytes(StandardCharsets.UTF_8)) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        assertEquals("µg", TextFormatter.readJsonArray(in).getJSONObject(0).getString("unit"));
        assertTrue(closed[0]);
        // Empty input is not read as an empty array: it throws JSONException.
        assertThrows(JSONException.class, () -> TextFormatter.readJsonArray(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    public void formatDoseGivesThePerMinuteDoseInTheUnitOrMcg() {
        // The unit is static state on TradeInfo, set before the formatter is used; the expected
        // texts are in mg.
        TradeInfo.setUnit("mg");
        TextFormatter formatter = new TextFormatter();
        // For /day the value is one sixtieth of the first argument (120 gives 2 mg, 30 gives 0.5
        // mg, written 500mcg); for /dose it is one six-hundredth and keeps /kg (120 gives 0.2
        // mg/kg, 30 gives 0.05 mg/kg, written 50mcg/kg).
        assertEquals("2mg", formatter.formatDose(120, "mg/kg/day", 10));
        assertEquals("500mcg", formatter.formatDose(30, "mg/kg/day", 10));
        assertEquals("0.2mg/kg", formatter.formatDose(120, "mg/kg/dose", 10));
        assertEquals("50mcg/kg", formatter.formatDose(30, "mg/kg/dose", 10));
    }

    @Test
    public void interpolatePercentileGoesBetweenTheMonthsAroundTheAge() throws Exception {
        JSONArray boys = TextFormatter.readJsonArray(
                RuntimeEnvironment.getApplication().getAssets().open("weight_boy.json"));
        TextFormatter formatter = new TextFormatter();
        // Each row is an age in months and the weight expected: 0, 24 and 239 are months of the
        // table, 24.5 lies between months 24 and 25, and 241 is past the ages tested and must give
        // 0.
        double[][] ageWeight = {{0, 3.35}, {24, 12.15}, {24.5, 12.51}, {239, 70.47}, {241, 0}};
        for (double[] row : ageWeight) {
            // The age comes from the static MainActivity.ageMonths, not from an argument, so it is
            // set before each call.
            MainActivity.ageMonths = row[0];
            assertEquals(row[1], formatter.interpolatePercentile(boys, "Weight"), 1e-9);
        }
    }

    @Test
    public void escapeKeyDoublesUnderscoresBeforeAddingCodes() {
        // Underscores are doubled first, then each special character becomes an underscore and a
        // letter (. to _P, $ to _D, # to _H, [ to _O, ] to _C, / to _S); doubling first keeps
        // "x_P" (giving x__P) apart from "x." (giving x_P).
        assertEquals("a_Pb__c", CloudDrugSync.escapeKey("a.b_c"));
        assertEquals("_D_H_O_C_S", CloudDrugSync.escapeKey("$#[]/"));
        assertEquals("x__P", CloudDrugSync.escapeKey("x_P"));
        assertEquals("x_P", CloudDrugSync.escapeKey("x."));
    }
}
