// Stand-in for Firebase Realtime Database's Transaction (own code, written from its callers).
package com.google.firebase.database;

public class Transaction {
    /** The result that commits the data the handler was given. */
    public static Result success(MutableData data) {
        return new Result(data);
    }

    /** A transaction handler. */
    public interface Handler {
        Result doTransaction(MutableData data);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot snapshot);
    }

    /** A transaction result. */
    public static class Result {
        final MutableData data;

        Result(MutableData data) {
            this.data = data;
        }
    }
}
