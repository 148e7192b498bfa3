/*
 * Supplies the app-wide singletons: the Retrofit-built service with its call adapter factory, the
 * image loader, the Room database, the local data source and the shared preferences taken from it.
 * It also supplies unscoped location objects, which are rebuilt on each injection. Dagger orders
 * creation by dependency, so the database is built before the local data source, and the local
 * data source before the preferences. Including ViewModelModule puts the ViewModel bindings into
 * the same component.
 */
package com.weldenex.pme.di

import android.app.Application
import android.content.Context
import android.location.Location

import androidx.room.Room

import com.google.android.gms.location.LocationRequest
import com.patloew.rxlocation.Geocoding
import com.patloew.rxlocation.RxLocation
import com.weldenex.pme.data.local.db.PmeDb
import com.weldenex.pme.data.local.localdatasource.LocalDataSource
import com.weldenex.pme.data.local.localdatasource.LocalDataSourceImpl
import com.weldenex.pme.data.remote.api.PmeService
import com.weldenex.pme.utils.SharedPreferencesUtils
import com.weldenex.pme.utils.httperror.RxErrorHandlingCallAdapterFactory
import com.weldenex.pme.utils.imageloader.ImageLoader
import com.weldenex.pme.utils.imageloader.ImageLoaderImpl

import dagger.Module
import dagger.Provides

import io.reactivex.Observable

import timber.log.Timber

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module(includes = [ViewModelModule::class])
class AppModule {

    @Provides
    @Singleton
    fun providePmeService(
        adapterFactory: RxErrorHandlingCallAdapterFactory

    ): PmeService {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level =
            HttpLoggingInterceptor.Level.NONE

        // Reads and connects each give up after one minute, and the call then fails.
        val client = OkHttpClient.Builder()
            .readTimeout(1, TimeUnit.MINUTES)
            .connectTimeout(1, TimeUnit.MINUTES)
            .addInterceptor(loggingInterceptor)
            .build()

        // Retrofit rejects a base URL that does not end in a slash, and the relative endpoint
        // paths in PmeService are resolved beneath its api segment.
        val retrofit = Retrofit.Builder()
            .baseUrl("http://weather-api.example:8080/api/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(adapterFactory)
            .client(client)
            .build()

        return retrofit.create(PmeService::class.java)
    }

    @Provides
    @Singleton
    internal fun provideRxErrorHandlingCallAdapterFactory(): RxErrorHandlingCallAdapterFactory {
        return RxErrorHandlingCallAdapterFactory.create()
    }

    @Provides
    @Singleton
    fun provideGifLoader(): ImageLoader = ImageLoaderImpl()

    /**
     * This is unscoped, so each injection gets a new request asking for high-accuracy fixes every
     * 5000 ms.
     */
    @Provides
    fun provideLocationRequest(): LocationRequest = LocationRequest
        .create()
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .setInterval(5000)

    @Provides
    fun provideRxLocation(context: Context): RxLocation {
        return RxLocation(context)
    }

    @Provides
    fun provideGeoCoding(rxLocation: RxLocation): Geocoding {
        return rxLocation.geocoding()
    }

    @Provides
    fun provideLocationObservable(rxLocation: RxLocation, locationRequest: LocationRequest): Observable<Location> {
        return rxLocation
            .location()
            .updates(locationRequest)
            .filter { location ->
                Timber.d("location = %s", location.toString())
                // Fixes whose accuracy radius is 70 m or more are dropped; for example, 45 m
                // passes and 70 m is filtered out.
                location.accuracy < 70
            }
    }

    @Provides
    @Singleton
    fun provideDb(app: Application): PmeDb {
        // If the schema version changes and no migration is given, Room drops and recreates the
        // tables, so stored data is lost.
        return Room
                .databaseBuilder(app, PmeDb::class.java, "pme.db")
                .fallbackToDestructiveMigration()
                .build()
    }

    @Provides
    @Singleton
    fun provideLocalDataSource(context: Context, pmeDb: PmeDb): LocalDataSource  = LocalDataSourceImpl(context, pmeDb)

    @Provides
    @Singleton
    fun provideSharedPreferences(localDataSource: LocalDataSource): SharedPreferencesUtils = localDataSource.getSharedPreferences()

}
