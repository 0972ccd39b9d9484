// Stand-in for Play services' GoogleApiClient; the stand-in needs no connection, so it never fails (own code, written from its callers).
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    private final Context context;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Listener told when the client cannot connect. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Client builder. */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Ties the client to the activity, with its connection-failed listener. */
        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
            // Ignores both arguments; the listener is never called.
            return this;
        }

        /** Adds an API with its options. */
        public Builder addApi(Api api, Object options) {
            // Ignores the API and its options.
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
