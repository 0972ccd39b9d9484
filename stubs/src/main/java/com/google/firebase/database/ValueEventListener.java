// Stand-in for Firebase Realtime Database's ValueEventListener (own code, written from its callers).
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
