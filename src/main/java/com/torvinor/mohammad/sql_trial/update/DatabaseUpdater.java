/*
 * Checks a version stored in a Firebase Realtime Database against the one saved in default shared
 * preferences. When the remote version is newer, it downloads scientific info, indications and
 * trade info into the local database. Each node is read with a transaction whose handler leaves
 * the data unchanged, so onComplete receives the current contents. Each listener starts the next
 * read in the order scientific info, indications, trade info. The listeners share this object's
 * fields: checkVersion must run first to set newVersion, and the scientific stage creates the
 * dialog and text that the later stages use.
 */
package com.torvinor.mohammad.sql_trial.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import com.torvinor.mohammad.sql_trial.MainActivity;
import com.torvinor.mohammad.sql_trial.data.DbSchema;
import com.torvinor.mohammad.sql_trial.data.Drug;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;

import java.util.ArrayList;

public class DatabaseUpdater {
    final Context context;
    DbSchema dbSchema;
    DbSchema.UserColumns userColumns;
    SharedPreferences preferences;
    DrugDatabaseHelper dbHelper;
    DatabaseReference database;
    SharedPreferences.Editor prefsEditor;
    private final CoordinatorLayout rootLayout;
    TradeInfo.TradeColumns fieldNames = new TradeInfo.TradeColumns();
    /**
     * Counts entries skipped because they need a newer app version, summed over all three stages;
     * it starts at zero only on construction.
     */
    int outdatedCount = 0;
    /**
     * Highest version read by VersionListener; it is stored to preferences only after trade info
     * loads.
     */
    int newVersion;
    int loadedCount;
    /**
     * Both are set by ScientificInfoListener and used by the two later stages.
     */
    TextView loadingText;
    AlertDialog progressDialog;

    public DatabaseUpdater(Context context, CoordinatorLayout rootLayout) {
        this.context = context;
        database = FirebaseDatabase.getInstance("https://YOUR_PROJECT_ID.firebaseio.com/").getReference();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        dbSchema = MainActivity.dbPaths;
        userColumns = MainActivity.dbPathKeys;
        prefsEditor = preferences.edit();
        dbHelper = MainActivity.dbHelper;
        this.rootLayout = rootLayout;
    }

    final void showUpdateSnackbar() {//Shows Download Updates snackbar
        Log.w("updateDatabase", "Start connection");
        // The bar stays until it is dismissed or its action is used.
        Snackbar mSnackbar = Snackbar.make(this.rootLayout, "Updates Available", Snackbar.LENGTH_INDEFINITE);
        mSnackbar.setAction("Download", new DownloadClickListener(this));
        mSnackbar.show();
    }

    final void fetchIndications() {
        DatabaseReference indicationsRef = this.database.child("database").child("indications");
        if (indicationsRef != null) {
            indicationsRef.runTransaction( new IndicationListener(this));
        }
    }

    private void fetchScientificInfo() {
        dbHelper = MainActivity.dbHelper;
        ArrayList<Drug> myList = new ArrayList<>();
        this.database.child(DbSchema.DbInfo.databaseName).child("scientificInfo").runTransaction(new ScientificInfoListener(this));
    }

    final void fetchTradeInfo() {
        this.database.child(DbSchema.DbInfo.databaseName).child("tradeInfo")
                .runTransaction( new TradeInfoListener(this));
    }

    /**
     * Only the first stage is called here; each later stage is started from the previous stage's
     * onComplete.
     */
    public void startUpdate() {
        fetchScientificInfo();
    }

    public void checkVersion() {
        // Without a stored value the installed version is 0, so any positive remote version offers
        // an update.
        int installedVersion = this.preferences.getInt("myVersion", 0);
        this.database.child("version").runTransaction( new VersionListener(this, installedVersion));
    }
}
