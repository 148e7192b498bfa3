/*
 * Callback delivering the matching CityModel list from a city search; it has no error callback.
 */
package net.dradevo.android.pme.interfaces.listeners;

import java.util.List;

import net.dradevo.android.pme.data.models.CityModel;

public interface OnSearchCitiesListener {

    public void onSearchResults(List<CityModel> result);
}
