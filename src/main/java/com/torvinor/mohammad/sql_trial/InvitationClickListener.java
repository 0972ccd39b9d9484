/*
 * Opens the invitation deep link from the string resources with a view intent, so the system picks
 * an app to handle it.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

class InvitationClickListener implements View.OnClickListener {
  final MainActivity  activity;
  InvitationClickListener(MainActivity activity){
      this.activity = activity;
  }

    @Override
    public void onClick(View v) {
        try {
            String deep = activity.getString(R.string.invitation_deep_link);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deep));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
