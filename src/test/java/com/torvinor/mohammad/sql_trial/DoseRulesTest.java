/*
 * Checks the rules that turn a picked drug, age and weight into dose text. These cover which
 * indication rows qualify and how the reference, indication and parameter dialogs narrow them.
 * They also cover how doses are scaled, divided, clamped and turned into volumes, drops, vial and
 * dilution amounts or heparin volumes. Each test starts through DoseFlowTest.start and drives the
 * screen with that class's static helpers, sometimes first inserting or updating indications rows
 * through MainActivity.sqliteDb. Expected dose text is compared raw, font tags included, against
 * the static builders of DoseCalculator and DoseSearch once the result screen has opened.
 */
package com.torvinor.mohammad.sql_trial;

import static com.torvinor.mohammad.sql_trial.DoseFlowTest.choose;
import static com.torvinor.mohammad.sql_trial.DoseFlowTest.dialogList;
import static com.torvinor.mohammad.sql_trial.DoseFlowTest.options;
import static com.torvinor.mohammad.sql_trial.DoseFlowTest.pick;
import static com.torvinor.mohammad.sql_trial.DoseFlowTest.result;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The rules DoseSearch and DoseCalculator apply on the way from a picked drug to its dose. */
@RunWith(RobolectricTestRunner.class)
public class DoseRulesTest {
    /**
     * These are the joining words of a dose line and the clamp marker, built once because most
     * expected strings use them.
     */
    static final String EVERY = k(" every "), TO = k(" to "), MAX = r("(MAX)");

    @Before
    public void openMainScreen() {
        DoseFlowTest.start();
    }

    /**
     * b wraps computed amounts, k the joining words, and r the MIN and MAX markers and warning
     * notes, each in the font tag the raw dose text carries.
     */
    static String b(String s) {
        return "<font color='#0000FF'>" + s + "</font>";
    }

    static String k(String s) {
        return "<font color='#000000'>" + s + "</font>";
    }

    static String r(String s) {
        return "<font color='#ff0000'>" + s + "</font>";
    }

    /** The raw dose text, once the result screen has opened. */
    static String dose() {
        // result consumes the started intent and throws if none was started, so this line is also
        // the check that the search ended on the result screen.
        assertEquals(calculatedDose.class, result().getClass());
        // The summary is read from DoseCalculator's static builder, so it keeps its font tags,
        // unlike the shown text.
        return DoseCalculator.doseSummary.toString();
    }

    /** Adds an indications row: indication, scientific name, route, param, from, per, duration. */
    static void addRow(String... cells) {
        // The column names are the table's own. Cells fill them in this order, so a call needs at
        // least seven values, and a null cell stores null.
        String[] columns = {"indication", "scientificName", "rout", "param", "doseFrom", "dosePer", "duration"};
        ContentValues row = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            row.put(columns[i], cells[i]);
        }
        // Columns not taken from the call get empty strings, and divided and ref get fixed values,
        // so every added row fills them too.
        for (String empty : new String[]{"doseTo", "maxDose", "note"}) {
            row.put(empty, "");
        }
        row.put("divided", "1");
        row.put("ref", "#NELSON");
        // Rows go straight into the indications table, so the next pick sees them.
        MainActivity.sqliteDb.insert("indications", null, row);
    }

    static void assertNoMatch() {
        AlertDialog oops = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(oops.isShowing());
        assertEquals("Oops...", shadowOf(oops).getTitle().toString());
        assertEquals("This Drug Dose not match AGE or WT !!!", shadowOf(oops).getMessage().toString());
        // The positive button must close the alert, and afterwards no intent may have been
        // started.
        oops.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertFalse(oops.isShowing());
        assertNull(result());
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Settling lets the click's next dialog or screen appear before the test reads it.
        DoseFlowTest.settle();
    }

    @Test
    public void rowsOutsideTheAgeWeightOrRouteAreDropped() {
        // An iv inj row is added for paracetamol. Calpol still opens the result with no indication
        // dialog and names only Fever or pain, so that row's route is dropped.
        addRow("Postoperative pain", "paracetamol", "iv inj", "", "15", "mg/kg/dose", "");
        pick("24", "12", "Calpol", 0);
        dose();
        assertEquals("Dose for Fever or pain\n", DoseSearch.doseText.toString());
        // The trade note's $D:1$ is the daily volume at the lower dose: 5 mL x 4.
        assertEquals("Shake well. Daily volume at the lower dose: " + b("20 mL"), DoseCalculator.additionalSummary.toString());

        // Age 2 with weight 5 fails and age 4 with weight 4.99 fails, while age 3 with weight 5
        // matches. So Brufen's lower bounds lie above 2 and 4.99 and at or below 3 and 5.
        pick("2", "5", "Brufen", 0);
        assertNoMatch();
        pick("4", "4.99", "Brufen", 0);
        assertNoMatch();
        pick("3", "5", "Brufen", 0);
        assertEquals("Dose for Juvenile idiopathic arthritis\n", DoseSearch.doseText.toString());
    }

    @Test
    public void referenceDialogKeepsThatReferencesRowsForAFixedDose() {
        pick("36", "14", "Amoxil", 0);
        // The first reference keeps a single row, so no indication dialog follows and the result
        // opens at once.
        choose(0);
        calculatedDose screen = result();
        assertEquals("Dose for Acute otitis media\n", DoseSearch.doseText.toString());
        assertEquals("Dose: " + b("5mL") + EVERY + "8 hours  for 5-7 days", DoseCalculator.doseSummary.toString());
        assertEquals("BNF for Children", DoseFlowTest.text(screen, R.id.refTxtView));
    }

    @Test
    public void parameterDialogsAskInTurnShowingTheChoicesMade() {
        // Parameters are written as $p1:value;$p2:value. The first dialog offers the distinct $p1
        // values, so IV appears once even though two rows carry it.
        addRow("Premedication", "atropine", "iv inj", "$p1:IV;$p2:At induction", "0.02", "mg/kg/dose", "");
        addRow("Premedication", "atropine", "iv inj", "$p1:IV;$p2:Before induction", "0.01", "mg/kg/dose", "");
        addRow("Premedication", "atropine", "iv inj", "$p1:IM", "0.02", "mg/kg/dose", "");
        pick("12", "10", "Atropine", 0);
        assertEquals(asList("Bradycardia", "Premedication"), options());
        choose(1);
        assertEquals(asList("IM", "IV"), options());
        choose(1);
        // The choice made so far shows as a label above the next list.
        ViewGroup labels = (ViewGroup) dialogList().getRootView().findViewById(R.id.paramLayout);
        assertEquals("IV", ((TextView) labels.getChildAt(0)).getText().toString());
        assertEquals(asList("At induction", "Before induction"), options());
        choose(1);
        assertEquals("Dose for Premedication\nBefore induction", DoseSearch.doseText.toString());
        // Before induction keeps the 0.01 mg/kg row: at 10 kg that is 0.1 mg, shown as 0.17 mL.
        assertEquals("Dose: " + b("0.17mL") + EVERY + "24 hours ", dose());

        // A row without parameters offers none, and an option is matched as a whole.
        addRow("Sedation", "atropine", "iv inj", null, "0.03", "mg/kg/dose", "");
        addRow("Sedation", "atropine", "iv inj", "$p1:IV", "0.01", "mg/kg/dose", "");
        addRow("Sedation", "atropine", "iv inj", "$p1:IV infusion", "0.02", "mg/kg/dose", "");
        pick("12", "10", "Atropine", 0);
        // The options are now Bradycardia, Premedication and Sedation, so position 2 is Sedation.
        choose(2);
        assertEquals(asList("IV", "IV infusion"), options());
        choose(0);
        // The 0.17 mL equals the 0.01 mg/kg dose above, so the 0.02 mg/kg IV infusion row did not
        // join the IV choice.
        assertEquals("Dose: " + b("0.17mL") + EVERY + "24 hours ", dose());
    }

    @Test
    public void indicationDialogThenEachDividedScheduleIsAnOption() {
        pick("60", "18", "Brufen", 0);
        // The header label above the list names what is being chosen.
        ViewGroup header = (ViewGroup) dialogList().getRootView().findViewById(R.id.paramLayout);
        assertEquals("Indications:", ((TextView) header.getChildAt(0)).getText().toString());
        assertEquals(asList("Fever", "Juvenile idiopathic arthritis"), options());
        choose(0);
        // Fever's row gives two divided schedules, every 6 hours and every 8 hours, joined by
        // <br>Or:.
        assertEquals("Dose: " + b("4.5mL") + TO + b("9mL") + EVERY + "6 hours <br>Or: "
                + b("4.5mL") + TO + b("9mL") + EVERY + "8 hours as needed", dose());
    }

    @Test
    public void perKgPerDayIsDividedAndKeptUnderTheDailyMax() {
        pick("180", "70", "Brufen", 0);
        choose(1);
        // The lower doses share one daily amount: 35 mL x 3 = 26.25 mL x 4 = 105 mL a day. The
        // upper doses stop at the daily max: 40 mL x 3 = 30 mL x 4 = 120 mL, hence MAX on both.
        assertEquals("Dose: " + b("35mL") + TO + b("40mL") + MAX + EVERY + "8 hours <br>Or: "
                + b("26.25mL") + TO + b("30mL") + MAX + EVERY + "6 hours ", dose());
    }

    @Test
    public void maxPerDoseClampsTheFromDoseOrTheToDose() {
        pick("180", "110", "Panadol", 0);
        // At 110 kg even the lower dose passes the per-dose max, so only 2 tab is shown, with MAX
        // and no to part. The warning note comes back wrapped by r.
        assertEquals("Dose: " + b("2tab") + MAX + EVERY + "6 hours as needed", dose());
        assertEquals(r("Do not take with other paracetamol-containing products."),
                DoseCalculator.additionalSummary.toString());

        pick("168", "80", "Panadol", 0);
        // At 80 kg the lower 1.6 tab stays under the max, and only the upper dose is clamped to 2
        // tab.
        assertEquals("Dose: " + b("1.6tab") + TO + b("2tab") + MAX + EVERY + "6 hours as needed", dose());

        // 180 mg in 8 hours with 4 doses a day: 4/3 doses of 7.5 mL in 8 hours at most.
        MainActivity.sqliteDb.execSQL("UPDATE indications SET maxDose = '180mg/hour8' WHERE _id = 1");
        pick("24", "12", "Calpol", 0);
        // One dose is then at most 3/4 of 7.5 mL, which is 5.625 mL, shown as 5.62 and marked MAX.
        // The lower 5 mL stays.
        assertEquals("Dose: " + b("5mL") + TO + b("5.62mL") + MAX + EVERY + "6 hours as needed", dose());
    }

    @Test
    public void minimumAndMaximumDoseOnAnAmpouleWithoutInterval() {
        pick("1", "3", "Atropine", 0);
        // Atropine has both a minimum and a maximum and no interval. Each amount stands alone with
        // MIN or MAX, and the repeat note takes the place of an every part.
        assertEquals("Dose: " + b("0.17mL") + r("(MIN)") + " May repeat once after 5 minutes", dose());
        pick("120", "30", "Atropine", 0);
        assertEquals("Dose: " + b("0.83mL") + MAX + " May repeat once after 5 minutes", dose());
        // A drug without a minimum keeps none of atropine's.
        pick("1", "0.001", "Calpol", 0);
        // At 0.001 kg the amounts are tiny, yet no minimum raises them.
        assertEquals("Dose: " + b("0.00042mL") + TO + b("0.00063mL") + EVERY + "6 hours as needed", dose());
    }

    @Test
    public void dropsAreCountedUnderTwoMillilitres() {
        pick("3", "5", "Adol", 0);
        // At 5 kg the same per-kg dose is a sixth of the 30 kg amounts, so 0.5 to 0.75 mL. That is
        // under 2 mL, so it is shown as 10 to 15 drops.
        assertEquals("Dose: " + b("10 drops") + TO + b("15 drops") + EVERY + "6 hours as needed", dose());
        pick("120", "30", "Adol", 0);
        assertEquals("Dose: " + b("3 mL") + TO + b("4.5 mL") + EVERY + "6 hours as needed", dose());
    }

    @Test
    public void vialDoseUsesThePickedReconstitutionVolume() {
        pick("6", "7", "Zovirax 250", 0);
        // For a vial, the volume picker dialog opens before any result.
        Dialog volume = ShadowDialog.getLatestDialog();
        assertEquals("Volume After Reconstitution", shadowOf(volume).getTitle().toString());
        // The window draws that title too, above the picker.
        TextView title = volume.findViewById(android.R.id.title);
        assertTrue(title != null && title.isShown() && "Volume After Reconstitution".contentEquals(title.getText()));
        NumberPicker picker = volume.findViewById(R.id.numberPicker);
        assertEquals(asList(1, 510, 10), asList(picker.getMinValue(), picker.getMaxValue(), picker.getValue()));
        picker.setValue(5);
        // With the 5 mL picked, the dose is given as 1.4 mL of that reconstituted volume.
        click(volume, R.id.dialogButtonOK);
        assertEquals("Dose: Reconstitute to 5 mL and give " + b("1.4mL") + EVERY + "8 hours  for 7-10 days", dose());

        // A vial without a volume is reported and offers 1 to 100 mL.
        MainActivity.dbHelper.insertTradeRow(new java.util.ArrayList<>(asList(
                null, "", "Zovirax Home", "acyclovir", "vial", "", "250;mg", "", "user_added")));
        pick("6", "7", "Zovirax Home", 0);
        // The missing volume is reported by toast, and the picker then tops out at 100 instead of
        // 510.
        assertEquals("Volume Error!!", ShadowToast.getTextOfLatestToast());
        picker = ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker);
        assertEquals(100, picker.getMaxValue());
    }

    @Test
    public void m2DoseAsksTheHeightForTheBodySurfaceArea() {
        pick("60", "18", "Zovirax 250", 0);
        // Accepting the default 10 mL leads on to the height dialog.
        click(ShadowDialog.getLatestDialog(), R.id.dialogButtonOK);
        Dialog height = ShadowDialog.getLatestDialog();
        // An empty height is refused by toast, and the dialog stays open.
        click(height, R.id.htButtonOK);
        assertEquals("Pls enter valid Number!!", ShadowToast.getTextOfLatestToast());
        assertTrue(height.isShowing());

        ((EditText) height.findViewById(R.id.htText)).setText("108");
        click(height, R.id.htButtonOK);
        // With height 108 and weight 18, the dose from the 10 mL reconstitution comes to 14.7 mL.
        assertEquals("Dose: Reconstitute to 10 mL and give " + b("14.7mL") + EVERY + "8 hours  for 7-10 days", dose());
    }

    @Test
    public void dilutionMarkerOpensTheDilutionDialogWithItsLimits() {
        pick("60", "18", "Zovirax 500", 0);
        click(ShadowDialog.getLatestDialog(), R.id.dialogButtonOK);
        Dialog height = ShadowDialog.getLatestDialog();
        ((EditText) height.findViewById(R.id.htText)).setText("108");
        click(height, R.id.htButtonOK);

        Dialog dilution = ShadowDialog.getLatestDialog();
        assertEquals("Dilution", shadowOf(dilution).getTitle().toString());
        assertEquals("14.7mL/dose", text(dilution, R.id.toTXT));
        assertTrue(text(dilution, R.id.mgHour).startsWith("367.42"));
        // Hours are fixed at 1.0 and disabled here, so the minimum volume applies to that single
        // hour.
        assertEquals("1.0", text(dilution, R.id.hoursET));
        assertFalse(dilution.findViewById(R.id.hoursET).isEnabled());
        assertEquals("Minimum volume allowed is: 73.48mL/hour", text(dilution, R.id.dilNote));
        assertEquals("50", text(dilution, R.id.dilVolumeET));

        // The default 50 mL is below 73.48, so OK is refused and the dialog stays open.
        click(dilution, R.id.dialogButtonOK);
        assertEquals("Dilution volume not less than: 73.48mL", ShadowToast.getTextOfLatestToast());
        assertTrue(dilution.isShowing());
        ((EditText) dilution.findViewById(R.id.dilVolumeET)).setText("100");
        click(dilution, R.id.dialogButtonOK);
        // 100 mL over 1 hour gives a rate of 100 mL/hour.
        assertEquals("Reconstitute to 20 mL and \n(Dilute 14.7mL to 100mL and give with rate of 100mL/hour) for 7-10 days",
                DoseFlowTest.text(result(), R.id.DosetextView4));
    }

    @Test
    public void hourlyDilutionDialogTakesTheHoursOfTheInfusion() {
        pick("6", "7", "Acyclovir 250", 0);
        click(ShadowDialog.getLatestDialog(), R.id.dialogButtonOK);
        Dialog dilution = ShadowDialog.getLatestDialog();
        // This dose is per hour, so the hours field is enabled.
        assertEquals("2.8mL/hour", text(dilution, R.id.toTXT));
        EditText hours = dilution.findViewById(R.id.hoursET);
        assertTrue(hours.isEnabled());
        hours.setText("");
        click(dilution, R.id.dialogButtonOK);
        assertEquals("Enter Valid Hours", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A lone dot is refused just as the empty field was.
        hours.setText(".");
        click(dilution, R.id.dialogButtonOK);
        assertEquals("Enter Valid Hours", ShadowToast.getTextOfLatestToast());
        hours.setText("2");
        EditText volume = dilution.findViewById(R.id.dilVolumeET);
        volume.setText("");
        click(dilution, R.id.dialogButtonOK);
        // The minimum scales with the hours: 28 mL for 2 hours here.
        assertEquals("Dilution volume not less than: 28mL", ShadowToast.getTextOfLatestToast());
        volume.setText("50");
        click(dilution, R.id.dialogButtonOK);
        // 50 mL over 2 hours runs at 25 mL/hour and carries 2.8 x 2 = 5.6 mL of drug.
        assertEquals("Reconstitute to 10 mL and \n(Dilute 5.6mL to 50mL and give with rate of 25mL/hour) for 7-10 days",
                DoseFlowTest.text(result(), R.id.DosetextView4));

        // The slider's far end is the highest rate, whatever the dose range.
        MainActivity.sqliteDb.execSQL("UPDATE indications SET doseTo = '20' WHERE _id = 9");
        pick("6", "7", "Acyclovir 250", 0);
        click(ShadowDialog.getLatestDialog(), R.id.dialogButtonOK);
        dilution = ShadowDialog.getLatestDialog();
        SeekBar slider = dilution.findViewById(R.id.seekBar);
        slider.setProgress(slider.getMax());
        ((SeekBar.OnSeekBarChangeListener) ReflectionHelpers.getField(slider, "mOnSeekBarChangeListener"))
                .onStopTrackingTouch(slider);
        assertEquals("2.8mL/hour", text(dilution, R.id.toTXT));
    }

    @Test
    public void heparinDialogsGiveTheHeparinVolumeForTheFluids() {
        pick("24", "12", "Hepsal", 0);
        assertEquals(asList("Catheter Patency (Off-label)", "Maintaining patency of peripheral vascular catheters"),
                options());
        choose(1);
        // Choosing the second indication opens the heparin fluid dialog.
        Dialog heparin = ShadowDialog.getLatestDialog();
        assertEquals("Heparin", shadowOf(heparin).getTitle().toString());
        // An empty fluid volume is refused.
        click(heparin, R.id.ml_volumeOkBtn);
        assertEquals("Pls enter valid Number!!", ShadowToast.getTextOfLatestToast());
        assertRefused(heparin, "2.5");
        // 8 mL of fluids gives 0.8 mL of heparin, while 2.5 mL was refused just above.
        assertEquals("Dose: 0.8 mL for every 8 mL of fluids.", heparinDose("8"));

        // Off-label, by weight band: a volume under 10 kg, a range from 10 kg.
        pick("6", "7", "Hepsal", 0);
        choose(0);
        assertRefused(ShadowDialog.getLatestDialog(), "2.5");
        assertEquals("Dose: 5 mL for every 100 mL of fluids.", heparinDose("100"));
        pick("120", "30", "Hepsal", 0);
        choose(0);
        assertEquals("Dose: 1 mL - 10 mL for every 100 mL of fluids.", heparinDose("100"));
    }

    static void assertRefused(Dialog heparin, String fluids) {
        // The reset makes the toast checked one that this click raised.
        ShadowToast.reset();
        ((EditText) heparin.findViewById(R.id.ml_volumeET)).setText(fluids);
        click(heparin, R.id.ml_volumeOkBtn);
        assertEquals("Pls enter valid Number!!", ShadowToast.getTextOfLatestToast());
        assertTrue(heparin.isShowing());
    }

    /** Types the fluid volume into the heparin dialog on screen; the dose screen's text. */
    static String heparinDose(String fluids) {
        // This takes the dialog shown last, which must be the heparin one, and it must close on a
        // valid volume before the result screen is read.
        Dialog heparin = ShadowDialog.getLatestDialog();
        ((EditText) heparin.findViewById(R.id.ml_volumeET)).setText(fluids);
        click(heparin, R.id.ml_volumeOkBtn);
        assertFalse(heparin.isShowing());
        return DoseFlowTest.text(result(), R.id.DosetextView4);
    }
}
