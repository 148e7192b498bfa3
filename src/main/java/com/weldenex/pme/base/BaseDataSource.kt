package com.weldenex.pme.base

import com.weldenex.pme.data.local.db.PmeDb
import com.weldenex.pme.data.local.localdatasource.LocalDataSource
import com.weldenex.pme.utils.SharedPreferencesUtils
import javax.inject.Inject

/**
 * [BaseDataSource].
 *
 * This is Base data source class to provide some initialization
 * action need for any data source
 */
abstract class BaseDataSource {
    @Inject
    lateinit var localDataSource: LocalDataSource

    /**
     * Both getters read through localDataSource on every access. It must be injected before first
     * use, or the lateinit access throws.
     */
    val sharedPreferences: SharedPreferencesUtils
        get() = localDataSource.getSharedPreferences()

    val roomDataBase: PmeDb
        get() = localDataSource.getRoomDataBase()
}
