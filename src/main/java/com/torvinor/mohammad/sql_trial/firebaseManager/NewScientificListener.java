/*
 * On a click, queries the fragment's databaseRef once for its last child by key;
 * ScientificCountListener turns that key into the next one.
 */
package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.view.View;

class NewScientificListener implements View.OnClickListener {
    final ScientificInfoFragment fragment;

    NewScientificListener(ScientificInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.databaseRef.orderByKey().limitToLast(1).addListenerForSingleValueEvent(new ScientificCountListener(this));

    }
}
