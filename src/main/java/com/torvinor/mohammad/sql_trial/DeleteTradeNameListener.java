package com.torvinor.mohammad.sql_trial;

import android.content.DialogInterface;

class DeleteTradeNameListener implements DialogInterface.OnClickListener {
    final TradeNameItemClickListener holder;
    final String tradeName;

    DeleteTradeNameListener(TradeNameItemClickListener holder, String tradeName) {

        this.holder = holder;
        this.tradeName = tradeName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.activity.drugDatabase.deleteTradeInfo(this.tradeName);
        // Re-query after deleting, because the old cursor does not reflect the delete and
        // showDrugList would still show the removed name.
        holder.activity.cursor = holder.activity.drugDatabase.queryTradeInfo();
        holder.activity.showDrugList();
    }
}
