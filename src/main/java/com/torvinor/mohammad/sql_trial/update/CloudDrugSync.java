/*
 * Fetches drug lists grouped by country from the cloud database node DbSchema.newDrugsTable and
 * merges one country's confirmed drugs into the local trade table. loadCountries creates new lists
 * and starts a read; CountryLoadListener fills countryNames and snapshot, then calls
 * showCountryDialog. CountryPickListener then fills drugs from that snapshot, sets cloudName and
 * calls syncDrugs, which writes through MainActivity.dbHelper. State passes through the package
 * fields and the static appContext and countryNames, so loadCountries must run first because it
 * creates the lists.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.torvinor.mohammad.sql_trial.MainActivity;
import com.torvinor.mohammad.sql_trial.data.DbSchema;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;

import java.util.ArrayList;

public class CloudDrugSync {

    /**
     * Static, so each new instance replaces the context that every instance and listener uses for
     * dialogs and toasts.
     */
    static Context appContext;

    DataSnapshot snapshot;
    DatabaseReference countryRef;

    ArrayList<TradeInfo> drugs;
    public static ArrayList<String> countryNames;
    private DatabaseReference rootRef;

    AuthCredential auth = null;
    final String[] countryHolder = {null};
    String pendingCountry = null;
    String selectedCountry = null;
    String cloudName = "";

    // Escapes characters that are not allowed in cloud database keys
    public static String escapeKey(String key) {
        // Underscores are doubled first so the "_X" codes added after them stay unambiguous, e.g.
        // "a_b.c" becomes "a__b.c" and then "a__b_Pc".
        return key.replace("_", "__")
                .replace(".", "_P").replace("$", "_D").replace("#", "_H").replace("[", "_O").replace("]", "_C").replace("/", "_S");
    }

    final void showCountryDialog() {
        // AlertDialog.Builder.setItems takes an array, and the listener receives the same array so
        // a clicked index maps back to its name.
        String[] countryNamesArr = new String[countryNames.size()];
        for (int i = 0; i < countryNames.size(); i++) {
            countryNamesArr[i] = countryNames.get(i);
        }
        // With no country that has a confirmed drug, a toast is shown instead of the dialog.
        if (countryNames != null && countryNames.size() != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
            builder.setTitle("Country Names").
                    setItems(countryNamesArr, new CountryPickListener(this, countryNamesArr));
            builder.show();
        } else {
            Toast.makeText(appContext, "No available Drugs", Toast.LENGTH_SHORT).show();
        }
    }


    // load countries names only
    public ArrayList loadCountries() {
        // New lists on each call drop the results of any earlier load; the list returned below is
        // filled only later, when CountryLoadListener.onComplete runs.
        countryNames = new ArrayList<>();
        drugs = new ArrayList<>();
        countryRef = FirebaseDatabase.getInstance().getReference()
                .child(DbSchema.newDrugsTable);
        // Read from the database
        countryRef.runTransaction(new CountryLoadListener(this));

        // This second read exists only so that CloudErrorListener can report a failure; its data
        // callback does nothing.
        countryRef.orderByKey().addListenerForSingleValueEvent(new CloudErrorListener(this));
        return countryNames;
    }

    public CloudDrugSync(Context context) {
        appContext = context;
        rootRef = FirebaseDatabase.getInstance().getReference();
        Log.d("", "signInWithCredential:success");
    }

    final void syncDrugs() {
        int countAdded = 0;
        ArrayList<String> drugData;
        // An empty list returns without any toast.
        if (drugs.size() == 0) {
            return;
        }
        for (int i = 0; i < drugs.size(); i++) {
            String tradeName = drugs.get(i).getTradeName();
            drugData = new ArrayList<>();
            // The order must match TradeInfo.TradeColumns.allColumns, which insertTradeRow and
            // updateTradeInfo read by position. The last value records the source as "cloud: "
            // plus the chosen name. The bar code is "", as the shipped rows hold.
            drugData.add(null);
            drugData.add("");
            drugData.add(drugs.get(i).getTradeName());
            drugData.add(drugs.get(i).getScientificName());
            drugData.add(drugs.get(i).getForm());
            drugData.add(drugs.get(i).getVolume());
            drugData.add(drugs.get(i).getConcentration());
            drugData.add(drugs.get(i).getNote());
            drugData.add("cloud: " + cloudName);
            // false means a row's trade name equals tradeName, so that row is overwritten;
            // otherwise a new row is inserted and counted.
            if (!MainActivity.dbHelper.checkTradeName(tradeName)) {
                // exists
                MainActivity.dbHelper.updateTradeInfo(drugData, tradeName);
            } else {
                MainActivity.dbHelper.insertTradeRow(drugData);
                countAdded++;
            }
        }

        // Only inserts are counted, e.g. five drugs of which three names already exist give "2 new
        // Drug(s) were added!!"; if every name already existed, the toast says the package is
        // updated even though rows were overwritten.
        if (countAdded == 0) {
            Toast.makeText(appContext, "Package is updated", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(appContext, countAdded + " new Drug(s) were added!!"
                    , Toast.LENGTH_SHORT).show();
        }


    }

}
