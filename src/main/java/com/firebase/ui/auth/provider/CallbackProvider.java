/*
 * Adds a callback to providers whose sign-in result arrives later, as either success with an
 * IdpResponse or cancellation.
 */
package com.firebase.ui.auth.provider;

import com.firebase.ui.auth.IdpResponse;

public interface CallbackProvider extends IdpProvider {
    void setCallback(ProviderCallback callback);

    interface ProviderCallback {
        void onSuccess(IdpResponse response) ;
        void onCancelled() ;
    }
}
