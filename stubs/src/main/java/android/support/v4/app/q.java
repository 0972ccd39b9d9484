// Stand-in for the support library's fragment manager (own code, written from its callers).
package android.support.v4.app;

import android.app.Activity;

public class q {
    private final Activity activity;

    public q(Activity activity) {
        this.activity = activity;
    }

    /** The activity whose fragments this manager holds. */
    public Activity getActivity() {
        return activity;
    }
}
