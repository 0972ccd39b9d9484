// Stand-in for FirebaseUI's AuthUI: builds the Intent of the stand-in sign-in picker (own code, written from its callers).
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import com.firebase.ui.auth.ui.AuthPickerActivity;

import java.util.ArrayList;
import java.util.List;

public class AuthUI {
    private static final AuthUI instance = new AuthUI();

    /** The single instance. */
    public static AuthUI getInstance() {
        return instance;
    }

    /** A new sign-in Intent builder. */
    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** Sign-in Intent builder. */
    public static class SignInIntentBuilder {
        private List<IdpConfig> providers = new ArrayList<>();

        /** The sign-in methods the picker offers. */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            this.providers = providers;
            return this;
        }

        /** The Intent of the picker, carrying the provider ids. */
        public Intent build() {
            // Only provider ids reach the picker; FirebaseUI's Intent carries its whole flow
            // parameters instead.
            ArrayList<String> ids = new ArrayList<>();
            for (IdpConfig provider : providers) {
                ids.add(provider.providerId);
            }
            // The library keeps the application context; the stand-in takes the running one.
            return new Intent(ActivityThread.currentApplication(), AuthPickerActivity.class)
                    .putStringArrayListExtra(AuthPickerActivity.EXTRA_PROVIDERS, ids);
        }
    }

    /** A sign-in method (IdpConfig). */
    public static class IdpConfig {
        final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        /** The extra permissions asked for; the stand-in builder sets none. */
        public List<String> getScopes() {
            return new ArrayList<>();
        }

        /** IdpConfig builder. */
        public static class Builder {
            private final String providerId;

            public Builder(String providerId) {
                this.providerId = providerId;
            }

            public IdpConfig build() {
                return new IdpConfig(providerId);
            }
        }
    }
}
