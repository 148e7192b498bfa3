/*
 * Success and error callbacks for received satellite images; untyped result.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface OnSatelliteImgsReceivedListener extends BaseResultListener {

}
