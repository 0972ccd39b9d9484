/*
 * Watches the trade table for the row whose trade-name column equals tradeData's name. It
 * deserializes that row into savedData and makes the row's key the fragment's nodeKey and node
 * label. Because the listener is attached with addValueEventListener, it runs again on every
 * change to the table.
 */
package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.torvinor.mohammad.sql_trial.data.TradeInfo;

class LoadValueListener  implements ValueEventListener {

    final TradeInfoFragment fragment ;

    LoadValueListener(TradeInfoFragment tradeInfoFragment) {
        this.fragment = tradeInfoFragment ;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {

        // If no row matches, nodeKey stays unchanged, so Save keeps asking for New while it is
        // null.
        for (DataSnapshot child : dataSnapshot.getChildren()) {


            // Only the first child whose value matches tradeData.getTradeName() is used, then the loop
            // breaks. String.valueOf turns a null into "null" instead of failing.
            if( !String.valueOf( child.child(fragment.tradeSchema.tradeNameColumn).getValue()).equals(fragment.tradeData.getTradeName())  )
                {
                      continue;
                }

             else {

            // A failed conversion is only printed, and savedData keeps its earlier value, which
            // attachListener sets to an empty TradeInfo.
            try {
                fragment.savedData = child.getValue(TradeInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }




            fragment.savedData.setNodeKey(child.getKey());
            fragment.nodeKey = child.getKey();
            fragment.nodeText.setText(child.getKey());
                break;
        }


        }

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Loading failed, log a message
        Log.w(fragment.tag, "loadPost:onCancelled", databaseError.toException());
    }
}
