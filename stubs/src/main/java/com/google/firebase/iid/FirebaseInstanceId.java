// Stand-in for Firebase Instance ID (com.google.firebase.iid), whose served package needs a
// configured FirebaseApp and Google's servers, absent here. Only what the app calls:
// getInstance() and getToken(), the token of this app instance: made once per process from a
// random UUID and the same on every later call.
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
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
