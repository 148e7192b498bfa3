/*
 * Holds the home screen's weather state and fills it from location, a stored city selection and
 * notification city ids. startLocationRefresh asks for permissions, enables location settings and
 * waits for one fix with accuracy under 400. initSearchCall then loads weather for the stored city
 * and for the location; if the chain fails and no location result has arrived yet, it searches
 * with zeros instead. Every weather result passes through getCityById, which sets the favourite
 * flag before posting to homeWeatherModel and addRemoveCity. The favourite methods also update
 * notification subscriptions.
 */
package com.weldenex.pme.features.home

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.location.Location
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.location.LocationRequest
import com.patloew.rxlocation.RxLocation
import com.weldenex.pme.base.BaseViewModel
import com.weldenex.pme.data.model.City
import com.weldenex.pme.data.model.WeatherModel
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

class HomeViewModel @Inject constructor(
    private val homeWeatherDataSource: HomeWeatherDataSource,
    private val locationRequest: LocationRequest,
    private val rxLocation: RxLocation
) : BaseViewModel() {
    val homeWeatherModel = MutableLiveData<WeatherModel>()
    val hasLocation = MutableLiveData<Boolean>()
    val addRemoveCity = MutableLiveData<Boolean>()
    val needVersionUpdateLiveData = MutableLiveData<Boolean>()
    /**
     * Non-zero once fetchNotificationCityDetails has run; while it is non-zero, initSearchCall
     * loads nothing unless forceRefresh is true.
     */
    private var firebaseCityID = 0

    init {
        // Starts as false so the !! reads in startLocationRefresh never see null; it turns true
        // when a location result for a city other than the stored selection arrives.
        hasLocation.value = false
    }

    fun setHomeWeatherModel(weatherModel: WeatherModel?) {
        // A non-null model is posted only after getCityById has set its favourite flag; null is
        // posted as it is.
        if (weatherModel != null) {
            getCityById(weatherModel)
        } else
            this.homeWeatherModel.postValue(weatherModel)
    }

    private fun initSearchCall(
        lat: Double,
        lng: Double,
        locationAllowed: Int,
        forceRefresh: Boolean = false
    ) {
        if (firebaseCityID == 0 || forceRefresh) {

            // Zero means no stored selection; otherwise that city's weather is loaded next to the
            // location weather, and each result is posted when it arrives.
            val selectedCityId = homeWeatherDataSource.fetchSelectedCityId()

            if (selectedCityId != 0) {
                subscribe(
                    homeWeatherDataSource.getWeatherDetails(selectedCityId),
                    Consumer {
                        getCityById(it.toWeatherModel())
                    },
                    Consumer {
                        Timber.e(it)
                    }
                )
            }


            subscribe(
                homeWeatherDataSource.getWeatherByLocation(lat, lng, locationAllowed),
                Consumer {
                    // Drops the location result when it is the stored city, because the call above
                    // already loads that city.
                    if (it.city.id != selectedCityId) {
                        getCityById(it)
                        hasLocation.value = true

                        // For the fallback call (0.0, 0.0, 0), locationAllowed != 1 holds, so
                        // handleNotification still runs; only a real fix at exactly 0,0 with
                        // locationAllowed 1 skips it.
                        if (lat != 0.0 || lng != 0.0 || locationAllowed != 1) {
                            homeWeatherDataSource.handleNotification(it.city)
                        }
                    }
                },
                Consumer {
                    Timber.e(it)
                })
        }
    }

    private fun checkLocationPermission(rxPermissions: RxPermissions): Observable<Boolean> {
        return rxPermissions
            .request(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
            .flatMap {
                // A denial becomes a SecurityException, which reaches the error handler in
                // startLocationRefresh and from there the fallback search.
                if (!it) Observable.error<Boolean>(SecurityException())
                else Observable.just(it)
            }
    }

    fun startLocationRefresh(rxPermissions: RxPermissions, forceRefresh: Boolean = false) {
        val locationObservable = checkLocationPermission(rxPermissions)
            .flatMap { result -> openGps() }
            .flatMap { result ->
                if (result && !hasLocation.value!!)
                    // If settings were not enabled, or a location result has already arrived, the
                    // chain errors instead; the error handler checks hasLocation, so only the
                    // first case falls back.
                    getLastLocation()
                else
                    Observable.error<Location>(RuntimeException())
            }
            .filter { location -> location.accuracy < 400 }
            .take(1)
            .flatMapSingle {
                // Only the first update with accuracy under 400 metres reaches here, because
                // take(1) ends the update stream after it.
                Timber.v("location %s:", it.toString())
                Single.just(it)
            }

        subscribe(
            locationObservable,
            Consumer {
                initSearchCall(it.latitude, it.longitude, 1, forceRefresh)
            },
            Consumer {
                // Searches without coordinates, marked by locationAllowed 0, and only while no
                // location result has been set.
                if (!hasLocation.value!!)
                    initSearchCall(0.0, 0.0, 0, forceRefresh)
            }
        )
    }

    @SuppressLint("MissingPermission")
    private fun openGps(): Observable<Boolean> {
        // Checks the device settings against locationRequest and may prompt the user to resolve
        // them; it emits whether they are now met.
        return rxLocation.settings()
            .checkAndHandleResolution(locationRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .toObservable()
    }

    @SuppressLint("MissingPermission")
    private fun getLastLocation(): Observable<Location> {
        // Emits continuous updates rather than one cached fix; the caller filters them and takes
        // one.
        return rxLocation.location().updates(locationRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun getCityById(weatherModel: WeatherModel) {
        subscribe(
            homeWeatherDataSource.getCityById(weatherModel.city.id),
            Consumer {
                Timber.v("city is fav %s", it.toString())
                // A successful lookup marks the city as favourite before the model is posted with
                // addRemoveCity true.
                weatherModel.city.isFav = true
                homeWeatherModel.postValue(weatherModel)
                addRemoveCity.postValue(true)
            },
            Consumer {
                // Any lookup error counts as not favourite: the model is still posted, with
                // addRemoveCity false and isFav left unchanged.
                Timber.v("city is fav %s", it.toString())
                homeWeatherModel.postValue(weatherModel)
                addRemoveCity.postValue(false)
            }
        )
    }

    fun addCityToFav(city: City) {
        // Set before the write, and cleared again if addCityToFav fails.
        city.isFav = true
        subscribe(
            homeWeatherDataSource.addCityToFav(city),
            Consumer {
                // The notification subscription is made only after the favourite write succeeds.
                homeWeatherDataSource.subscribeToFavNotification(city)
                addRemoveCity.postValue(true)
            },
            Consumer {
                city.isFav = false
                Timber.e(it)
            }
        )
    }

    fun removeFromFav(city: City) {
        subscribe(
            homeWeatherDataSource.removeFromFav(city),
            Consumer {
                // Unlike addCityToFav, isFav changes only after the removal succeeds, so on
                // failure the city stays favourite.
                city.isFav = false
                homeWeatherDataSource.unSubscribeFromFavCityNotification(city)
                addRemoveCity.postValue(false)
            },
            Consumer {
                Timber.e(it)
            }
        )
    }

    fun fetchVersionUpdate(currentAppVersion: String) {
        subscribe(
            homeWeatherDataSource.localDataSource.fetchRemoteConfig(currentAppVersion),
            Consumer {
                needVersionUpdateLiveData.value = it
            },
            Consumer {
                // A failed config fetch reports that no update is needed.
                needVersionUpdateLiveData.value = false
            }
        )
    }

    fun fetchNotificationCityDetails(cityId: Int) {
        // Set before the fetch so that later initSearchCall runs without forceRefresh do not
        // replace this city.
        firebaseCityID = cityId
        subscribe(
            homeWeatherDataSource.getWeatherDetails(cityId),
            Consumer {
                getCityById(it.toWeatherModel())
            },
            Consumer {
                Timber.e(it)
            }
        )
    }
}
