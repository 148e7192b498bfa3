/*
 * Room access to the cities table of favourite cities; inserting a city whose key already exists
 * replaces the stored row.
 */
package com.weldenex.pme.data.local.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldenex.pme.data.model.City

@Dao
interface CitiesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCityToFav(city: City)

    @Query("Select * From cities")
    fun getFavCitiesList(): List<City>

    @Query("DELETE FROM cities WHERE id = :cityId")
    fun deleteByCityId(cityId: Int)

    @Query("select * from cities where id = :cityId")
    fun getCityById(cityId: Int): City
}
