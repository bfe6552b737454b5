// Stand-in for Firebase Realtime Database (not served by the registry): an in-memory tree shared by the process.
// A location to read and write: child, push (a key that sorts by time), setValue, updateChildren
// (several paths in one write) and removeValue. Writes apply at once; their Tasks are complete.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(Repo repo, List<String> path) {
        super(repo, Collections.unmodifiableList(path));
    }

    static List<String> segments(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    /**
     * Accepts '.', '#', '$', '[' and ']', which the real child() rejects with DatabaseException.
     */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(segments(pathString));
        return new DatabaseReference(repo, childPath);
    }

    public DatabaseReference push() {
        return child(Repo.pushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        repo.write(Collections.singletonMap(path, CustomClassMapper.toNode(value)));
        return Tasks.forResult(null);
    }

    /**
     * Overlapping paths pass; the real one throws DatabaseException.
     */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> nodes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            nodes.put(child(entry.getKey()).path, CustomClassMapper.toNode(entry.getValue()));
        }
        repo.write(nodes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).repo == repo
                && ((DatabaseReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
