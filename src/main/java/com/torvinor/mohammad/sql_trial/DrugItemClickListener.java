package com.torvinor.mohammad.sql_trial;

import android.view.View;
import android.widget.AdapterView;

class DrugItemClickListener implements AdapterView.OnItemClickListener {
    final DoseSearch.IndicationDialog dialog;

    DrugItemClickListener(DoseSearch.IndicationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        DoseSearch.selectedKey = DoseSearch.dialogItems.get(position).toString();
        DoseSearch.filterByIndication();
    }
}
