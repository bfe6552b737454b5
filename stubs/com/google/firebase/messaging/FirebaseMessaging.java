// Stand-in for Firebase Cloud Messaging (not served by the registry): topic subscriptions are kept
// as subscribed (in the app's SharedPreferences, in memory where no application runs). No network:
// nothing is delivered. getSubscribedTopics() is a stand-in hook, not in the real API.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String TOPICS = "topics";
    private static FirebaseMessaging instance;

    private final FirebaseApp app;
    private final Set<String> topics = new TreeSet<>();

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            topics.addAll(prefs.getStringSet(TOPICS, Collections.<String>emptySet()));
        }
    }

    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseMessaging(app);
        }
        return instance;
    }

    /**
     * Takes any name; the real one throws IllegalArgumentException for a name outside
     * [a-zA-Z0-9-_.~%]{1,900}.
     */
    public Task<Void> subscribeToTopic(String topic) {
        synchronized (topics) {
            topics.add(topic);
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putStringSet(TOPICS, new TreeSet<>(topics)).apply();
            }
        }
        return Tasks.forResult(null);
    }

    /** Stand-in hook: the topics this install is subscribed to. */
    public Set<String> getSubscribedTopics() {
        synchronized (topics) {
            return Collections.unmodifiableSet(new TreeSet<>(topics));
        }
    }

    private SharedPreferences prefs() {
        Context context = app.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
