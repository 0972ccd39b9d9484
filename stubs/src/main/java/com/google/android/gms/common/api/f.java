// Stand-in for Play services' API client; the stand-in needs no connection, so it never fails (own code, written from its callers).
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public class f {
    private final Context context;

    f(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Listener told when the client cannot connect. */
    public interface c_2 {
        void a(ConnectionResult result);
    }

    /** Client builder. */
    public static class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** Ties the client to the activity, with its connection-failed listener. */
        public a_2 a(Activity activity, c_2 listener) {
            return this;
        }

        /** Adds an API with its options. */
        public a_2 a(Api api, Object options) {
            return this;
        }

        public f a() {
            return new f(context);
        }
    }
}
