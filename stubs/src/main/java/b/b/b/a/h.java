// Stand-in for the cloud database's mutable data of a transaction (own code, written from its callers).
package b.b.b.a;

public class h {
    Object value;
    boolean changed;

    h(Object value) {
        this.value = value;
    }

    /** The current value: a Long, Double, String, Boolean, a Map (key order) for an inner node, or null. */
    public Object a() {
        return value;
    }

    /** Sets the value the transaction writes (null removes the node). */
    public void a(Object value) {
        this.value = value;
        changed = true;
    }
}
