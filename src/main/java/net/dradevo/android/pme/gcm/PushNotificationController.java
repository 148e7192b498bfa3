/*
 * Singleton that runs push-notification enable and disable requests on a background task and
 * reports back through a PushNotificationEnabledListener. Both public methods hand a Runnable to
 * AppController.runInBackground, read the stored registration ID through PushNotificationUtil, and
 * call the listener's onSuccess if nothing throws.
 */
package net.dradevo.android.pme.gcm;

import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import net.dradevo.android.pme.app.AppController;
import net.dradevo.android.pme.controllers.BaseController;
import net.dradevo.android.pme.interfaces.listeners.PushNotificationEnabledListener;

public class PushNotificationController extends BaseController {

    /**
     * Created lazily on the first getInstance call and returned on every later call; the private
     * constructor stops other code from creating more.
     */
    private static PushNotificationController instance;

    private PushNotificationController() {

    }

    public static PushNotificationController getInstance() {
        if (instance == null) {
            instance = new PushNotificationController();
        }
        return instance;
    }

    public void registerPushNotification(final PushNotificationEnabledListener listener) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // getRegistrationId returns an empty string when the app version stored in
                    // PMEPreferences differs from the installed version code, so after an upgrade
                    // this check sees an empty ID.
                    String regid = PushNotificationUtil.getInstance().getRegistrationId(AppController.getInstance().getApplicationContext());
                    if (regid == null || regid.equals("")) {
                        String androidId = Settings.Secure.getString(AppController.getInstance().getApplicationContext().getContentResolver(),
                                Settings.Secure.ANDROID_ID);


                    }

                    // onSuccess is called from inside the Runnable, so it runs wherever
                    // runInBackground runs it; a null listener is simply skipped.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Follows the same background sequence as registerPushNotification: it reads the registration
     * ID and ANDROID_ID, then reports success.
     */
    public void unregisterPushNotification(final PushNotificationEnabledListener listener) {
        AppController.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    String regid = PushNotificationUtil.getInstance().getRegistrationId(AppController.getInstance().getApplicationContext());
                    if (regid != null && regid.equals("")) {

                    }

                    String androidId = Settings.Secure.getString(AppController.getInstance().getApplicationContext().getContentResolver(),
                            Settings.Secure.ANDROID_ID);


                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private Map<String, Object> getRegisterationParams(String regid, String androidId, boolean enable) {
        HashMap<String, Object> args = new HashMap<>();
        return args;
    }
}
