// Stand-in for Firebase Realtime Database's DatabaseReference (own code, written from its callers).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference extends Query {
    DatabaseReference(String[] path) {
        super(path, null, null, 0);
    }

    /** The reference to a child; the child path may hold '/'. */
    public DatabaseReference child(String child) {
        List<String> keys = new ArrayList<>(Arrays.asList(path));
        for (String key : child.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return new DatabaseReference(keys.toArray(new String[0]));
    }

    /** Writes the value here at once (null removes it; ServerValue.TIMESTAMP becomes the current time as a Long). */
    public void setValue(Object value) {
        FirebaseDatabase.set(path, value);
    }

    /** Runs the transaction on the main thread: the handler changes the data, then gets the result. */
    public void runTransaction(final Transaction.Handler handler) {
        // The handler runs exactly once, against the tree as it stands, and onComplete always
        // reports a commit with no error; Firebase may call doTransaction several times.
        FirebaseDatabase.post(() -> {
            MutableData data = new MutableData(FirebaseDatabase.copy(FirebaseDatabase.get(path)));
            Transaction.Result result = handler.doTransaction(data);
            if (result.data.changed) FirebaseDatabase.set(path, result.data.value);
            handler.onComplete(null, true, snapshot());
        });
    }
}
