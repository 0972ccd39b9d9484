// Stand-in for FirebaseUI's AuthUI: builds the Intent of the stand-in sign-in picker (own code, written from its callers).
package com.firebase.ui.auth;

import android.app.ActivityThread;
import android.content.Intent;

import com.firebase.ui.auth.ui.AuthPickerActivity;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static final b_2 instance = new b_2();

    /** The single instance. */
    public static b_2 c() {
        return instance;
    }

    /** A new sign-in Intent builder. */
    public c_2 a() {
        return new c_2();
    }

    /** Sign-in Intent builder. */
    public static class c_2 {
        private List<b_3> providers = new ArrayList<>();

        /** The sign-in methods the picker offers. */
        public c_2 a(List<b_3> providers) {
            this.providers = providers;
            return this;
        }

        /** The Intent of the picker, carrying the provider ids. */
        public Intent a() {
            ArrayList<String> ids = new ArrayList<>();
            for (b_3 provider : providers) {
                ids.add(provider.providerId);
            }
            // The library keeps the application context; the stand-in takes the running one.
            return new Intent(ActivityThread.currentApplication(), AuthPickerActivity.class)
                    .putStringArrayListExtra(AuthPickerActivity.EXTRA_PROVIDERS, ids);
        }
    }

    /** A sign-in method (IdpConfig). */
    public static class b_3 {
        final String providerId;

        b_3(String providerId) {
            this.providerId = providerId;
        }

        /** The extra permissions asked for; the stand-in builder sets none. */
        public List<String> b() {
            return new ArrayList<>();
        }

        /** IdpConfig builder. */
        public static class a_2 {
            private final String providerId;

            public a_2(String providerId) {
                this.providerId = providerId;
            }

            public b_3 a() {
                return new b_3(providerId);
            }
        }
    }
}
