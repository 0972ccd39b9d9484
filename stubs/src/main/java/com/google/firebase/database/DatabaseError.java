// Stand-in for Firebase Realtime Database's DatabaseError (own code, written from its callers).
package com.google.firebase.database;

public class DatabaseError {
    private final Exception exception;

    DatabaseError(Exception exception) {
        this.exception = exception;
    }

    public Exception toException() {
        return exception;
    }
}
