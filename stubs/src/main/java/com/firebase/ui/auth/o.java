// Stand-in for FirebaseUI's string resources: each holds the id of the app string of the same name (own code, written from its callers).
package com.firebase.ui.auth;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

public final class o {
    public static final int fui_idp_name_facebook = R.string.fui_idp_name_facebook;
    public static final int fui_idp_name_twitter = R.string.fui_idp_name_twitter;
    public static final int twitter_consumer_key = R.string.twitter_consumer_key;
    public static final int twitter_consumer_secret = R.string.twitter_consumer_secret;
}
