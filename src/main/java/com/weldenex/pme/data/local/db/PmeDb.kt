/*
 * Room database at schema version 1 with City as its only entity, exposing its DAO.
 */
package com.weldenex.pme.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.weldenex.pme.data.model.City

@Database(
    entities = [City::class],
    version = 1,
    exportSchema = true
)
abstract class PmeDb : RoomDatabase() {
    abstract fun favCitiesDao(): CitiesDao
}
