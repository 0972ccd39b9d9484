/*
 * On a click, writes each of the fragment's savedInputs under nodeKey, with the text of input i
 * going to column allColumns[i], then shows a "Saved" toast.
 */
package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.view.View;
import android.widget.Toast;

class SaveScientificListener implements View.OnClickListener {
    final ScientificInfoFragment fragment;

    // Constructor.
    SaveScientificListener(ScientificInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String[] input = new String[fragment.savedInputs.size()];

        for (int i = 0; i < fragment.savedInputs.size(); i++) {
            input[i] = fragment.savedInputs.get(i).getText().toString();

            // Each field is a separate asynchronous setValue call, so the toast appears before any
            // write is confirmed.
            fragment.databaseRef.child(fragment.nodeKey)
                    .child(fragment.scientificColumns.allColumns[i])
                    .setValue(input[i]);

        }

        Toast.makeText(fragment.getContext(), "Saved", Toast.LENGTH_SHORT).show();
    }
}
