package com.torvinor.mohammad.sql_trial;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the dose search dialogs' options, one row of text per item.
 */
class DoseListAdapter extends BaseAdapter {
    final ArrayList items;
    final Context context;

    DoseListAdapter(ArrayList items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
        row.setTextSize(18);
        row.setPadding(30, 20, 30, 20);
        row.setText(items.get(position).toString());
        return row;
    }
}
