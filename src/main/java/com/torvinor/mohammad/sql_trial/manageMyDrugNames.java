/*
 * Lists the rows returned by the drug database helper's queryTradeInfo. onCreate takes the shared
 * helper from MainActivity and runs the query once. If there is at least one row, the cursor goes
 * to a TradeNameAdapter on the list view, and item clicks go to TradeNameItemClickListener.
 * Otherwise a toast says no added drugs are available. The cursor stays open while the activity is
 * alive because the adapter reads from it.
 */
package com.torvinor.mohammad.sql_trial;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

public class manageMyDrugNames extends android.support.v7.app.AppCompatActivity {


    com.torvinor.mohammad.sql_trial.update.DrugDatabaseHelper drugDatabase;
    Cursor cursor;
    com.torvinor.mohammad.sql_trial.data.TradeInfo.TradeColumns columns;

    final void showDrugList(){



        ListView myTradeNameLV;
        myTradeNameLV=findViewById(R.id.my_trade_namesLV);
        BaseAdapter drugsListAdapter = new TradeNameAdapter(manageMyDrugNames.this,
                cursor);
        drugsListAdapter.notifyDataSetInvalidated();
        drugsListAdapter.notifyDataSetChanged();

        myTradeNameLV.setAdapter(drugsListAdapter);


        myTradeNameLV.setOnItemClickListener(new TradeNameItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_my_drug_names);

        drugDatabase=MainActivity.dbHelper;
        columns=new com.torvinor.mohammad.sql_trial.data.TradeInfo.TradeColumns();

        cursor = drugDatabase.queryTradeInfo();

        // With a null or empty cursor, the list never gets an adapter, so only the toast appears.
        if (cursor != null && cursor.getCount()!=0) showDrugList();
        else Toast.makeText(manageMyDrugNames.this,
                "No added drugs available!!",
                Toast.LENGTH_SHORT).show();




    }

    @Override
    protected void onDestroy() {
        // The null check covers a query that returned null. Closing here releases the cursor once
        // the list can no longer use it.
        if (cursor != null) cursor.close();
        super.onDestroy();
    }

}
