package com.torvinor.mohammad.sql_trial;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final DoseSearch.ParamDialog dialog;

    OptionItemClickListener(DoseSearch.ParamDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        DoseSearch.selectParam(position, DoseSearch.dialogItems);
    }
}
