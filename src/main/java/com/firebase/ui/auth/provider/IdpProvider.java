package com.firebase.ui.auth.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A sign-in provider of the sign-in flow: the picker shows its button, starts its sign-in and
 * passes every activity result on to it.
 */
public interface IdpProvider {

    /** The view id of this provider's button in the picker. */
    int getButtonId();

    /**
     * The name shown on this provider's button, or null when the provider has no name of its
     * own; the picker then shows the provider id.
     */
    default String getProviderName(Context context) {
        return null;
    }

    void startSignIn(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
