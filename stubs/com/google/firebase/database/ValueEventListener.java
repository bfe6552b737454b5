// Stand-in for Firebase Realtime Database (not served by the registry): an in-memory tree shared by the process.
// Gets the value at a location: at once, and on every change.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
