/*
 * Lets the user add a new trade name for the drug that is currently selected. The screen shows the
 * selected drug's scientific name and concentration from shared static data, plus a country that
 * is chosen with a picker and remembered in preferences. Saving inserts a row into the local trade
 * table. When the checkbox is ticked, it also writes the drug under that country's node in the
 * cloud table of user-added drugs, marked as not confirmed.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.data.DbSchema;
import com.torvinor.mohammad.sql_trial.data.Drug;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;
import com.torvinor.mohammad.sql_trial.update.CloudDrugSync;

import java.util.ArrayList;
import java.util.Locale;

public class addDrugs extends android.support.v7.app.AppCompatActivity {
    EditText drugNameInput;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    DatabaseReference databaseRef;
    /**
     * Holds the typed trade name after a save, and is overwritten with its escaped form once the
     * cloud write runs.
     */
    String drugKey;
    ImageView flagImage;
    Button countryButton;
    TradeInfo drugInfo;
    Drug config;
    CheckBox addDrugCheckBox;
    DbSchema dbKeys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drugs);
        /*initialize layout elements*/

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();
        // Country name and flag resource id come from the keys written by the picker in
        // country_btn; an empty name means none was picked yet.
        String savedCountry = preferences.getString("country_name", "");
        int savedCountryFlag = preferences.getInt("country_flag", 0);

        // Both objects are read, not created, here, so they must already be filled before this
        // activity opens.
        drugInfo = MainActivity.doseData;
        config = DoseCalculator.order;


        countryButton = findViewById(R.id.country_btn);
        flagImage = findViewById(R.id.country_flagImageView);

        drugNameInput = findViewById(R.id.new_drug_ET);
        addDrugCheckBox = findViewById(R.id.add_drug_checkBox);

        TextView concentration = (TextView) findViewById(R.id.concentrationTXT);
        TextView scientificName = (TextView) findViewById(R.id.scientificNameAddTXT);

        // With no saved country, the default locale's country and flag are shown, and that name is
        // the one saveDrugToFirebase uses unless the picker is opened.
        if (savedCountry.equals(""))//set default country
        {
            Country country = Country.getCountryByLocale(Locale.getDefault());
            countryButton.setText(country.getName());
            flagImage.setImageResource(country.getFlag());
        } else {
            countryButton.setText(savedCountry);
            flagImage.setImageResource(savedCountryFlag);
        }
        /*view stored data*/
        drugNameInput.setText(drugInfo.getTradeName());
        scientificName.setText(drugInfo.getScientificName());
        // E.g. concentration "250", unit "mg", doseMultiplier 5.0 and source "mL" give 250mg/5 mL;
        // the int cast drops any fraction, so 2.5 shows as 2.
        concentration.setText(drugInfo.getConcentration() + drugInfo.getUnit() + "/" + String.valueOf((int) config.doseMultiplier) + " " + config.source);


    }

    public void country_btn(View view) {
       /*launch country picker to select country*/
        final CountryPicker picker = CountryPicker.newInstance("Select Country");
        // The picked name and flag id are shown at once and saved, so the next onCreate restores
        // them; each key is committed on its own.
        picker.setListener((name, code, dialCode, flagDrawableResID) -> {
            countryButton.setText(name);
            flagImage.setImageResource(flagDrawableResID);
            preferencesEditor.putString("country_name", name).commit();
            preferencesEditor.putInt("country_flag", flagDrawableResID).commit();
            picker.dismiss();
        });
        picker.show(this.getSupportFragmentManager(), "COUNTRY_PICKER");
    }

    public void save_added_drug(View view) {
        /*check if trade name is empty*/
        if (drugNameInput.getText().toString().replace(" ", "").equals("")) {
            Toast.makeText(this, "Pls enter valid drug name!!", Toast.LENGTH_SHORT).show();
        } else {
            // The name is kept as typed, including any leading, trailing or inner spaces.
            drugKey = drugNameInput.getText().toString();
            // The insert runs only when checkTradeName returns true; false leads to the
            // duplicate-name message.
            if (MainActivity.dbHelper.checkTradeName(drugKey)) {
                //allow saving as this trade name is not existed
                ArrayList<String> values = new ArrayList<>();
                // Values are positional: a null id, an empty bar code as the shipped rows hold,
                // then the trade name, the drug fields and the "user_added" marker. Keep this
                // order when changing columns.
                values.add(null);
                values.add("");
                values.add(drugKey);//trade name
                values.add(drugInfo.getScientificName());
                values.add(drugInfo.getForm());
                values.add(drugInfo.getVolume());
                values.add(drugInfo.getConcentration());
                values.add(drugInfo.getNote());
                values.add("user_added");
                // The local insert comes first and runs whether or not the checkbox is ticked.
                MainActivity.dbHelper.insertTradeRow(values);
                //save to cloud
                if (addDrugCheckBox.isChecked())
                    saveDrugToFirebase();

                Toast.makeText(this, "New drug is saved successfully", Toast.LENGTH_SHORT).show();
                // The activity closes right after the writes are issued; it does not wait for any
                // cloud write.
                finish();

            } else {
                Toast.makeText(this, "This trade name is already existed!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Writes the new drug under newDrugsTable/<country>/<escaped trade name>, with one child per
     * column.
     */
    private void saveDrugToFirebase() {
        String countryName = countryButton.getText().toString();
        String tradeName = drugKey;
        // The key is escaped with CloudDrugSync.escapeKey, while the trade name stored as a value
        // below it stays unescaped.
        drugKey = CloudDrugSync.escapeKey(tradeName);
        dbKeys = MainActivity.dbPaths;
        databaseRef = FirebaseDatabase.getInstance().getReference();
        //save to user added table of country key
        databaseRef = databaseRef.child(dbKeys.newDrugsTable).child(countryName);
        // Each setValue is a separate write, so the entry fills in one column at a time.
        databaseRef.child(drugKey).child(TradeInfo.TradeColumns.scientificNameColumn).setValue(drugInfo.getScientificName());
        databaseRef.child(drugKey).child(TradeInfo.TradeColumns.tradeNameColumn).setValue(tradeName);
        databaseRef.child(drugKey).child(TradeInfo.TradeColumns.formColumn).setValue(drugInfo.getForm());
        databaseRef.child(drugKey).child(TradeInfo.TradeColumns.volumeColumn).setValue(drugInfo.getVolume());
        databaseRef.child(drugKey).child(TradeInfo.TradeColumns.concentrationColumn).setValue(drugInfo.getConcentration());
        databaseRef.child(drugKey).child(TradeInfo.TradeColumns.noteColumn).setValue(drugInfo.getNote());
        // New entries start with confirmed set to "no".
        databaseRef.child(drugKey).child("confirmed").setValue("no");
    }
}
