/*
 * Drives the cities screen through the running main activity and checks it with AppRun.await
 * polls, since the list and the home city arrive later. The first test refuses location so home
 * settles on Riyadh, opens the cities destination, narrows the list with a search term and taps a
 * row, which becomes the home city. The second test gives an icon code with no drawable to a
 * hand-bound CitiesAdapter row and to the home LiveData. It checks that each view shows its own
 * fallback drawable.
 */
package com.weldenex.pme.features.cities

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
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
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CitiesTest {

    /**
     * Reads the adapter's submitted list rather than on-screen rows, so it works before the
     * RecyclerView is laid out; the cast assumes the adapter is a CitiesAdapter.
     */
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
        // Waiting on the size first means the order check below only runs once all seven cities
        // are in the list.
        await { names(cities).size == 7 }
        assertEquals("Riyadh", names(cities)[0])

        main.findViewById<EditText>(R.id.cities_search_et).setText("ma")
        main.findViewById<View>(R.id.cities_search).performClick()
        // The typed "ma" is lowercase yet matches "Makkah" and "Madinah", and also "Dammam" in the
        // middle of the word. So the filter ignores case and matches anywhere in the name, and
        // Makkah before Madinah shows the list order is kept rather than sorted.
        await { names(cities) == listOf("Makkah", "Madinah", "Dammam") }

        // The RecyclerView has not been laid out yet, so no row exists. Measuring and laying it
        // out into a 1000 by 1000 box creates the view holders that
        // findViewHolderForAdapterPosition looks up; without this the call returns null and the !!
        // throws.
        cities.measure(0, 0); cities.layout(0, 0, 1000, 1000)
        // Position 1 of the filtered list is Madinah, which the next await expects on the home
        // screen.
        cities.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        await { text(main, R.id.home_current_city) == "Madinah" }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun iconWithoutItsDrawableShowsTheFallbackIcon() {
        val main = AppRun.startMain().get()
        AppRun.answerPermissions(main, granted = false)
        await { text(main, R.id.home_current_city) == "Riyadh" }
        // The copy keeps every field of the current home model and changes only the icon, so a
        // missing drawable is the only difference.
        val unknown = main.viewModel.homeWeatherModel.value!!.copy(icon = "99")
        val adapter = CitiesAdapter(object : CitiesAdapter.OnItemClicked {
            override fun onItemClicked(weatherModel: WeatherModel) {}
        })
        adapter.submitList(listOf(unknown))
        // Creating and binding the holder by hand runs the adapter's bind code without any
        // RecyclerView; the FrameLayout only serves as the parent for inflation.
        val holder = adapter.createViewHolder(FrameLayout(main), 0).also { adapter.bindViewHolder(it, 0) }
        // The list row and the home image fall back to different drawables, g_03 here and f_03
        // below.
        assertEquals(R.drawable.g_03, shadowOf(holder.itemView.findViewById<ImageView>(R.id.forecast_icon).drawable).createdFromResId)

        // Setting the value on the main thread lets the home observer redraw at once, so the image
        // can be checked without waiting.
        main.viewModel.homeWeatherModel.value = unknown
        assertEquals(R.drawable.f_03, shadowOf(main.findViewById<ImageView>(R.id.weather_now_image).drawable).createdFromResId)
    }
}
