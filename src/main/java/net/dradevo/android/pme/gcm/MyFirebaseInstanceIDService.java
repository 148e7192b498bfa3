package net.dradevo.android.pme.gcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Keeps the push token: when Firebase gives this app instance a new token, it is stored for the
 * next registration with the server (PmeController sends it as "firebaseToken").
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        PushNotificationUtil.getInstance().storeRegistrationId(refreshedToken);
    }
}
