// Stand-in for the support library's Fragment (own code, written from its callers).
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class k {
    private Bundle arguments;
    private Context context;

    /** Called by the host before d(Bundle). */
    public void attach(Context context) {
        this.context = context;
    }

    /** On create. */
    public void d(Bundle savedInstanceState) {
    }

    /** Creates the fragment's view; no view by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Sets the arguments. */
    public void n(Bundle arguments) {
        this.arguments = arguments;
    }

    /** The arguments. */
    public Bundle l() {
        return arguments;
    }

    /** The context of the host. */
    public Context n() {
        return context;
    }
}
