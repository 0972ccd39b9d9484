package com.torvinor.mohammad.sql_trial.firebaseManager;

import android.util.Log;

import com.torvinor.mohammad.sql_trial.data.TradeInfo;

class LoadValueListener  implements b.b.b.a.n {

    final TradeInfoFragment fragment ;

    LoadValueListener(TradeInfoFragment tradeInfoFragment) {
        this.fragment = tradeInfoFragment ;
    }

    @Override
    public void a(b.b.b.a.a_2 dataSnapshot) {

        for (b.b.b.a.a_2 child : dataSnapshot.a()) {


            // Only the first child whose value matches tradeData.getForm() is used, then the loop
            // breaks. String.valueOf turns a null into "null" instead of failing.
            if( !String.valueOf( child.a(fragment.tradeSchema.tradeNameColumn).e()).equals(fragment.tradeData.getForm())  )
                {
                      continue;
                }

             else {

            try {
                // If this conversion throws, the error is only printed and savedData keeps its
                // previous object.
                fragment.savedData = child.a(TradeInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }




            // The matched child's key becomes the node key and is shown in the label.
            fragment.savedData.setScientificName(child.c());
            fragment.nodeKey = child.c();
            fragment.nodeText.setText(child.c());
                break;
        }


        }

    }

    @Override
    public void a(b.b.b.a.b_2 databaseError) {
        // Loading failed, log a message
        Log.w(fragment.tag, "loadPost:onCancelled", databaseError.b());
    }
}
