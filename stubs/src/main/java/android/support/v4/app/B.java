// Stand-in for the support library's fragment pager adapter (own code, written from its callers).
package android.support.v4.app;

public abstract class B {
    private final q fragmentManager;

    public B(q fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment of this page. */
    public abstract k c(int position);

    /** The page count. */
    public abstract int a();

    /** The page title; none by default. */
    public CharSequence a(int position) {
        return null;
    }
}
