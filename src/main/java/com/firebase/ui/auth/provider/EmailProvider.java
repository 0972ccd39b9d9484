/*
 * Opens the email registration screen for a result under request code 2, and when that code
 * returns with RESULT_OK it passes the returned intent on as the host activity's own result and
 * finishes the host. The activity given to startSignIn launches the flow, while the constructor's
 * activity receives the result.
 */
package com.firebase.ui.auth.provider;

import android.app.Activity;
import android.content.Intent;

import com.firebase.ui.auth.R;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.ui.email.RegisterEmailActivity;

public class EmailProvider implements IdpProvider {
    private Activity hostActivity ;
    private FlowParameters flowParams ;
    public EmailProvider(Activity activity, FlowParameters flowParameters){
        hostActivity = activity ;
        flowParams = flowParameters;
    }


    @Override
    public int getButtonId() {
        return R.id.fui_provider_button_email ;
    }

    @Override
    public void startSignIn(Activity activity) {
        Intent intent = RegisterEmailActivity.createIntent(activity , flowParams);
        activity.startActivityForResult(intent, 2);

    }

    // A successful email flow finishes the host activity with the flow's result
    @Override
    public void onActivityResult(int ri, int rc, Intent intent) {
        // Other request codes, and results other than RESULT_OK, are ignored and leave the host
        // open.
        if (ri == 2) {
            if (rc == Activity.RESULT_OK) {
                hostActivity.setResult(Activity.RESULT_OK, intent);
                hostActivity.finish();





            }



        }



    }
}
