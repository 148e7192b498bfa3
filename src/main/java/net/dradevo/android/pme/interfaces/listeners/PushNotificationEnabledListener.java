/*
 * No-argument onSuccess plus inherited onError, used by PushNotificationController's background
 * tasks.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface PushNotificationEnabledListener extends BaseListener {

    public void onSuccess();
}
