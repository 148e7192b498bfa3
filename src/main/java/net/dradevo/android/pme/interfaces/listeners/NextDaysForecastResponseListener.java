/*
 * Success and error callbacks for next-days forecast responses; untyped result.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface NextDaysForecastResponseListener extends BaseResultListener {

}
