package com.torvinor.mohammad.sql_trial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.firebaseManager.firebaseManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 12 to 17: database update, cloud drugs, added trade names, dose counter, data manager. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobsTest {

    @Before
    public void freshCloud() {
        FirebaseDatabase.reset();
    }

    @Test
    public void downloadFromTheSnackbarReplacesTheTablesAndSavesTheVersion() {
        MainActivity main = AppFlow.openMainScreen();
        put("database/scientificInfo/0/note", "Changed in the cloud");
        put("database/indications/0/note", null);
        insertTrade("My Syrup", "user_added");

        button(main.root, "Download").performClick();
        AppFlow.idle();

        assertEquals("1 drugs need update!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(main).getInt("myVersion", 0));
        assertEquals("Changed in the cloud", local("note FROM scientificInfo WHERE scientificName = 'paracetamol'"));
        assertEquals("0", local("_id FROM indications WHERE indication = 'Fever or pain'"));
        assertEquals("", local("note FROM indications WHERE indication = 'Fever or pain'"));
        assertEquals("14", local("count(*) FROM indications"));
        // Ten cloud rows (Nurofen needs a newer app) and the user's own row.
        assertEquals("11", local("count(*) FROM tradeInfo"));
        assertEquals("0", local("count(*) FROM tradeInfo WHERE tradeName = 'Nurofen for Children'"));
        assertEquals("1", local("count(*) FROM tradeInfo WHERE tradeName = 'My Syrup'"));
    }

    @Test
    public void onlyANewerCloudVersionIsOffered() {
        MainActivity main = AppFlow.openMainScreen();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putInt("myVersion", 1).commit();

        main = restart();
        assertEquals("No updates available", ShadowToast.getTextOfLatestToast());
        assertNull(button(main.root, "Download"));

        put("version/current", 2);
        // A lower value read after the higher one neither cancels the offer nor is saved.
        put("version/older", 1);
        ShadowToast.reset();
        main = restart();
        assertFalse(ShadowToast.showedToast("No updates available"));
        button(main.root, "Download").performClick();
        AppFlow.idle();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(main).getInt("myVersion", 0));
    }

    @Test
    public void entriesNeedingANewerAppAreSkippedAndCountedInEveryStage() {
        MainActivity main = AppFlow.openMainScreen();
        put("database/scientificInfo/5/ver", 2);
        put("database/indications/0/ver", 2);

        button(main.root, "Download").performClick();
        AppFlow.idle();

        assertEquals("3 drugs need update!!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", local("count(*) FROM scientificInfo WHERE scientificName = 'atropine'"));
        assertEquals("0", local("count(*) FROM indications WHERE indication = 'Fever or pain'"));
        // "ver" 1 equals the app's versionCode, so the atropine indication is kept.
        assertEquals("1", local("count(*) FROM indications WHERE indication = 'Bradycardia'"));
    }

    @Test
    public void cloudDrugsOfAPickedCountryAreAdded() {
        MainActivity main = AppFlow.openMainScreen();

        shadowOf(main).clickMenuItem(R.id.menu_cloud_drugs);
        AppFlow.idle();
        AlertDialog countries = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"Egypt"}, shadowOf(countries).getItems());
        shadowOf(countries).clickOnItem(0);

        assertEquals("1 new Drug(s) were added!!", ShadowToast.getTextOfLatestToast());
        assertEquals("amoxicillin|susp|250;mg|cloud: Egypt",
                local("scientificName || '|' || form || '|' || concentration || '|' || user_added"
                        + " FROM tradeInfo WHERE tradeName = 'Amoxil 250'"));
    }

    @Test
    public void onlyConfirmedDrugsListTheirCountry() {
        MainActivity main = AppFlow.openMainScreen();
        put("newDrugs/Egypt/Amoxil 250/confirmed", "no");
        put("newDrugs/Egypt/Brufen/confirmed", "no");

        shadowOf(main).clickMenuItem(R.id.menu_cloud_drugs);
        AppFlow.idle();
        assertEquals("No available Drugs", ShadowToast.getTextOfLatestToast());

        put("newDrugs/Saudi Arabia/Adol/confirmed", "yes");
        shadowOf(main).clickMenuItem(R.id.menu_cloud_drugs);
        AppFlow.idle();
        assertArrayEquals(new CharSequence[]{"Saudi Arabia"},
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void knownTradeNamesAreUpdatedAndUnconfirmedOnesLeftOut() {
        MainActivity main = AppFlow.openMainScreen();
        for (int pick = 0; pick < 2; pick++) {
            shadowOf(main).clickMenuItem(R.id.menu_cloud_drugs);
            AppFlow.idle();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        }

        assertEquals("Package is updated", ShadowToast.getTextOfLatestToast());
        assertEquals("1", local("count(*) FROM tradeInfo WHERE tradeName = 'Amoxil 250'"));
        assertEquals("cloud: Egypt", local("group_concat(user_added) FROM tradeInfo WHERE tradeName = 'Brufen'"));
        assertEquals("0", local("count(*) FROM tradeInfo WHERE tradeName = 'Flagyl 125'"));
    }

    @Test
    public void aNewTradeNameIsSavedLocallyAndSharedUnderThePickedCountry() {
        MainActivity main = AppFlow.openMainScreen();
        calculatedDose dose = showDose(main, "Zovirax", "Zovirax 250mg IV", "6", "7");
        addDrugs add = openAddDrugs(dose);

        add.findViewById(R.id.country_btn).performClick();
        AppFlow.idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(Arrays.asList(shadowOf(picker).getItems()).indexOf("Egypt"));
        assertEquals("Egypt", country(add));
        ((EditText) add.findViewById(R.id.new_drug_ET)).setText("Zovirax 0.25g");
        ((CheckBox) add.findViewById(R.id.add_drug_checkBox)).setChecked(true);
        button(add.findViewById(android.R.id.content), "Save").performClick();

        assertEquals("New drug is saved successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals("acyclovir|vial|10|250|user_added",
                local("scientificName || '|' || form || '|' || volume || '|' || concentration || '|'"
                        + " || user_added FROM tradeInfo WHERE tradeName = 'Zovirax 0.25g'"));
        String node = "newDrugs/Egypt/Zovirax 0_P25g/";
        assertEquals("Zovirax 0.25g", cloud(node + "tradeName"));
        assertEquals("10", cloud(node + "volume"));
        assertEquals("no", cloud(node + "confirmed"));
        assertEquals("Egypt", country(openAddDrugs(dose)));
    }

    @Test
    public void emptyAndKnownNamesAreRefusedAndAnUncheckedNameStaysLocal() {
        MainActivity main = AppFlow.openMainScreen();
        addDrugs add = openAddDrugs(showDose(main, "Calpol", "Calpol Infant", "24", "12"));
        EditText name = add.findViewById(R.id.new_drug_ET);
        View save = button(add.findViewById(android.R.id.content), "Save");

        // The field starts with the shown drug's name.
        save.performClick();
        assertEquals("This trade name is already existed!!", ShadowToast.getTextOfLatestToast());
        name.setText("  ");
        save.performClick();
        assertEquals("Pls enter valid drug name!!", ShadowToast.getTextOfLatestToast());
        name.setText("Calpol Home");
        save.performClick();
        assertEquals("1", local("count(*) FROM tradeInfo WHERE tradeName = 'Calpol Home'"));
        assertNull(cloud("newDrugs/" + country(add)));
    }

    @Test
    public void myDrugNamesListsUserAddedNamesAndRemovesATappedOne() {
        MainActivity main = AppFlow.openMainScreen();
        openMenu(main, R.id.menu_my_drugs, manageMyDrugNames.class);
        assertEquals("No added drugs available!!", ShadowToast.getTextOfLatestToast());

        insertTrade("Home Calpol", "user_added");
        insertTrade("Amoxil 250", "cloud: Egypt");
        insertTrade("Clinic Brufen", "user_added");
        ListView list = openMenu(main, R.id.menu_my_drugs, manageMyDrugNames.class)
                .findViewById(R.id.my_trade_namesLV);
        shadowOf(list).populateItems();
        assertEquals(2, list.getCount());
        shadowOf(list).performItemClick(1);

        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove this trade name?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).populateItems();
        assertNotNull(shadowOf(list).findItemContainingText("Clinic Brufen"));
        assertEquals("0", local("count(*) FROM tradeInfo WHERE tradeName = 'Home Calpol'"));
    }

    @Test
    public void eachShownDoseCountsUnderItsTradeName() {
        MainActivity main = AppFlow.openMainScreen();
        showDose(main, "Calpol", "Calpol Infant", "24", "12");
        main.findViewById(R.id.calculateBtn).performClick();
        startedDose(main);
        showDose(main, "Atropine", "Atropine 600mcg/mL", "12", "10");

        assertEquals(2L, cloud("drugs/Calpol Infant"));
        assertEquals(1L, cloud("drugs/Atropine 600mcg|mL"));
    }

    @Test
    public void dataManagerTabsFindTheDrugsRecordsAndSaveTheirFields() {
        firebaseManager manager = openDataManager();
        String[][] tabs = {
                {"scientific_frag", "scientificInfo", "1"},
                {"tradeInfo_frag", "tradeInfo", "3"},
                {"indications_frag", "indications", "2"}};
        for (int tab = 0; tab < 3; tab++) {
            View page = showTab(manager, tab);
            assertEquals(tabs[tab][2], nodeText(page, tabs[tab][0]).getText().toString());
            field(page, "note").setText("Checked " + tab);
            okButton(page).performClick();
            assertEquals("Checked " + tab, cloud("database/" + tabs[tab][1] + "/" + tabs[tab][2] + "/note"));
        }
    }

    @Test
    public void newNumbersTheRecordAfterTheLastKey() {
        firebaseManager manager = openDataManager();
        String[][] tabs = {{"scientific_frag", "6"}, {"tradeInfo_frag", "11"}, {"indications_frag", "14"}};
        for (int tab = 0; tab < 3; tab++) {
            View page = showTab(manager, tab);
            newButton(page).performClick();
            AppFlow.idle();
            assertEquals(tabs[tab][1], nodeText(page, tabs[tab][0]).getText().toString());
        }
        // Keys count as numbers: after "11" comes "12", though "9" sorts after "11" as text.
        View trade = showTab(manager, 1);
        okButton(trade).performClick();
        AppFlow.idle();
        assertEquals("Brufen", cloud("database/tradeInfo/11/tradeName"));
        newButton(trade).performClick();
        AppFlow.idle();
        assertEquals("12", nodeText(trade, "tradeInfo_frag").getText().toString());
    }

    @Test
    public void dataManagerWaitsForAPickedDrugAndOpensForAnAddedTradeName() {
        DoseFlowTest.start();
        MainActivity main = DoseFlowTest.main;
        shadowOf(main).clickMenuItem(R.id.menu_data_manager);
        assertEquals("Pick a drug first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        addDrugs add = openAddDrugs(showDose(main, "Calpol", "Calpol Infant", "24", "12"));
        ((EditText) add.findViewById(R.id.new_drug_ET)).setText("Calpol Home");
        button(add.findViewById(android.R.id.content), "Save").performClick();
        showDose(main, "Calpol Home", "Calpol Home", "24", "12");
        firebaseManager manager = openMenu(main, R.id.menu_data_manager, firebaseManager.class);
        AppFlow.idle();
        View trade = showTab(manager, 1);
        assertEquals("", field(trade, "bar_code").getText().toString());
        // No cloud record holds this name yet.
        okButton(trade).performClick();
        assertEquals("Press New first", ShadowToast.getTextOfLatestToast());
    }

    // Types the drug, shows the suggestions with Calculate, picks one and opens the result.
    private static calculatedDose showDose(MainActivity main, String typed, String pick, String age, String weight) {
        main.ageInput.setText(age);
        main.weightInput.setText(weight);
        main.drugNameInput.setText(typed);
        // The suggestions are filtered on a background thread.
        for (int wait = 0; wait < 250 && !offers((CursorAdapter) main.drugNameInput.getAdapter(), pick); wait++) {
            AppFlow.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        AppFlow.idle();
        main.findViewById(R.id.calculateBtn).performClick();
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(main.drugNameInput, "mPopup")).getListView();
        shadowOf(list).populateItems();
        shadowOf(list).clickFirstItemContainingText(pick);
        AppFlow.idle();
        if (pick.startsWith("Zovirax")) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonOK).performClick();
        }
        return startedDose(main);
    }

    private static boolean offers(CursorAdapter adapter, String pick) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (pick.equals(adapter.convertToString((Cursor) adapter.getItem(i)))) return true;
        }
        return false;
    }

    private static calculatedDose startedDose(MainActivity main) {
        calculatedDose dose = started(main, calculatedDose.class);
        AppFlow.idle();
        return dose;
    }

    private static addDrugs openAddDrugs(calculatedDose dose) {
        dose.findViewById(R.id.drug_adding_fab).performClick();
        return started(dose, addDrugs.class);
    }

    private static String country(addDrugs add) {
        return ((TextView) add.findViewById(R.id.country_btn)).getText().toString();
    }

    private static <T extends Activity> T openMenu(MainActivity main, int item, Class<T> type) {
        shadowOf(main).clickMenuItem(item);
        return started(main, type);
    }

    private static firebaseManager openDataManager() {
        MainActivity main = AppFlow.openMainScreen();
        // Only the arthritis row fits this age and weight, so no dialog comes.
        showDose(main, "Bruf", "Brufen", "4", "6");
        firebaseManager manager = openMenu(main, R.id.menu_data_manager, firebaseManager.class);
        AppFlow.idle();
        return manager;
    }

    private static <T extends Activity> T started(Activity host, Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity restart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppFlow.idle();
        return main;
    }

    private static View showTab(firebaseManager manager, int tab) {
        ((TabLayout) manager.findViewById(R.id.firebase_manager_tabs)).getTabAt(tab).select();
        AppFlow.idle();
        ViewPager pager = manager.findViewById(R.id.firebase_manager_FragContainer);
        assertEquals(tab, pager.getCurrentItem());
        // The pager keeps the pages beside the shown one too; FragmentPagerAdapter tags each page's fragment.
        return manager.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab).getView();
    }

    private static TextView nodeText(View page, String prefix) {
        return page.findViewById(id(prefix + "_nodeTV"));
    }

    private static View okButton(View page) {
        return button(page, "Save");
    }

    private static View newButton(View page) {
        return button(page, "New");
    }

    private static int id(String name) {
        return ReflectionHelpers.getStaticField(R.id.class, name);
    }

    // The input beside the label with this column name.
    private static EditText field(View view, String column) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof EditText && i > 0 && group.getChildAt(i - 1) instanceof TextView
                        && column.equals(((TextView) group.getChildAt(i - 1)).getText().toString())) {
                    return (EditText) child;
                }
                EditText found = field(child, column);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void insertTrade(String name, String source) {
        MainActivity.dbHelper.insertTradeRow(new ArrayList<>(Arrays.asList(
                null, "", name, "paracetamol", "susp", "", "120", "", source)));
    }

    private static String local(String query) {
        return DatabaseUtils.stringForQuery(MainActivity.sqliteDb, "SELECT " + query, null);
    }

    private static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    private static Object cloud(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        AppFlow.idle();
        return value[0];
    }
}
