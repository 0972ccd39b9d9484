package com.firebase.ui.auth.provider;

import com.firebase.ui.auth.f;

public interface CallbackProvider extends IdpProvider {
    /**
     * Implementations call the callback without a null check, so set it before starting sign-in.
     */
    void setCallback(ProviderCallback callback);

    interface ProviderCallback {
        void onSuccess(f response) ;
        void onCancelled() ;
    }
}
