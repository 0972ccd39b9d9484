package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.view.View;
import android.widget.Toast;

class SaveIndicationsListener implements View.OnClickListener {

    final IndicationsFragment fragment;

    // Constructor.
    SaveIndicationsListener(IndicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Field i is stored under column name allColumns[i]. This needs inputFields in allColumns
        // order and no longer than it (13). Until a stored row is found or New gives a key, there is
        // no key to write under.
        if (fragment.currentKey == null) {
            Toast.makeText(fragment.getContext(), "Press New first", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] input = new String[fragment.inputFields.size()];

        for (int i = 0; i < fragment.inputFields.size(); i++) {
            input[i] = fragment.inputFields.get(i).getText().toString();

            // Each field is written with its own call under the current key. A changed currentKey
            // between clicks sends later saves to a different node.
            fragment.database
                    .child(fragment.currentKey)
                    .child(fragment.columns.allColumns[i])
                    .setValue(input[i]);
        }

        // The toast appears once all writes are issued. It does not wait for any result.
        Toast.makeText(fragment.getContext(), "Saved", Toast.LENGTH_SHORT).show();
    }
}
