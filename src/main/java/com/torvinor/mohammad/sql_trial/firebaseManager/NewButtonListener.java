/*
 * On a click, queries the trade table once for its entry with the highest key and hands the reply
 * to CountListener, which derives the next key from it.
 */
package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.view.View;

class NewButtonListener  implements View.OnClickListener{

    final TradeInfoFragment fragment;

    NewButtonListener(TradeInfoFragment tradeInfoFragment) {
        this.fragment = tradeInfoFragment ;
    }

    @Override
    public void onClick(View v) {
        fragment.databaseRef.orderByKey().limitToLast(1).addListenerForSingleValueEvent( new CountListener(this) );

    }
}
