// Stand-in for Firebase Realtime Database's MutableData of a transaction (own code, written from its callers).
package com.google.firebase.database;

public class MutableData {
    Object value;
    boolean changed;

    MutableData(Object value) {
        this.value = value;
    }

    /** The current value: a Long, Double, String, Boolean, a Map (key order) for an inner node, or null. */
    public Object getValue() {
        return value;
    }

    /** Sets the value the transaction writes (null removes the node). */
    public void setValue(Object value) {
        this.value = value;
        changed = true;
    }
}
