// Stand-in for Firebase Cloud Messaging's topic calls (com.google.firebase.messaging), whose
// served package needs Google's servers and a configured FirebaseApp, absent here. Only what the
// app calls: getInstance(), subscribeToTopic() and unsubscribeFromTopic(), which keep the topics
// in this process and return completed, successful tasks (play-services-tasks); plus one reader,
// getSubscribedTopics(), so that a run or test can see them.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final SortedSet<String> TOPICS = new TreeSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        synchronized (TOPICS) {
            TOPICS.add(topic);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (TOPICS) {
            TOPICS.remove(topic);
        }
        return Tasks.forResult(null);
    }

    /** The topics subscribed now, sorted (a copy). */
    public SortedSet<String> getSubscribedTopics() {
        synchronized (TOPICS) {
            return Collections.unmodifiableSortedSet(new TreeSet<>(TOPICS));
        }
    }
}
