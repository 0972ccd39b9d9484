// Stand-in for Firebase Realtime Database's ServerValue (own code, written from its callers).
package com.google.firebase.database;

public class ServerValue {
    /** Written as a value, becomes the current time in milliseconds as a Long. */
    public static final Object TIMESTAMP = new Object();
}
