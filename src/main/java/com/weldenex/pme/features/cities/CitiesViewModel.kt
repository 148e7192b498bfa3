/*
 * Holds the city lists for the cities screen: cities for the main grid and favFilteredList for
 * favourites. A load first posts the cached list, then replaces it with the remote result. Each
 * remote or search result is flagged against the current city and then used to build the
 * favourites list. That list reuses weather already present in the result and fetches the rest by
 * location.
 */
package com.weldenex.pme.features.cities

import androidx.lifecycle.MutableLiveData
import com.weldenex.pme.base.BaseViewModel
import com.weldenex.pme.data.model.City
import com.weldenex.pme.data.model.WeatherModel
import io.reactivex.Single
import io.reactivex.functions.Consumer
import javax.inject.Inject
import timber.log.Timber

class CitiesViewModel @Inject constructor(private val citiesDataSource: CitiesDataSource) : BaseViewModel() {
    val cities = MutableLiveData<List<WeatherModel>>()
    val favFilteredList = MutableLiveData<List<WeatherModel>>()
    private var currentCity: WeatherModel? = null
    fun setCurrentCity(currentCity: WeatherModel?) {
        this.currentCity = currentCity
    }


    fun getKingdomCities() {
        // Cached cities are posted before the remote request starts, so the screen has a list
        // while that request runs. resetCities goes through this same path.
        getCashedCities()
        subscribe(citiesDataSource.getKingdomCities(), Consumer {
            handleWeatherModel(it)
        }, Consumer {
            Timber.e(it)
        })

    }

    private fun getCashedCities() {
        val cachedCities = citiesDataSource.fetchCashedCities()
        cities.postValue(cachedCities)

        mapFavCities(cachedCities)
    }

    private fun handleWeatherModel(cities: List<WeatherModel>) {
        var iterator = cities.iterator()
        while (iterator.hasNext()) {
            val weatherModel = iterator.next()
            // With no current city set, every model keeps its existing isCurrentCity value.
            // Otherwise a model is flagged true when its city name equals the current city's name,
            // and false when it does not.
            if (currentCity != null) {
                weatherModel.isCurrentCity = weatherModel.city.name == currentCity!!.city.name
            }
        }
        this.cities.value = cities
        // clearSubscription runs before mapFavCities, so the favourites subscription is created
        // after it.
        clearSubscription()
        mapFavCities(cities)


    }

    private fun mapFavCities(cities: List<WeatherModel>) {
        subscribe(getFavCitiesFromDatabase()
                .flatMap {
                    val favCitiesWeather = mutableListOf<WeatherModel>()
                    it.forEach { city ->


                        val latitude = city.latitude.orEmpty().toDouble()
                        val longitude = city.longitude.orEmpty().toDouble()
                        // Reuse the already loaded weather, otherwise fetch it by the city's location
                        val weatherModel: WeatherModel
                        // For example, with favourites A and B and a loaded list that contains
                        // only A, A's loaded model is reused and B is fetched, giving [A, B] in
                        // favourites order.
                        weatherModel = if (cities.firstOrNull { it.city.id == city.id }
                                        != null) {
                            cities.firstOrNull { it.city.id == city.id }!!
                        } else {
                            // Each missing city is fetched in turn and waited on, so the
                            // favourites list is posted only after every fetch has returned.
                            citiesDataSource.getWeatherByLocation(latitude, longitude).blockingGet()
                        }
                        favCitiesWeather.add(weatherModel)

                    }
                    Single.just(favCitiesWeather)
                }, Consumer {
            favFilteredList.postValue(it)
        }, Consumer { Timber.e(it) })
    }

    private fun getFavCitiesFromDatabase(): Single<List<City>> = citiesDataSource.getFavCitiesFromDatabase()


    fun resetCities() {
        getKingdomCities()
    }

    fun onSearch(searchText: String) {
        // Search results go through handleWeatherModel, so they also replace the cities list and
        // rebuild the favourites from those results.
        subscribe(citiesDataSource.searchCitiesByName(searchText), Consumer {
            handleWeatherModel(it)
        }, Consumer { Timber.e(it) }
        )
    }
}
