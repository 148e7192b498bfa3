/*
 * Success and error callbacks for push notification settings; untyped result.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface PushNotificationSettingListener extends BaseResultListener {
}
