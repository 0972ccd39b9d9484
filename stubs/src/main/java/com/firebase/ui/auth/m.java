// Stand-in for FirebaseUI's id resources: each holds the id of the app resource of the same name (own code, written from its callers).
package com.firebase.ui.auth;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

public final class m {
    public static final int fui_provider_button_email = R.id.fui_provider_button_email;
    public static final int fui_provider_button_phone = R.id.fui_provider_button_phone;
    public static final int fui_idp_button_facebook = R.id.fui_idp_button_facebook;
    public static final int fui_idp_button_twitter = R.id.fui_idp_button_twitter;
}
