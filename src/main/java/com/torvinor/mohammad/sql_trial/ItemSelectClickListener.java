package com.torvinor.mohammad.sql_trial;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectClickListener implements AdapterView.OnItemClickListener {
    final DoseSearch.DrugNameDialog dialog;

    ItemSelectClickListener(DoseSearch.DrugNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        DoseSearch.selectDrugName(position, DoseSearch.drugNames);
    }
}
