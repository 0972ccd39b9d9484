/*
 * Shows the result of a dose calculation: drug name, dose text, notes, concentration, scientific
 * note and references. All of these come from HTML strings held in static fields that are filled
 * before this screen opens. It then starts a transaction on the cloud drugs table through
 * CountTransactionHandler. The floating button's handler opens addDrugs to add a trade name for
 * the shown drug.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.data.DbSchema;
import com.torvinor.mohammad.sql_trial.data.Drug;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;
import com.torvinor.mohammad.sql_trial.update.DrugDatabaseHelper;

import java.text.NumberFormat;
import java.util.Locale;

public class calculatedDose extends android.support.v7.app.AppCompatActivity {
    /**
     * Both fields copy the static references when the activity object is built, so they point at
     * whatever MainActivity.dbHelper and DoseCalculator.order held then.
     */
    DrugDatabaseHelper dbHelper = MainActivity.dbHelper;
    Drug notes = DoseCalculator.order;
    NumberFormat formatter;
    TradeInfo drugInfo;
    DbSchema dbKeys;
    DatabaseReference drugsRef;

    /**
     * Firebase keys may not contain "." or "/", so both become "|": "a.b/c" becomes "a|b|c".
     */
    public String toSafeKey(String key) {
        return key.replace(".", "|").replace("/", "|");
    }

    public void fab_click(View view) {
      /*add new trade drug in detailed dose fragment*/
        Intent intent = new Intent(this, addDrugs.class);
        startActivity(intent);
    }

    private void queryDrugRecord() {
        /*firebase database ref*/
        dbKeys = MainActivity.dbPaths;
        drugsRef = FirebaseDatabase.getInstance().getReference().child(dbKeys.drugsTable);

        // The transaction runs on the drugsTable node, and CountTransactionHandler decides what it
        // changes.
        drugsRef.runTransaction(new CountTransactionHandler(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculated_dose);
        // English locale with at most two fraction digits, e.g. 1.23456 formats as 1.23 and 1000
        // as 1,000.
        formatter = NumberFormat.getInstance(Locale.ENGLISH);
        formatter.setMaximumFractionDigits(2);
        drugInfo = MainActivity.doseData;
        // DoseCalculator must have built both summaries already; toString takes their text as it
        // stands now.
        String dose = DoseCalculator.doseSummary.toString();
        String concentration = DoseCalculator.additionalSummary.toString();

        TextView drugName = findViewById(R.id.drugName);
        TextView doseTxt = findViewById(R.id.DosetextView4);
        TextView doseFor = findViewById(R.id.doseFor);
        final TextView noteTxt = findViewById(R.id.indicationNoteTxtView);
        TextView concentrationTxt = findViewById(R.id.tradeNoteTxtView);
        TextView scientificNameTXT = findViewById(R.id.snNoteTxtView);
        TextView referenceTxt = findViewById(R.id.refTxtView);
        // This looks up the same id as noteTxt, so both names refer to one view, and hiding it
        // hides the note text set below.
        TextView indicationTXT = findViewById(R.id.indicationNoteTxtView);

        drugName.setText(drugInfo.getTradeName());
        doseFor.setText(DoseSearch.doseText.toString());
        // An empty note hides the view but keeps its space, since INVISIBLE, unlike GONE, still
        // takes room in the layout.
        indicationTXT.setVisibility(notes.note.equals("") || notes.note.equals(null) ? View.INVISIBLE : View.VISIBLE);
        // "##" markers are stripped from the scientific note before HTML parsing, e.g. "a##b"
        // becomes "ab".
        String sc = dbHelper.findScientificNote(drugInfo.getScientificName()).replace("##", "");

        /*html formatting*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 on, the fromHtml overload with a mode flag is used; older releases only
            // have the one-argument form, which the else branch applies to the same five views.
            doseTxt.setText(Html.fromHtml(dose, Html.FROM_HTML_MODE_COMPACT));
            noteTxt.setText(Html.fromHtml(notes.note, Html.FROM_HTML_MODE_COMPACT));
            concentrationTxt.setText(Html.fromHtml(concentration, Html.FROM_HTML_MODE_COMPACT));
            scientificNameTXT.setText(Html.fromHtml(sc, Html.FROM_HTML_MODE_COMPACT));
            // TextFormatter.applyReferenceNames rewrites the reference text before it is parsed as
            // HTML.
            referenceTxt.setText(Html.fromHtml(TextFormatter.applyReferenceNames(notes.reference, this), Html.FROM_HTML_MODE_COMPACT));
        } else {


            //for older than api 24
            doseTxt.setText(Html.fromHtml(dose));
            noteTxt.setText(Html.fromHtml(notes.note));
            concentrationTxt.setText(Html.fromHtml(concentration));
            scientificNameTXT.setText(Html.fromHtml(sc));
            referenceTxt.setText(Html.fromHtml(TextFormatter.applyReferenceNames(notes.reference, this)));
        }


        // The transaction is started last and runs asynchronously, so it does not hold up filling
        // the views.
        queryDrugRecord();
        FloatingActionButton addDrugFAB = findViewById(R.id.drug_adding_fab);


    }
}
