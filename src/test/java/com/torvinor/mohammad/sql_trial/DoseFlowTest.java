/*
 * Drives the main screen the way a user does and checks the dose it reaches, and shares its
 * helpers with DoseRulesTest through the static main field. start opens a fresh MainActivity and
 * empties its list of started screens, so result later sees only what the dose search started. A
 * pick enters age and weight, fills and opens the drug suggestions, completes one row, and then
 * settles the looper and the fragment transactions. The dialog helpers then read and click the
 * search dialog's list, one dialog at a time, until result builds the calculatedDose screen from
 * the started intent. Assertions run on the shown texts, toasts and alert dialogs.
 */
package com.torvinor.mohammad.sql_trial;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The dose jobs as a user runs them on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DoseFlowTest {
    static MainActivity main;

    @Before
    public void openMainScreen() {
        start();
    }

    /** A fresh main screen; the started screens before it are dropped. */
    static void start() {
        FirebaseDatabase.reset();
        main = AppFlow.openMainScreen();
        // getNextStartedActivity removes each intent it returns, so the empty loop drains the
        // list. If that intent stayed, the first result call would return it and fail its class
        // check.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // sign_in's start stays in the list of started screens
        }
    }

    /**
     * The generic findViewById takes EditText from the return type, so a view of another type
     * would throw ClassCastException here.
     */
    static EditText field(int id) {
        return main.findViewById(id);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the text, lets the filter's query fill the suggestions and opens them. */
    static AutoCompleteDrugAdapter suggest(String typed) {
        AutoCompleteDrugAdapter adapter = (AutoCompleteDrugAdapter) main.drugNameInput.getAdapter();
        // Passing false leaves the field's own filter unstarted, so the rows come only from the
        // query run on the test thread below, with no wait for a background filter.
        main.drugNameInput.setText(typed, false);
        // Running the adapter's query directly and handing its cursor to changeCursor fills the
        // rows at once.
        adapter.changeCursor(adapter.runQueryOnBackgroundThread(typed));
        main.drugNameInput.showDropDown();
        AppFlow.idle();
        return adapter;
    }

    /** Enters age and weight, then picks suggestion `row` of the typed text. */
    static void pick(String age, String weight, String typed, int row) {
        field(R.id.ageET).setText(age);
        field(R.id.weightET).setText(weight);
        suggest(typed);
        // performCompletion acts on the popup's selected row, so the selection must be set while
        // the dropdown that suggest opened is still showing; the result is the same as a tap on
        // that row.
        main.drugNameInput.setListSelection(row);
        AppFlow.idle();
        main.drugNameInput.performCompletion();
        // Settling lets the first search dialog appear before a test reads options.
        settle();
    }

    static void settle() {
        // Idling runs posted work, such as a dialog being shown. executePendingTransactions then
        // commits the queued fragment changes, so the fragment lookup sees the current dialog.
        AppFlow.idle();
        main.getFragmentManager().executePendingTransactions();
    }

    /** The list of the dose search dialog on screen. */
    static ListView dialogList() {
        // If no search dialog is shown, the lookup returns null and the next line throws
        // NullPointerException.
        DialogFragment dialog = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
        return dialog.getDialog().findViewById(R.id.dialogueListView);
    }

    static List<Object> options() {
        // Items are read in adapter order, so the expected lists in the tests fix that order.
        ListAdapter items = dialogList().getAdapter();
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            list.add(items.getItem(i));
        }
        return list;
    }

    static void choose(int position) {
        // The position is also passed as the row id. The click runs the dialog's item listener,
        // and settle lets the next dialog or the result screen appear.
        dialogList().performItemClick(null, position, position);
        settle();
    }

    /** The result screen DoseCalculator started, or null. */
    static calculatedDose result() {
        // Each call consumes the intent it reads, so a second call after one dose returns null.
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(calculatedDose.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the result screen has filled its views from the
        // intent before the tests read them.
        return Robolectric.buildActivity(calculatedDose.class, intent).setup().get();
    }

    static String[] row(AutoCompleteDrugAdapter adapter, int position) {
        // A throwaway FrameLayout is the parent for inflating the row. The null convertView makes
        // the adapter build a new view.
        View view = adapter.getView(position, null, new FrameLayout(main));
        // Cells come back in this order: trade name, scientific name, form, concentration, as the
        // expected lists in the first test show.
        int[] ids = {R.id.tradeName2, R.id.scientificName2, R.id.form_txt2, R.id.concentraion_txt2};
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) view.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    /** Waits for the drug field's own filter (a background thread) to deliver its rows. */
    static AutoCompleteDrugAdapter filtered(int rows) throws InterruptedException {
        ListAdapter adapter = main.drugNameInput.getAdapter();
        // It polls up to 500 times at 10 ms, about five seconds in all. Idling each round lets
        // results the filter posts to the main looper reach the adapter. On timeout it returns
        // anyway, and the caller's assertions fail.
        for (int i = 0; i < 500 && adapter.getCount() != rows; i++) {
            Thread.sleep(10);
            AppFlow.idle();
        }
        return (AutoCompleteDrugAdapter) adapter;
    }

    @Test
    public void typingATradeOrScientificNameListsTheMatchingTradeRows() throws Exception {
        // Unlike suggest, plain setText starts the field's own filter, so filtered must wait for
        // it. "para" appears in no listed trade name, so the three rows match through the
        // scientific name paracetamol.
        main.drugNameInput.setText("para");
        AutoCompleteDrugAdapter adapter = filtered(3);
        assertEquals(asList("Adol Drops", "paracetamol", "drops", "100 mg/ml"), asList(row(adapter, 0)));
        assertEquals("Calpol Infant", row(adapter, 1)[0]);
        assertEquals(asList("Panadol", "paracetamol", "tab", "500 mg/tablet"), asList(row(adapter, 2)));

        // "Zov" matches through the trade name, giving both Zovirax vials.
        main.drugNameInput.setText("Zov");
        adapter = filtered(2);
        assertEquals(asList("Zovirax 250mg IV", "acyclovir", "vial", "250 mg"), asList(row(adapter, 0)));
        assertEquals("Zovirax 500mg IV", row(adapter, 1)[0]);
    }

    @Test
    public void pickedDrugAsksReferenceIndicationAndParameterThenShowsTheDose() {
        // The dialogs come in the order reference, indication, parameter. Each choose picks from
        // the list on screen and moves on to the next dialog.
        pick("36", "14", "Amox", 0);
        assertEquals("Amoxil", main.drugNameInput.getText().toString());
        assertEquals(asList("BNF for Children", "Lexicomp Pediatric Dosage Handbook"), options());
        choose(1);
        assertEquals(asList("Acute otitis media", "Streptococcal pharyngitis"), options());
        choose(1);
        assertEquals(asList("Once daily", "Twice daily"), options());
        choose(0);

        calculatedDose screen = result();
        assertEquals("Amoxil", text(screen, R.id.drugName));
        assertEquals("Dose for Streptococcal pharyngitis\nOnce daily", text(screen, R.id.doseFor));
        assertEquals("Dose: 14mL every 24 hours for 10 days", text(screen, R.id.DosetextView4));
        assertEquals("IDSA 2012.", text(screen, R.id.indicationNoteTxtView));
        assertEquals("Shake well before each dose.", text(screen, R.id.tradeNoteTxtView));
        assertTrue(text(screen, R.id.snNoteTxtView).startsWith("Aminopenicillin."));
        assertEquals("Lexicomp Pediatric Dosage Handbook", text(screen, R.id.refTxtView));
    }

    @Test
    public void zeroWeightOnlyAsksForTheWeight() {
        pick("24", "12", "Calpol", 0);
        // The first pick must reach the result screen; reading it also consumes that intent before
        // the emptied-weight case.
        assertEquals(calculatedDose.class, result().getClass());
        // An emptied weight counts as 0, not as the weight of the dose before.
        pick("24", "", "Calpol", 0);
        assertEquals("Please enter the weight", ShadowToast.getTextOfLatestToast());
        // Neither a search dialog fragment nor a no-match alert may follow the toast.
        assertNull(main.getFragmentManager().findFragmentByTag(""));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The reset makes the next assertion see a toast raised by this click, not the one above.
        ShadowToast.reset();
        field(R.id.weightET).setText("");
        main.findViewById(R.id.calculateBtn).performClick();
        assertEquals("Please enter the weight", ShadowToast.getTextOfLatestToast());
        assertNull(result());
    }

    @Test
    public void calculateAndTheSearchKeyRecalculateThePickedDrug() {
        pick("24", "12", "Calpol", 0);
        assertEquals("Dose: 5mL to 7.5mL every 6 hours as needed", text(result(), R.id.DosetextView4));

        field(R.id.weightET).setText("16");
        main.findViewById(R.id.calculateBtn).performClick();
        settle();
        // Doses scale with weight. Going from 12 to 16 kg multiplies by 4/3, so 5 mL and 7.5 mL
        // become 6.67 mL and 10 mL.
        assertEquals("Dose: 6.67mL to 10mL every 6 hours as needed", text(result(), R.id.DosetextView4));

        field(R.id.ageET).setText("0.5");
        // The search key recalculates the same drug. Age 0.5 falls outside its rows, so a no-match
        // alert opens and no screen starts.
        main.drugNameInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertNull(result());
        assertEquals("Oops...", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Text that is not the picked trade name opens the suggestions instead.
        main.drugNameInput.setText("Bru", false);
        main.findViewById(R.id.calculateBtn).performClick();
        assertTrue(main.drugNameInput.isPopupShowing());
        assertNull(result());
    }

    @Test
    public void drugListFillsThePickedScientificNameAndOpensItsSuggestions() throws Exception {
        // The drug list button shows an alert dialog listing scientific names.
        main.findViewById(R.id.drugListBtn).performClick();
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        List<String> names = new ArrayList<>();
        for (CharSequence name : list.getItems()) {
            names.add(name.toString());
        }
        assertEquals(asList("acyclovir", "amoxicillin", "atropine", "heparin sodium", "ibuprofen", "paracetamol"),
                names);

        // Row 4 is ibuprofen. Its trade row Brufen arrives through the field's own filter, so
        // filtered waits for one row.
        list.clickOnItem(4);
        assertEquals("ibuprofen", main.drugNameInput.getText().toString());
        assertTrue(main.drugNameInput.isPopupShowing());
        assertEquals("Brufen", row(filtered(1), 0)[0]);
    }

    @Test
    public void clearEmptiesAllInputsAndTheDrugClearEmptiesTheName() {
        field(R.id.ageET).setText("24");
        field(R.id.weightET).setText("12");
        main.drugNameInput.setText("Calpol", false);
        // Clearing the drug keeps age and weight; clearBtn below empties all three inputs.
        main.findViewById(R.id.clearDrugNameBtn).performClick();
        assertEquals(asList("24", "12", ""), inputs());

        main.drugNameInput.setText("Calpol", false);
        main.findViewById(R.id.clearBtn).performClick();
        assertEquals(asList("", "", ""), inputs());
    }

    /**
     * The order is age, weight, drug name, matching the expected lists in the clear test.
     */
    static List<String> inputs() {
        return asList(field(R.id.ageET).getText().toString(), field(R.id.weightET).getText().toString(),
                main.drugNameInput.getText().toString());
    }
}
