/*
 * Success and error callbacks for favorite cities' weather; untyped result.
 */
package net.dradevo.android.pme.interfaces.listeners;

public interface FavoriteCitiesWeatherListener extends BaseResultListener {

}
