// Stand-in for Firebase Realtime Database (not served by the registry): an in-memory tree shared by the process.
// A location listeners are added to and removed from. Every callback runs on the main thread: a value
// listener at once with the current value and then on every change; a single-value listener once;
// a child listener with onChildAdded for each existing child, then for each new one, and
// onChildChanged/onChildRemoved on changes. get() reads the current value at once.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class Query {
    final Repo repo;
    final List<String> path;

    Query(Repo repo, List<String> path) {
        this.repo = repo;
        this.path = path;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(repo, path);
    }

    /**
     * Nothing here ever calls onCancelled; the real database does when rules deny the read.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addRegistration(new Repo.Registration(getRef(), listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.addRegistration(new Repo.Registration(getRef(), listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.addRegistration(new Repo.Registration(getRef(), null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeRegistrations(getRef(), listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.removeRegistrations(getRef(), listener);
    }

    public Task<DataSnapshot> get() {
        return Tasks.forResult(new DataSnapshot(getRef(), repo.get(path)));
    }
}
