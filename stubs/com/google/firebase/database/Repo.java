// Stand-in for Firebase Realtime Database (not served by the registry): an in-memory tree shared by
// the process. The tree holds TreeMaps (children in the database's key order) and leaves (String,
// Long, Double, Boolean); an empty map or null is no value. A write builds new maps along its path
// and leaves the old ones as they were, so a snapshot can keep the node it was made from. After each
// write the registered listeners whose value or children changed get their events, posted to the
// main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

/**
 * Keeps the tree only for the life of the process. Unlike Firebase, nothing is synced to a server
 * or persisted, and nothing in this class calls onCancelled, which the real SDK raises when a
 * listener is refused, for example by security rules. write() applies each path through setAt,
 * then compares old and new nodes for each continuing registration. addRegistration() gives a new
 * listener its first event from the current tree. A single registration gets only that first event
 * and is dropped as it is delivered.
 */
final class Repo {
    /** The database's key order: keys that are 32-bit integers first, by value; then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = intKey(a);
        Integer ib = intKey(b);
        if (ia != null && ib != null) {
            return ia.compareTo(ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    };

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandChars = new int[12];

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    static final class Registration {
        final DatabaseReference ref;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        final boolean single;
        volatile boolean active = true;

        Registration(DatabaseReference ref, ValueEventListener valueListener, ChildEventListener childListener,
                     boolean single) {
            this.ref = ref;
            this.valueListener = valueListener;
            this.childListener = childListener;
            this.single = single;
        }
    }

    static Integer intKey(String key) {
        if (key.isEmpty() || key.length() > 11 || !key.matches("-?(0|[1-9][0-9]*)") || key.equals("-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value < Integer.MIN_VALUE || value > Integer.MAX_VALUE ? null : (int) value;
    }

    /** A push key: 8 characters of the time in ms, then 12 random ones, bumped within one ms, so keys sort by time. */
    static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] timeChars = new char[8];
        for (int i = 7; i >= 0; i--) {
            timeChars[i] = PUSH_CHARS.charAt((int) (now % 64));
            now = now / 64;
        }
        StringBuilder key = new StringBuilder(20).append(timeChars);
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) {
                lastRandChars[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            for (; i >= 0 && lastRandChars[i] == 63; i--) {
                lastRandChars[i] = 0;
            }
            if (i >= 0) {
                lastRandChars[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            key.append(PUSH_CHARS.charAt(lastRandChars[i]));
        }
        return key.toString();
    }

    static Object nodeAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof TreeMap)) {
                return null;
            }
            node = ((TreeMap<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object setAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof TreeMap
                ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<>(KEY_ORDER);
        String key = path.get(index);
        Object child = setAt(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    synchronized Object get(List<String> path) {
        return nodeAt(root, path);
    }

    /** Sets each path to its node (null removes it) in one write, then raises the events. */
    void write(Map<List<String>, Object> nodes) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            Object old = root;
            for (Map.Entry<List<String>, Object> entry : nodes.entrySet()) {
                root = setAt(root, entry.getKey(), 0, entry.getValue());
            }
            for (Registration registration : registrations) {
                if (!registration.single) {
                    changeEvents(registration, nodeAt(old, registration.ref.path), nodeAt(root, registration.ref.path),
                            events);
                }
            }
        }
        post(events);
    }

    void addRegistration(Registration registration) {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            registrations.add(registration);
            Object node = nodeAt(root, registration.ref.path);
            if (registration.valueListener != null) {
                events.add(valueEvent(registration, node));
            } else {
                changeEvents(registration, null, node, events);
            }
        }
        post(events);
    }

    synchronized void removeRegistrations(DatabaseReference ref, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.ref.equals(ref)
                    && (registration.valueListener == listener || registration.childListener == listener)) {
                registration.active = false;
                registrations.remove(i);
            }
        }
    }

    /**
     * Has no counterpart in the public Firebase API: it empties the tree and drops every listener
     * without calling any of them.
     */
    synchronized void reset() {
        root = null;
        for (Registration registration : registrations) {
            registration.active = false;
        }
        registrations.clear();
    }

    private void changeEvents(Registration registration, Object oldNode, Object newNode, List<Runnable> events) {
        if (Objects.equals(oldNode, newNode)) {
            return;
        }
        if (registration.valueListener != null) {
            events.add(valueEvent(registration, newNode));
            return;
        }
        final ChildEventListener listener = registration.childListener;
        TreeMap<String, Object> oldChildren = children(oldNode);
        final TreeMap<String, Object> newChildren = children(newNode);
        for (Map.Entry<String, Object> child : oldChildren.entrySet()) {
            if (!newChildren.containsKey(child.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(registration.ref.child(child.getKey()), child.getValue());
                events.add(deliver(registration, () -> listener.onChildRemoved(snapshot)));
            }
        }
        for (Map.Entry<String, Object> child : newChildren.entrySet()) {
            if (!oldChildren.containsKey(child.getKey())) {
                final DataSnapshot snapshot = new DataSnapshot(registration.ref.child(child.getKey()), child.getValue());
                final String previous = newChildren.lowerKey(child.getKey());
                events.add(deliver(registration, () -> listener.onChildAdded(snapshot, previous)));
            }
        }
        for (Map.Entry<String, Object> child : newChildren.entrySet()) {
            Object oldChild = oldChildren.get(child.getKey());
            if (oldChild != null && !oldChild.equals(child.getValue())) {
                final DataSnapshot snapshot = new DataSnapshot(registration.ref.child(child.getKey()), child.getValue());
                final String previous = newChildren.lowerKey(child.getKey());
                events.add(deliver(registration, () -> listener.onChildChanged(snapshot, previous)));
            }
        }
    }

    private Runnable valueEvent(Registration registration, Object node) {
        final DataSnapshot snapshot = new DataSnapshot(registration.ref, node);
        final ValueEventListener listener = registration.valueListener;
        return deliver(registration, () -> listener.onDataChange(snapshot));
    }

    private Runnable deliver(final Registration registration, final Runnable event) {
        return () -> {
            if (!registration.active) {
                return;
            }
            if (registration.single) {
                synchronized (Repo.this) {
                    registration.active = false;
                    registrations.remove(registration);
                }
            }
            event.run();
        };
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object node) {
        return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<>(KEY_ORDER);
    }

    private static void post(List<Runnable> events) {
        if (events.isEmpty()) {
            return;
        }
        final List<Runnable> batch = Collections.unmodifiableList(events);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Runnable event : batch) {
                event.run();
            }
        });
    }
}
