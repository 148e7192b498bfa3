// Stand-in for Firebase Instance ID (com.google.firebase.iid), whose served package needs Google's
// servers and a configured FirebaseApp, absent here. Only what the app calls: getInstance() and
// getToken(), this app instance's push token, made once per process from random bytes.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
