/*
 * Declares the backend endpoints as a Retrofit interface. The Retrofit instance built in AppModule
 * generates the implementation, Gson parses each JSON body, and the injected call adapter factory
 * turns each call into a Single that emits one result or one error. Every endpoint puts the
 * language into the URL path.
 */
package com.weldenex.pme.data.remote.api

import com.weldenex.pme.data.model.DailyReportModel
import com.weldenex.pme.data.model.WeatherModel
import com.weldenex.pme.features.roadweather.RoadWeatherCity
import com.weldenex.pme.features.roadweather.model.RoadWeatherData
import com.weldenex.pme.features.warning.model.AlertRegion
import com.weldenex.pme.features.warning.model.WeatherDetailsModel

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PmeService {

    @GET("weather/GetWeatherData/{language}")
    fun getKingdomCities(@Path("language") language: String): Single<List<WeatherModel>>

    /**
     * The search text goes into the q query parameter, which Retrofit URL-encodes.
     */
    @GET("weather/searchCities/{language}")
    fun searchCitiesByName(@Path("language") language: String,
                           @Query("q") query: String): Single<List<WeatherModel>>

    @GET("Weather/GetCities/{language}")
    fun getCities(@Path("language") language: String): Single<List<RoadWeatherCity>>

    @GET("weather/GetDailyReport/{language}")
    fun getDailyReport(@Path("language") language: String): Single<DailyReportModel>

    @GET("weather/GetAlertRegionsNew/{language}")
    fun getAlertRegions(@Path("language") language: String): Single<List<AlertRegion>>

    /**
     * Path parameters bind by name, not by argument order, so regionId fills the last path
     * segment.
     */
    @GET("Weather/GetWeatherById/{language}/{regionId}")
    fun getWeatherDetails(@Path("language") language: String,
                          @Path("regionId") regionId: Int): Single<WeatherDetailsModel>

    //To get weather by current location
    @GET("Weather/GetWeatherByLatLong/{language}/{lat}/{lng}")
    fun getWeatherByLatLong(@Path("lat") lat: Double,
                            @Path("lng") lng: Double,
                            @Path("language") language: String,
                            @Query("locationallowed") locationAllowed: Int): Single<WeatherModel>

    /**
     * The from and to city ids fill the path in that order, so swapping the arguments asks for the
     * reverse route.
     */
    @GET("Weather/GetRoadWeather/{language}/{fromCityId}/{toCityId}")
    fun getRoadWeather(@Path("language") language: String,
                       @Path("fromCityId") fromCityId: Int,
                       @Path("toCityId") toCityId: Int): Single<RoadWeatherData>

}
