/*
 * Shows each row of a cursor as a list item that holds its trade name. The adapter and its caller
 * share one cursor, and getItem and getView both move it, so after either call the cursor sits on
 * the last row asked for.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;

class TradeNameAdapter extends BaseAdapter {
    TradeInfo tradeInfo;
    Context context;
    Cursor cursor;
    TradeInfo.TradeColumns columnNames;

    /*************
     * CONSTRUCTOR
     *****************/
    public TradeNameAdapter(Context context, Cursor cursor) {

        this.context = context;
        this.cursor = cursor;
        tradeInfo = MainActivity.doseData;
        columnNames = new TradeInfo.TradeColumns();
    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Boolean from moveToPosition, true when that row exists, rather than row
        // data, and moves the shared cursor as it does so.
        return cursor.moveToPosition(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        View row = convertView;
        // A recycled row is reused; only when none is given is one inflated, with the parent used
        // for layout params but not attached.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.my_trade_names, parent, false);
        }
        TextView trade_name = (TextView) row.findViewById(R.id.my_trade_nameTV);
        try {
            // The cursor moves on every call because the list may ask for rows in any order, e.g.
            // position 7 and then 2.
            cursor.moveToPosition(position);
            trade_name.setText(cursor.getString(cursor.getColumnIndex(this.columnNames.tradeNameColumn)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }
}
