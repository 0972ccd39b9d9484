package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.view.View;
import android.widget.Toast;

class SaveButtonListener implements View.OnClickListener {

    final TradeInfoFragment fragment ;

    SaveButtonListener(TradeInfoFragment tradeInfoFragment) {
        this.fragment = tradeInfoFragment ;
    }

    @Override
    public void onClick(View v) {

        // Field i is written under tradeSchema.allColumns[i], so inputs must follow column order
        // and be no longer than allColumns. Every value is written under the current nodeKey; with
        // no stored row found, New has to give one first.
        if (fragment.nodeKey == null) {
            Toast.makeText(fragment.getContext(), "Press New first", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] inputText = new String[fragment.inputs.size()];
        for (int i =0 ; i<fragment.inputs.size() ; i++){
            inputText[i] = fragment.inputs.get(i).getText().toString();
            fragment.databaseRef
                    .child(fragment.nodeKey)
                    .child(fragment.tradeSchema.allColumns[i]).setValue(inputText[i]);
        }

        Toast.makeText(fragment.getContext() , "Saved", Toast.LENGTH_SHORT).show();


    }
}
