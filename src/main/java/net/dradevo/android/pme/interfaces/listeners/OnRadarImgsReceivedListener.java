/*
 * Success and error callbacks for received radar images; the result is untyped.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface OnRadarImgsReceivedListener extends BaseResultListener {

}
