package com.weldenex.pme.features.cities

import android.view.View
import android.widget.EditText
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.weldenex.pme.AppRun
import com.weldenex.pme.AppRun.await
import com.weldenex.pme.AppRun.text
import com.weldenex.pme.R
import com.weldenex.pme.data.model.WeatherModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CitiesTest {

    private fun names(list: RecyclerView) =
        (list.adapter as CitiesAdapter).currentList.map(WeatherModel::city).map { it.name }

    @Test
    fun listsSearchesAndPicksACityForHome() {
        val main = AppRun.startMain().get()
        AppRun.answerPermissions(main, granted = false)
        await { text(main, R.id.home_current_city) == "Riyadh" }
        main.findViewById<View>(R.id.home_kingdom_cities).performClick()
        val nav = Navigation.findNavController(main, R.id.mainNavigationFragment)
        assertEquals(R.id.citiesFragment, nav.currentDestination?.id)

        await { main.findViewById<RecyclerView>(R.id.cities_recyclerview) != null }
        val cities = main.findViewById<RecyclerView>(R.id.cities_recyclerview)
        await { names(cities).size == 7 }
        assertEquals("Riyadh", names(cities)[0])

        main.findViewById<EditText>(R.id.cities_search_et).setText("ma")
        main.findViewById<View>(R.id.cities_search).performClick()
        await { names(cities) == listOf("Makkah", "Madinah", "Dammam") }

        cities.measure(0, 0); cities.layout(0, 0, 1000, 1000)
        cities.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await { text(main, R.id.home_current_city) == "Madinah" }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }
}
