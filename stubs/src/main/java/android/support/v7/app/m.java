// Stand-in for the support library's compat activity (own code over android.app.Activity, written from its callers).
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.q;
import android.support.v7.widget.Toolbar;

public class m extends Activity {
    private q fragmentManager;
    private Toolbar toolbar;

    /** The fragment manager of this activity. */
    public q f() {
        if (fragmentManager == null) {
            fragmentManager = new q(this);
        }
        return fragmentManager;
    }

    /** Keeps the toolbar as this activity's app bar and shows the title in it. */
    public void a(Toolbar toolbar) {
        this.toolbar = toolbar;
        toolbar.setTitle(getTitle());
    }

    /** The action bar of this activity. */
    public a l() {
        return new a(this);
    }
}
