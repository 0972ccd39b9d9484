/*
 * Looks up a medicine's dose in stages. searchDrugs queries the indications-table rows that share
 * the medicine's scientific name and keeps those whose age range, weight range and route fit the
 * patient and dosage form. It then narrows that set by drug name, then indication, then numbered
 * parameters. Each stage swaps the shared static cursor for an in-memory MatrixCursor of the rows
 * it kept. When one row remains, fillDrugInfo copies it into drugInfo, and prepareCalculation
 * either asks for a reconstitution volume or goes to showDose, which asks for height or hands off
 * to DoseCalculator. All state is static and shared by the dialogs, so the constructor must run
 * before searchDrugs.
 */
package com.torvinor.mohammad.sql_trial;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.data.Drug;
import com.torvinor.mohammad.sql_trial.data.ScientificInfo;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Main dose lookup orchestration: filters drugs by age range, weight range, formulation route,
 * and any parameterised constraints. Presents staged selection dialogs
 * to the clinician and hands off to {@link DoseCalculator} for the final calculation.
 */
public class DoseSearch {
    /**
     * Holds the current row's param text split on ";". parseAgeRange and parseWeightRange read it,
     * and searchDrugs refills it for each row before calling them.
     */
    static String[] constraints;
    public static double age;
    public static Activity activity;
    static SQLiteDatabase database;
    public static ScientificInfo scientificInfo;
    static String selectedParam;
    static String selectedDrugName;
    /**
     * Distinct options for the parameter index being asked about. showParamDialog rebuilds it and
     * selectParam clears it after a choice.
     */
    static ArrayList<String> paramList;
    /**
     * Options chosen so far in this lookup, in order. ParamDialog shows them as labels above the
     * next list.
     */
    static ArrayList<String> selectedParams;
    static TradeInfo medicine;
    static Context context;
    static DoseCalculator doseDisplay;
    static double weight;
    static TextFormatter formatter;
    /**
     * The list that ParamDialog and IndicationDialog show. showParamDialog points it at paramList
     * itself, so sorting it also reorders paramList.
     */
    static ArrayList dialogItems;
    /**
     * searchDrugs resets it and showDose appends to it, so it holds the header of one lookup at a
     * time.
     */
    public static StringBuilder doseText = new StringBuilder();
    public static Drug drugInfo = new Drug();
    static Drug.DrugColumns columns = new Drug.DrugColumns();
    /**
     * Ids of the rows that passed the age, weight and route checks. chooseIndication and
     * filterByIndication only consider rows whose id is listed here.
     */
    static ArrayList<String> matchedNames = new ArrayList<>();
    /**
     * The indication settled on. filterByIndication keeps only rows whose indication equals it
     * exactly.
     */
    static String selectedKey = "";
    /**
     * Distinct reference names among the working rows, in the order DrugNameDialog sorted them.
     */
    static ArrayList<String> drugNames = new ArrayList<>();
    static ArrayList excludedParams = new ArrayList();
    /**
     * The working result set: first the database query, then a MatrixCursor that each filtering
     * stage replaces with a narrower one.
     */
    static Cursor cursor = null;
    /**
     * The N of "$pN:" being asked about. searchDrugs resets it to 1, and selectParam advances it
     * after each choice that does not leave exactly one row.
     */
    static int paramIndex = 1;
    static boolean dialogPending = true;
    /**
     * Maps row id to indication, adding an id only if its indication is not yet a value, so each
     * distinct indication gets one entry. Only searchDrugs clears it.
     */
    static HashMap<String, String> indicationByDrug = new HashMap<>();
    static ArrayList<String> resultNames = new ArrayList<>();
    static ArrayList<String> excludedNames = new ArrayList<>();
    /**
     * Route code that computeFormCode derives from the medicine's form and that is matched as a
     * substring of each row's route text.
     */
    static String formCode = "";
    /**
     * Lower bound inclusive, upper bound exclusive. A row with no "age" entry gets 0 to 2000.
     */
    static double[] ageRange = new double[2];
    /**
     * The same half-open form in kg, defaulting to 0 to 200.
     */
    static double[] weightRange = new double[2];
    static TextFormatter.DosageFormNames formTypes = new TextFormatter.DosageFormNames();
    static TextFormatter.RouteNames formUnits = new TextFormatter.RouteNames();
    int index = 0;

    /**
     * Every field set here is static, so constructing a DoseSearch configures the shared state the
     * static search methods use. The weight and scientific info are read from MainActivity at this
     * moment.
     */
    public DoseSearch(Activity activity, Context appContext) {
        formatter = DoseCalculator.formatter;
        scientificInfo = MainActivity.scientificInfo;
        this.activity = activity;
        this.context = appContext;
        this.paramList = new ArrayList();
        this.index = 0;
        this.selectedParams = new ArrayList();
        this.weight = MainActivity.weightKg;
    }

    /**
     * Builds a unit suffix with a leading space from the medicine's unit and the given form. With
     * unit "mg", a syrup gives " mg/5ml", a tablet " mg/tablet" and a vial just " mg". Forms
     * matching no branch get "/mL". The concentration argument does not change the result.
     */
    public static String formatDose(String form, String concentration) {
        String unit = "";
        if (form.equals(formTypes.syrup)) {
            unit += (" " + medicine.getUnit() + "/5ml");

        } else if (form.equals(formTypes.suspension)) {
            unit += (" " + medicine.getUnit() + "/5ml");

        } else if (form.equals(formTypes.capsule)) {
            unit += (" " + medicine.getUnit() + "/cap");

        } else if (form.equals(formTypes.tablet)) {
            unit += (" " + medicine.getUnit() + "/tablet");

        } else if (form.equals(formTypes.extendedReleaseTablet)) {
            unit += " " + medicine.getUnit() + "/tablet";

        } else if (form.equals(formTypes.immediateReleaseTablet)) {
            unit += " " + medicine.getUnit() + "/tablet";

        } else if (form.equals(formTypes.chewableTablet)) {
            unit += " " + medicine.getUnit() + "/tablet";

        } else if (form.equals(TextFormatter.DosageFormNames.vial)) {
            unit += (" " + medicine.getUnit());

        } else if (form.equals(formTypes.ampoule)) {
            unit += (" " + medicine.getUnit() + "/ml");

        } else if (form.equals(formTypes.ivSolution)) {
            unit += (" " + medicine.getUnit() + "/ml");

        } else if (form.equals(TextFormatter.DosageFormNames.ivInjectionLabel)) {
            unit += (" " + medicine.getUnit() + "/ml");

        } else if (form.equals(formTypes.imInjection)) {
            unit += (" " + medicine.getUnit() + "/ml");

        } else if (form.contains("drops")) {

            // This branch matches by substring and is tested after the exact-form checks, so any
            // other form text containing "drops" lands here.
            unit += (" " + medicine.getUnit() + "/ml");
        } else if (form.equals(formTypes.recInjection)) {
            unit += (" " + medicine.getUnit() + "/ml");

        } else {
            unit += (" " + medicine.getUnit() + "/mL");

        }
        return unit;
    }

    /**
     * Collects the distinct options for parameter N from the working rows and opens ParamDialog on
     * them. substring(4) drops the four-character "$pN:" prefix, so "$p1:IV" becomes the option
     * "IV".
     */
    private static void showParamDialog(int paramID) {
        Log.w("check_activity", "filterParam");
        paramList.clear();
        MatrixCursor matchingRows = new MatrixCursor(Drug.DrugColumns.allColumns);
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String param = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.paramColumn));
            // Only rows carrying a value for parameter N feed the option list; a row without
            // param text has none. A row's param text is ";"-separated and may hold several "$pN:"
            // entries besides the "age" and "kg" ranges.
            if (param != null && param.contains("$p" + String.valueOf(paramID) + ":")) {
                Object[] row = columns.readRow(cursor);
                matchingRows.addRow(row);
                String[] split = param.split(";");
                for (int i = 0; i < split.length; i++) {
                    if (split[i].contains("$p" + String.valueOf(paramID))) {
                        // An option that several rows carry is listed once.
                        if (!paramList.contains(split[i].substring(4))) {
                            if (!excludedParams.isEmpty() && paramList.contains(split[i].substring(4))) {
                            } else {
                                paramList.add(split[i].substring(4));
                            }

                        }
                    }
                }
            }
        }
        // This must be set before show, because ParamDialog reads dialogItems in onCreateView.
        dialogItems = paramList;
        DialogFragment df = new ParamDialog();
        df.show(((Activity) context).getFragmentManager(), "");
    }

    public static void showIndicationDialog(ArrayList<String> indications) {
        DialogFragment df3 = new IndicationDialog();
        df3.show(((Activity) context).getFragmentManager(), "");
    }

    /**
     * Starts a new lookup: resets the per-lookup state, queries every row for the medicine's
     * scientific name and keeps those that fit the patient. A row passes when age lies in [lo, hi)
     * of its "age" entry, weight lies in [lo, hi) of its "kg" entry, and its route text contains
     * formCode. For example, "age12-60;kg10-20" admits 24 months and 15 kg but not 60 months.
     */
    public static void searchDrugs() {

//        reset some parameters
        Log.d("check_activity", "checkAge: Start");
        // The database, the age in months and the medicine are read from MainActivity on every
        // search, so changes there take effect at the next call.
        database = MainActivity.sqliteDb;
        age = MainActivity.ageMonths;
        paramIndex = 1;
        medicine = MainActivity.doseData;
        doseDisplay = new DoseCalculator(activity);

        resultNames.clear();
        selectedParams.clear();
        excludedNames.clear();
        selectedParam = "";
        selectedKey = "";
        computeFormCode();

        // get info
        doseText.setLength(0);
        String selection = Drug.DrugColumns.scientificNameColumn + " = ?";
        String[] selectionArgs = new String[]{String.valueOf(medicine.getScientificName())};
        // Defaults that parseFlags may flip when the final row's duration carries "$SP:$" or
        // "$noTI$".
        drugInfo.isActive = false;
        drugInfo.isVerified = true;

        try {
            cursor = database.query(false, Drug.DrugColumns.indicationsTable, Drug.DrugColumns.allColumns, selection, selectionArgs, null, null, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            matchedNames.clear();
            indicationByDrug.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Holds copies of the passing rows so the database cursor can be closed after the loop.
        MatrixCursor matchedCursor = new MatrixCursor(Drug.DrugColumns.allColumns);
        // filter all mgId for every scientific mgId
        while (cursor.moveToNext()) {
            String drugId = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.idColumn));
            String paramText;
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(Drug.DrugColumns.paramColumn))) {
                paramText = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.paramColumn));
            } else {
                // A null param column becomes "", so the split yields one empty entry and both
                // ranges fall back to their defaults.
                paramText = "";
            }
            String routText = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.routColumn));
            constraints = paramText.split(";");
            parseAgeRange();
            double patientAge = age;


            // check for age
            if (patientAge >= ageRange[0] && patientAge < ageRange[1]) {

//       check for weight
                parseWeightRange();
                // A weight exactly at the upper bound fails: with "kg10-20", 20 kg is rejected and
                // 10 kg kept.
                if (MainActivity.weightKg < weightRange[0] || MainActivity.weightKg >= weightRange[1]) {

                } else {
                    // weight is true

                    // check for route
                    computeFormCode();
                    // contains, so formCode only has to appear somewhere in the row's route text.
                    if (routText.contains(formCode)) {
                        try {
                            // add mgId to matched list.
                            matchedNames.add(drugId);
                            Object[] row = columns.readRow(cursor);
                            matchedCursor.addRow(row);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
        // From here on every stage reads the in-memory MatrixCursor and swaps in a narrower one.
        // selectDrugName, filterByIndication and selectParam each replace cursor with the
        // rows they kept, so each dialog choice filters the result of the one before it.
        cursor.close();
        // From here cursor holds only in-memory rows, and the query cursor has already been
        // closed.
        cursor = matchedCursor;
        // With no row left, the no-match alert is shown and the lookup stops.
        if (!matchedNames.isEmpty() || matchedNames.size() > 0) {
            // if there is matched mgId check for param
            dialogPending = true;
            showDrugNameDialog();
        } else {
            showNoMatchDialog();
        }
    }

    /**
     * Handles the choice at position in options for the current parameter index. options is read
     * before paramList is cleared, which matters because options is often paramList itself. If one
     * row is left, drugInfo is filled and the calculation starts; otherwise the next index is
     * asked.
     */
    static void selectParam(int position, ArrayList options) {

        selectedParam = options.get(position).toString();
        selectedParams.add(selectedParam);
        paramList.clear();

        MatrixCursor matchingRows = new MatrixCursor(Drug.DrugColumns.allColumns);
        cursor.moveToPosition(-1);

        while (cursor.moveToNext()) {
            String param = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.paramColumn));
            // Keeps only rows whose entry for the current parameter index is the chosen option as
            // a whole, so "IV" does not keep the rows of "IV infusion".
            if (param != null && (";" + param + ";").contains(";$p" + String.valueOf(paramIndex) + ":" + selectedParam + ";")) {
                Object[] row = columns.readRow(cursor);
                matchingRows.addRow(row);
            }
        }
        cursor = matchingRows;

        // Zero rows or several rows both go on to the next parameter index.
        if (cursor.getCount() == 1) {
            fillDrugInfo();
            try {
                prepareCalculation();
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        } else {
            paramIndex += 1;
            showParamDialog(paramIndex);
        }
    }

    /**
     * Decides whether parameter dialogs are needed. A single row whose param text has no "$p1:"
     * goes straight to the calculation; anything else starts at parameter 1.
     */
    static void checkParams() {
        Log.w("check_activity", "checkParam: ");
        if (cursor.getCount() == 1) {
            cursor.moveToFirst();
            String allParams = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.paramColumn));
            if (allParams == null || !allParams.contains("$p1:")) {
                Log.w("check_activity", "checkParam: no param");
                fillDrugInfo();
                try {
                    prepareCalculation();
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }

            } else {
                Log.w("check_activity", "checkParam: there is param");
                showParamDialog(1);
            }
        } else {
            Log.w("check_activity", "checkParam: there is param");
            showParamDialog(1);
        }
    }

    /**
     * Keeps the rows whose reference column equals the chosen name. id indexes foundDrugNames,
     * which DrugNameDialog sorted before building its display list, so the positions line up.
     */
    static void selectDrugName(int id, ArrayList<String> foundDrugNames) {

        selectedDrugName = foundDrugNames.get(id);

        MatrixCursor matchingRows = new MatrixCursor(Drug.DrugColumns.allColumns);
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String drugId = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.refColumn));
            if (drugId.equals(selectedDrugName)) {
                Object[] row = columns.readRow(cursor);
                matchingRows.addRow(row);
            }
        }
        cursor = matchingRows;
        chooseIndication();
    }

    /**
     * Sets ageRange from the first constraint containing "age", so "age12-24" gives 12 and 24.
     * Each non-matching constraint before it writes the defaults 0 and 2000, which the match then
     * overwrites; if nothing matches, the defaults remain.
     */
    public static void parseAgeRange() {

        for (String param : constraints) {
            if (param.contains("age")) {
                param = param.replace("age", "");
                // What is left after removing "age" must be two numbers joined by "-".
                String[] ageValues = param.split("-");
                ageRange[0] = Double.parseDouble(ageValues[0]);
                ageRange[1] = Double.parseDouble(ageValues[1]);
                break;
            } else {
                ageRange[0] = 0;
                ageRange[1] = 2000;
            }
        }
    }

    /**
     * Used for doses given per m2. Opens a dialog asking for height, and its OK button passes the
     * entered text and the dialog to VolumeConfirmListener.
     */
    private static void showHeightDialog() {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.m2dose);
        dialog.setTitle(R.string.height);

        Button ht_dialogButton = (Button) dialog.findViewById(R.id.htButtonOK);
        final EditText ht_value = (EditText) dialog.findViewById(R.id.htText);

        ht_dialogButton.setOnClickListener(new VolumeConfirmListener(ht_value, dialog));
        dialog.show();
    }

    /**
     * Asks for the volume after reconstitution with a picker, then passes the picker and the
     * dialog to PickerConfirmListener. A volume that is present must be an integer string.
     */
    private static void showVolumeDialog() {
        Log.d("check_activity", "calculate_vial: calculate_vial");
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.volume);
        dialog.setTitle("Volume After Reconstitution");

        if ("".equals(medicine.getVolume())) {
            Toast.makeText(context, "Volume Error!!", Toast.LENGTH_SHORT).show();
        }
        // The picker reaches volume + 500, so a volume of "5" gives 1 to 505 with 5 preselected.
        // With no volume, or an empty one, the range is 1 to 100.
        int vol = 100;
        if (medicine.getVolume() != null && !medicine.getVolume().isEmpty()) {
            vol = Integer.parseInt(medicine.getVolume());
            vol = vol + 500;
        }

        final NumberPicker np;
        np = (NumberPicker) dialog.findViewById(R.id.numberPicker);
        np.setMaxValue(vol);
        np.setMinValue(1);
        if (medicine.getVolume() != null && !medicine.getVolume().isEmpty()) {
            vol = Integer.parseInt(medicine.getVolume());
            np.setValue(vol);
        }

        np.setWrapSelectorWheel(false);

        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setOnClickListener(new PickerConfirmListener(np, dialog));
        dialog.show();

    }

    /**
     * Strips two markers from duration: "$SP:$" sets isActive and "$noTI$" clears isVerified. It
     * runs before applyColorTags, so the markers are gone before the text is formatted.
     */
    private static void parseFlags() {

        if (drugInfo.duration.contains("$SP:$")) {
            drugInfo.isActive = true;
            drugInfo.duration = drugInfo.duration.replace("$SP:$", "");
        }
        if (drugInfo.duration.contains("$noTI$")) {
            drugInfo.isVerified = false;
            drugInfo.duration = drugInfo.duration.replace("$noTI$", "");
        }
    }

    /**
     * Lists the distinct reference names among the working rows. A single name, or a scientific
     * note starting with "##", skips the name dialog and goes to the indication step with every
     * row still present.
     */
    private static void showDrugNameDialog() {
        cursor.moveToPosition(-1);
        String drugName;

        drugNames.clear();
        while (cursor.moveToNext()) {
            drugName = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.refColumn));
            if (!drugNames.contains(drugName)) {
                drugNames.add(drugName);
            }
        }
        String allParamsID = ScientificInfo.getNote();
        // A "##" prefix on the note skips the name choice even when several names were found.
        boolean skipDrugNameDialog = allParamsID.startsWith("##");

        if (drugNames.size() == 1 || skipDrugNameDialog) {
            chooseIndication();
        } else {
            DialogFragment newFragment = new DrugNameDialog();
            newFragment.show(((Activity) context).getFragmentManager(), "");
        }
    }

    /**
     * Copies the needed columns of the working rows into drugInfo. Callers reach it with one row;
     * with more rows, the last row's values would remain.
     */
    private static void fillDrugInfo() {
        Log.w("check_activity", "fillIndicationsTable: ");
        cursor.moveToPosition(-1);

        while (cursor.moveToNext()) {
            drugInfo.activeDrugId = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.idColumn));
            drugInfo.indication = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.indicationColumn));
            drugInfo.scientificName = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.scientificNameColumn));
            drugInfo.rout = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.routColumn));
            drugInfo.param = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.paramColumn));
            drugInfo.doseFrom = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.doseFromColumn));
            drugInfo.doseTo = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.doseToColumn));
            // An empty or missing upper dose becomes "0".
            if (drugInfo.doseTo == null || drugInfo.doseTo.equals("")) {
                drugInfo.doseTo = "0";
            }
            drugInfo.dosePer = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.dosePerColumn));
            drugInfo.divided = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.dividedColumn));
            drugInfo.maxDose = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.maxDoseColumn));
            // endDose is reset first because splitWeightValue sets it only when maxDose holds ";".
            drugInfo.endDose = 0;
            if (drugInfo.maxDose != null) {
                splitWeightValue();
            }
            drugInfo.duration = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.durationColumn));

            if (drugInfo.duration == null) {
                drugInfo.duration = "";
            } else {
                parseFlags();

                drugInfo.duration = formatter.applyColorTags(drugInfo.duration);
            }

            drugInfo.note = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.noteColumn));

            if (drugInfo.note == null) {
                drugInfo.note = "";
            }
            drugInfo.reference = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.refColumn));
        }
    }

    /**
     * Keeps the matched rows whose indication equals selectedKey, then moves on to the parameter
     * step through checkParams.
     */
    static void filterByIndication() {
        MatrixCursor matchingRows = new MatrixCursor(Drug.DrugColumns.allColumns);
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            String drugId = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.idColumn));
            String indication = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.indicationColumn));

            if (matchedNames.contains(drugId) && selectedKey.equals(indication)) {
                Object[] row = columns.readRow(cursor);
                matchingRows.addRow(row);
            }
        }
        cursor = matchingRows;
        checkParams();
    }

    private static void splitWeightValue() {

        // A ";" splits the value in two: "500;1000" gives endDose 500.0 and maxDose "1000".
        // Without ";" maxDose is kept as is and endDose stays 0, as fillDrugInfo set it.
        if (drugInfo.maxDose.contains(";")) {
            String[] doseValues = drugInfo.maxDose.split(";");
            drugInfo.endDose = Double.parseDouble(doseValues[0]);
            drugInfo.maxDose = doseValues[1];
        }
    }

    /**
     * Maps the medicine's form to the route code stored in route text. Syrup, suspension, drops,
     * tablet and capsule map to the oral code; vial and ampoule map to the injection code; each
     * other listed form maps to its own code.
     */
    private static void computeFormCode() {
        String formType = medicine.getForm();
        if (formType.equals(formTypes.syrup)) {
            formType = formUnits.oral;
        } else if (formType.equals(formTypes.suspension)) {
            formType = formUnits.oral;
        } else if (formType.equals(formTypes.drops)) {
            formType = formUnits.oral;

        } else if (formType.equals(formTypes.tablet)) {
            formType = formUnits.oral;
        } else if (formType.equals(formTypes.extendedReleaseTablet)) {
            formType = formUnits.extendedReleaseTablet;

        } else if (formType.equals(formTypes.immediateReleaseTablet)) {
            formType = formUnits.immediateReleaseTablet;
        } else if (formType.equals(formTypes.chewableTablet)) {
            formType = formUnits.chewableTablet;
        } else if (formType.equals(formTypes.capsule)) {
            formType = formUnits.oral;
        } else if (formType.equals(formTypes.ivSolution)) {
            formType = formUnits.ivSolution;
        } else if (formType.equals(TextFormatter.DosageFormNames.vial)) {
            formType = formUnits.injection;
        } else if (formType.equals(formTypes.ampoule)) {
            formType = formUnits.injection;
        } else if (formType.equals(TextFormatter.DosageFormNames.ivInjectionLabel)) {
            formType = formUnits.ivInjection;
        } else if (formType.equals(formTypes.imInjection)) {
            formType = formUnits.imInjection;
        } else if (formType.equals(formTypes.recInjection)) {
            formType = formUnits.recInjection;
        }
        // Forms with no mapping fall through unchanged, so formCode is then the raw form
        // string.
        formCode = formType;
    }

    /**
     * Sets weightRange from the first constraint containing "kg", the same way parseAgeRange does
     * for age. "kg10-20" gives 10 and 20, and with no such entry the range is 0 to 200.
     */
    private static void parseWeightRange() {

        for (String param : constraints) {
            if (param.contains("kg")) {
                param = param.replace("kg", "");
                String[] ageValues = param.split("-");
                weightRange[0] = Double.parseDouble(ageValues[0]);
                weightRange[1] = Double.parseDouble(ageValues[1]);
                break;
            } else {
                weightRange[0] = 0;
                weightRange[1] = 200;
            }
        }
    }

    /**
     * Appends "Dose for <indication>" and the last chosen parameter to doseText. It then asks for
     * height when dosePer mentions m2, or otherwise passes the patient weight and drugInfo to
     * DoseCalculator.
     */
    static void showDose() {
        doseText.append("Dose for ");
        doseText.append(drugInfo.indication);

        // searchDrugs resets selectedParam to "" rather than null, so this always adds a
        // line. That line stays empty when no parameter was chosen.
        if (selectedParam != null) {
            doseText.append("\n");
            doseText.append(selectedParam);
        }
        if (drugInfo.dosePer.contains("m2")) {
            showHeightDialog();
        } else {
            doseDisplay.initialize(MainActivity.weightKg, drugInfo, columns, context);
        }
    }

    private static void showNoMatchDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(context);
        adb.setTitle("Oops...");
        adb.setMessage("This Drug Dose not match AGE or WT !!!");
        adb.setIcon(R.drawable.green_logo);
        adb.setPositiveButton("Ok", new NoOpClickListener());
        adb.show();

    }

    /**
     * Vial, IV injection and sachet forms first need the volume after reconstitution; other forms
     * go straight to showDose.
     */
    private static void prepareCalculation() throws ParseException {
//initiate calc
        Log.w("check_activity", "preInitiateCalc");
        if (medicine.getForm().equals(TextFormatter.DosageFormNames.vial)
                || medicine.getForm().equals(TextFormatter.DosageFormNames.ivInjectionLabel)
                || medicine.getForm().equals(formTypes.sachetLabel)) {
            showVolumeDialog();

        } else {
            showDose();
        }
    }

    /**
     * Groups the matched working rows by indication. With exactly one map entry, that indication
     * becomes selectedKey and filtering runs at once; otherwise a sorted list of the distinct
     * indications is offered.
     */
    private static void chooseIndication() {
//      if there is more than one indication
        String indication = null;
        String drugId;
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            drugId = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.idColumn));
            if (matchedNames.contains(drugId)) {
                indication = cursor.getString(cursor.getColumnIndexOrThrow(Drug.DrugColumns.indicationColumn));
                if (!indicationByDrug.values().contains(indication)) {
                    indicationByDrug.put(drugId, indication);
                }
            }
        }
        if (indicationByDrug.size() == 1) {
            selectedKey = indication;
        }

        // filter for indication or show indication dialog
        if (indicationByDrug.size() == 1) {
            filterByIndication();
        } else {
            // Sorted here so IndicationDialog can show dialogItems as they are.
            ArrayList indicationList = new ArrayList(indicationByDrug.values());
            Collections.sort(indicationList);
            dialogItems = indicationList;
            showIndicationDialog(indicationList);
        }
    }

    /**
     * Shows the options in dialogItems below labels for the parameters already chosen in this
     * lookup.
     */
    public static class ParamDialog extends DialogFragment {

        private LinearLayout addParamLabels(LinearLayout ll) {
//       selected indication
            for (int i = 0; i < selectedParams.size(); i++) {
                TextView paramText = new TextView(context);
                paramText.setText(selectedParams.get(i));
                paramText.setTextColor(Color.parseColor("#00AFBC"));
                paramText.setTextSize(20);
                ll.addView(paramText);
            }
            return ll;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.dialogue_layout, container, false);
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.paramLayout);

            linearLayout = addParamLabels(linearLayout);

            ListView listView = (ListView) rootView.findViewById(R.id.dialogueListView);
            // Sorts dialogItems in place; when showParamDialog opened the dialog this is paramList
            // itself, so list positions match paramList order.
            Collections.sort(dialogItems);
            listView.setAdapter(new DoseListAdapter(dialogItems, context));
            listView.setClickable(true);
            listView.setOnItemClickListener(new OptionItemClickListener(this));
            return rootView;
        }
    }

    /**
     * Offers the distinct drug names for the user to pick one.
     */
    public static class DrugNameDialog extends DialogFragment {
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.dialogue_layout, container, false);
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.paramLayout);

            ListView listView = (ListView) rootView.findViewById(R.id.dialogueListView);
            // drugNames is sorted in place before cloning, so index i of the displayed list still
            // refers to drugNames.get(i) even though applyReferenceNames rewrites the displayed
            // text.
            Collections.sort(drugNames);

            ArrayList<String> dialogueItems = (ArrayList<String>) drugNames.clone();
            for (int i = 0; i < dialogueItems.size(); i++) {
                dialogueItems.set(i, formatter.applyReferenceNames(dialogueItems.get(i), context));
            }

            listView.setAdapter(new DoseListAdapter(dialogueItems, context));
            listView.setClickable(true);
            listView.setOnItemClickListener(new ItemSelectClickListener(this));

            return rootView;
        }
    }

    /**
     * Shows the distinct indications in dialogItems, already sorted by chooseIndication, under an
     * "Indications:" header.
     */
    public static class IndicationDialog extends DialogFragment {
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.dialogue_layout, container, false);
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.paramLayout);
            TextView paramText = new TextView(context);
            paramText.setText("Indications:");
            paramText.setTextColor(Color.parseColor("#00AFBC"));
            paramText.setTextSize(20);
            linearLayout.addView(paramText);

            ListView listView = (ListView) rootView.findViewById(R.id.dialogueListView);
            listView.setAdapter(new DoseListAdapter(dialogItems, context));
            listView.setClickable(true);
            listView.setOnItemClickListener(new DrugItemClickListener(this));

            return rootView;
        }
    }
}
