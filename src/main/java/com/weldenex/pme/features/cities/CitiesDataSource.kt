/*
 * Fetches city weather through PmeService in the current language and reads favourite cities from
 * the Room database. It keeps the kingdom city list in memory after its first successful load and
 * also passes that list to cashCities.
 */
package com.weldenex.pme.features.cities

import com.weldenex.pme.base.BaseDataSource
import com.weldenex.pme.data.model.City
import com.weldenex.pme.data.model.WeatherModel
import com.weldenex.pme.data.remote.api.PmeService
import io.reactivex.Single
import javax.inject.Inject

class CitiesDataSource @Inject constructor(private val pmeService: PmeService) : BaseDataSource() {

    private var kingdomCities: List<WeatherModel>? = null

    /**
     * Later calls reuse the stored list; a failed request stores nothing, so the next call asks
     * the service again.
     */
    fun getKingdomCities(): Single<List<WeatherModel>> {
        return kingdomCities?.let {
            Single.just(it)
        } ?: pmeService.getKingdomCities(sharedPreferences.currentLanguage).doOnSuccess {
            kingdomCities = it
            cashCities(it)
        }
    }


    fun getFavCitiesFromDatabase(): Single<List<City>> {
        // fromCallable defers the query until subscription, and a null DAO result becomes an empty
        // list.
        return Single.fromCallable {
            roomDataBase.favCitiesDao().getFavCitiesList() ?: emptyList()
        }
    }

    fun searchCitiesByName(query: String): (Single<List<WeatherModel>>) {
        return pmeService.searchCitiesByName(sharedPreferences.currentLanguage, query)
    }

    fun getWeatherByLocation(lat: Double, lng: Double): (Single<WeatherModel>) {
        return pmeService.getWeatherByLatLong(lat, lng, sharedPreferences.currentLanguage, 1)
    }

    private fun cashCities(cities: List<WeatherModel>) {
        localDataSource.cashCities(cities)
    }

    fun fetchCashedCities(): List<WeatherModel> {
        return localDataSource.fetchCashedCities()
    }
}
