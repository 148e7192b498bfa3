package net.dradevo.android.pme.data.models.responses;

/**
 * A Response Handler for the push notification setting response.
 * It has no fields of its own beyond {@link BaseResponse}.
 */
public class PushNotificationSettingResponse extends BaseResponse {

}
