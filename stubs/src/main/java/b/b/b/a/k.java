// Stand-in for the cloud database's server values (own code, written from its callers).
package b.b.b.a;

public class k {
    /** Written as a value, becomes the current time in milliseconds as a Long. */
    public static final Object a = new Object();
}
