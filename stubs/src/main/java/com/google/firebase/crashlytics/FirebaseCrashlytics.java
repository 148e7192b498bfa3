// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics), whose served package needs
// Google's servers and a configured FirebaseApp, absent here. Only what the app calls:
// getInstance(), log() (kept in memory, oldest lines dropped past 64 KB, as a crash report's
// breadcrumbs would be) and didCrashOnPreviousExecution() (no crash reports exist here: false).
package com.google.firebase.crashlytics;

import java.util.ArrayDeque;
import java.util.Deque;

public class FirebaseCrashlytics {

    private static final int MAX_LOG_CHARS = 64 * 1024;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Deque<String> logs = new ArrayDeque<>();
    private int logChars;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        String line = System.currentTimeMillis() + " " + message;
        logs.addLast(line);
        logChars += line.length();
        while (logChars > MAX_LOG_CHARS && logs.size() > 1) {
            logChars -= logs.removeFirst().length();
        }
    }

    public boolean didCrashOnPreviousExecution() {
        return false;
    }
}
