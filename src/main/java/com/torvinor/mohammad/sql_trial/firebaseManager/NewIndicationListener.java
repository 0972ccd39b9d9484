/*
 * On a click, asks the fragment's indications reference once for its last child by key, and hands
 * the reply to IndicationCountListener, which computes the next key.
 */
package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.view.View;

class NewIndicationListener implements View.OnClickListener {
    final IndicationsFragment fragment;

    // Constructor.
    NewIndicationListener(IndicationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.database.orderByKey().limitToLast(1).addListenerForSingleValueEvent(new IndicationCountListener(this));
    }
}
