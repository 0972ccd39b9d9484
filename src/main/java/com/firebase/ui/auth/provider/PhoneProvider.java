/*
 * Opens phone verification for a result under request code 4, passing null as its third argument.
 * When that code comes back with RESULT_OK, it copies the returned intent into the host activity's
 * result and finishes the host; anything else is ignored.
 */
package com.firebase.ui.auth.provider;

import android.app.Activity;
import android.content.Intent;

import com.firebase.ui.auth.R;
import com.firebase.ui.auth.data.model.FlowParameters;
import com.firebase.ui.auth.ui.phone.PhoneVerificationActivity;

/**
 * Provider for phone number authentication.
 */
public class PhoneProvider implements IdpProvider {

    /**
     * Receives the result and is finished; it can be a different activity from the one passed to
     * startSignIn.
     */
    private Activity hostActivity ;
    private FlowParameters flowParams ;

    public PhoneProvider(Activity activity ,FlowParameters flowParameters)
    {
        hostActivity = activity ;
        flowParams = flowParameters ;

    }

    @Override
    public int getButtonId() {
        return R.id.fui_provider_button_phone;
    }

    @Override
    public void startSignIn(Activity activity) {

        Intent intent = PhoneVerificationActivity.createIntent(activity , flowParams, null);
        activity.startActivityForResult(intent , 4);
    }

    @Override
    public void onActivityResult(int ri, int rc, Intent intent) {
        if (ri == 4) {
            if (rc == Activity.RESULT_OK) {
                hostActivity.setResult(Activity.RESULT_OK, intent);
                hostActivity.finish();
            }
        }

    }
}
