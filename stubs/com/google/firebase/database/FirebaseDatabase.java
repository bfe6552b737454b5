// Stand-in for Firebase Realtime Database (not served by the registry): an in-memory tree shared by the process.
// The database of the app: one tree for the process (a new, empty one when the application changes,
// as in a new Robolectric test). reset() is a stand-in hook, not in the real API: it empties the
// tree and drops every listener.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.Collections;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final FirebaseApp app;
    private final Repo repo = new Repo();

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, Collections.<String>emptyList());
    }

    /**
     * Takes any path; the real one throws DatabaseException on an invalid path.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(repo, DatabaseReference.segments(path));
    }

    /** Stand-in hook: empties the tree and drops every listener. */
    public void reset() {
        repo.reset();
    }
}
