/*
 * Asks the user to confirm removing the tapped trade name, and hands the name to
 * DeleteTradeNameListener for the Yes button.
 */
package com.torvinor.mohammad.sql_trial;

import android.view.View;
import android.widget.AdapterView;

import com.torvinor.mohammad.sql_trial.data.TradeInfo;

class TradeNameItemClickListener implements AdapterView.OnItemClickListener {
    final manageMyDrugNames activity;

    TradeNameItemClickListener(manageMyDrugNames activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // The tapped position indexes the activity's cursor, so that cursor must hold the same
        // rows the list shows.
        activity.cursor.moveToPosition(position);
        // The name is read now, so later cursor moves do not change which name gets deleted.
        String trade_name = activity.cursor.getString(activity.cursor.getColumnIndex(TradeInfo.TradeColumns.tradeNameColumn));
        android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(activity);
        dialog.setMessage("Remove this trade name?");
        dialog.setPositiveButton("Yes, sorry", new DeleteTradeNameListener(this, trade_name));
        // Only a positive button is set; closing the dialog any other way leaves the name in
        // place.
        dialog.show();
    }
}
