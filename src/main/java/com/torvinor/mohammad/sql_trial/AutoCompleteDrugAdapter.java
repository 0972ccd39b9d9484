/*
 * Supplies drug suggestions for an autocomplete field and, when one is picked, copies that row
 * into the dose data shared through static fields on MainActivity. runQueryOnBackgroundThread
 * fetches matching rows from the drug database helper. newView inflates a row layout, and bindView
 * fills in the trade name, scientific name, form and concentration. convertToString puts the trade
 * name into the field. onItemClick checks the weight input first, fills drugStore field by field,
 * loads scientific info and then runs MainActivity.readInputs and DoseSearch.searchDrugs, which
 * see the same drugStore and scientificInfo objects.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.data.ScientificInfo;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;

class AutoCompleteDrugAdapter extends CursorAdapter
        implements AdapterView.OnItemClickListener {

    com.torvinor.mohammad.sql_trial.update.DrugDatabaseHelper drugDatabase;
    TradeInfo drugStore;
    ScientificInfo scientificInfo;
    com.torvinor.mohammad.sql_trial.data.TradeInfo.TradeColumns columnNames;

    Context context;
    private double quantity=0;
    public AutoCompleteDrugAdapter(Context context, Cursor cursor, int flags,
                                   String className){
        // Starts with no cursor, so rows appear only after filtering runs
        // runQueryOnBackgroundThread and the adapter swaps in the cursor it returns.
        super(context,null,flags);

        this.context = context;

            drugDatabase = MainActivity.dbHelper;
            drugStore = MainActivity.doseData;
            this.scientificInfo = MainActivity.scientificInfo;
            columnNames = new com.torvinor.mohammad.sql_trial.data.TradeInfo.TradeColumns();
            // This starting value is replaced from the weight text field in onItemClick before it
            // is checked.
            quantity = MainActivity.weightKg;
    }

    /**
     * Splits a "form;max" form. For example, "drops;20" sets the form to "drops" and maxQuantity
     * to 20. A missing or non-integer part after the semicolon throws, and onItemClick's catch
     * absorbs it, so later fields stay unset.
     */
    private void applyDrugSelection(){
        String formWithMaxQuantity =
                drugStore.getForm();
        String[] formParts;

        if(formWithMaxQuantity.contains(";")){



            formParts =
                    formWithMaxQuantity.split(";");

            drugStore.setForm(formParts[0]);
            drugStore.maxQuantity =
                    Integer.parseInt(formParts[1]);
        }
    }

    /**
     * Attaches the current trade name as a custom key to later Crashlytics reports.
     */
    private void logTradeName(){
        String tradeName = drugStore.getTradeName();
        Crashlytics.setString("Trade Name",
                tradeName);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor){
        // Trade name, scientific name and concentration are read by fixed column positions 2, 3
        // and 6, while form is read by name, so this depends on the query returning columns in
        // that order.
        TextView tradeNameTV = view.findViewById(R.id.tradeName2);
        tradeNameTV.setText
                (cursor.getString(2));

        TextView scientificNameTV = view.findViewById(R.id.scientificName2);
        scientificNameTV.setText
                (cursor.getString(3));

        String form = cursor.getString
                (cursor.getColumnIndexOrThrow("form"));
        // If form is null, split throws and is caught, the array stays empty, and the form text
        // shows as empty.
        String[] formArray=new String[]{};
        try {
            formArray = form.split(";");
        }catch (Exception um){
            Log.d("autocompleteAdapter", "bindView() returned: " + um.getMessage());
            um.printStackTrace();
        }

        // For example, "tablet;10" shows "tablet".
        String formItem = formArray.length > 0 ? formArray[0] : "";

        TextView formTV = view.findViewById(R.id.form_txt2);
        formTV.setText(formItem);

        String rawConcentraion;
        String concentration;
        // For example, "250;ml" shows "250" followed by formatDose's text, and it also stores "ml"
        // as the unit. A null value throws inside splitUnit.
        rawConcentraion = cursor.getString(6);
        // splitUnit also writes the unit into the shared drugStore every time a row is
        // bound.
        concentration =splitUnit(rawConcentraion);

        String formattedUnit =
                DoseSearch.formatDose
                        (formItem, concentration);

        TextView concentrationTV = view.findViewById(R.id.concentraion_txt2);
        // The text shown is the value part returned by splitUnit followed by formatDose's
        // output.
        concentrationTV.setText(concentration + formattedUnit);

    }

    @Override
    public String convertToString(Cursor cursor){
        // This is the text placed in the field when a suggestion is chosen, taken from the
        // tradeName column found by name.
        final int columnIndex =
                cursor.getColumnIndexOrThrow("tradeName");
        final String str = cursor.getString(columnIndex);
        return str;
    }

    /**
     * Splits a "value;unit" concentration string, stores the unit
     * (mg when none is given) and returns the value part.
     */
    String splitUnit(String concentrationString){
        String unit="mg";
        String[] concentrationBreakCharacterARRAY;
        concentrationBreakCharacterARRAY =
                concentrationString.split(";");
        // For example, "5" keeps the unit "mg" and returns "5", while "5;ml" sets "ml" and returns
        // "5".
        if (concentrationBreakCharacterARRAY.length>1) {
            unit = concentrationBreakCharacterARRAY[1];
        }
        drugStore.setUnit(unit);

        return concentrationBreakCharacterARRAY[0];
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent){
        // Passing false for attachToRoot leaves attaching the row to the list view that asked for
        // it.
        View view = LayoutInflater.from(context).inflate
                (R.layout.single_row_item_autolist, parent, false);
        return view;

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id){
        // CursorAdapter returns its cursor moved to the clicked row, so the reads below come from
        // that row.
        Cursor cursor = (Cursor) adapterView.getItemAtPosition(index);

        try {
            // Text that does not parse, an empty field too, counts as a weight of 0.
            quantity = Double.parseDouble
                    (MainActivity.weightInput.getText().toString());
        } catch (NumberFormatException freeTextIntseadOfQuantity) {
            freeTextIntseadOfQuantity.printStackTrace();
            quantity = 0;
        }

        // Both unparsable text and a typed 0 stop here with a toast, before any field is written.
        if (quantity==0) {
            Toast.makeText(context, context.getResources()
                    .getString(R.string.toastWT), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the shared object again so that writes go to the one MainActivity holds now.
        drugStore = MainActivity.doseData;
        // Any exception, such as a missing column or a bad max quantity, stops the remaining
        // steps. Fields already written stay written, and the search does not run.
        try {
            drugStore.setTradeId(cursor.getString
                    (cursor.getColumnIndexOrThrow
                            (TradeInfo.TradeColumns.idColumn)));

            drugStore.setBarCode(cursor.getString(
                    cursor.getColumnIndexOrThrow(TradeInfo.TradeColumns.barCodeColumn)));

            drugStore.setTradeName(cursor.getString(
                    cursor.getColumnIndexOrThrow(
                            TradeInfo.TradeColumns.tradeNameColumn)));


            drugStore.setScientificName(cursor.getString(
                    cursor.getColumnIndexOrThrow(TradeInfo.TradeColumns.scientificNameColumn)));


            drugStore.setForm(cursor.getString(
                    cursor.getColumnIndexOrThrow(TradeInfo.TradeColumns.formColumn)));

            // Must run after setForm, because it splits the value stored just above.
            applyDrugSelection();

            drugStore.setVolume(cursor.getString(
                    cursor.getColumnIndexOrThrow(TradeInfo.TradeColumns.volumeColumn)));

            String concentration = cursor.getString(
                    cursor.getColumnIndexOrThrow
                            (TradeInfo.TradeColumns.concentrationColumn));
            // This also sets drugStore's unit from this column. The value part goes to
            // setConcentration.
            concentration = splitUnit(concentration);
            drugStore.setConcentration(concentration);

            String note = cursor.getString(
                    cursor.getColumnIndexOrThrow(TradeInfo.TradeColumns.noteColumn));
            // A null note is stored as an empty string. Otherwise TextFormatter.applyColorTags
            // handles it.
            if(note==null) drugStore.setNote("");
            else drugStore.setNote
                    (TextFormatter.applyColorTags(note));

            // Uses the scientific name set a few lines above.
            scientificInfo.loadScientificInfo(drugStore.getScientificName());


            String userAdded = cursor.getString(cursor.getColumnIndexOrThrow
                    (TradeInfo.TradeColumns.userAddedColumn));
            if(userAdded==null) drugStore.setUserAdded("");
            else drugStore.setUserAdded(userAdded);


            logTradeName();


            // Runs only after every field is set, so the search works on the complete selection.
            MainActivity.readInputs();
            DoseSearch.searchDrugs();

        } catch (Exception parameters){
            parameters.printStackTrace();
        }

    }

    @Override
    public Cursor runQueryOnBackgroundThread(CharSequence constraint) {

        // When a filter query provider is set, it replaces the database lookup.
        if (getFilterQueryProvider() != null) {
            return
                    getFilterQueryProvider().runQuery(constraint);
        }
        Cursor cursor = null;

        // A null constraint, such as cleared text, is queried as an empty string.
        if (constraint != null) {
            cursor = drugDatabase.queryDrugsLike(constraint.toString());
        }else
            cursor = drugDatabase.queryDrugsLike("");
        return cursor;
    }

}
