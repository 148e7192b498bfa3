/*
 * Shows the current weather for one city and keeps the screen in step with two view models taken
 * from the activity's scope, HomeViewModel and RegionAlertViewModel. Each WeatherModel from
 * homeWeatherModel is stored as currentCity and drawn by initView, which also rebinds the
 * favourite button to that city. The addRemoveCity stream sets the star icon and writes isFav back
 * onto currentCity, so the next tap chooses between adding and removing. Location refresh starts
 * when the view model is first obtained and again from the refresh button, and openAlertView opens
 * the region alert dialog.
 */
package com.weldenex.pme.features.home

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.weldenex.pme.R
import com.weldenex.pme.base.BaseFragment
import com.weldenex.pme.base.ViewModelFactory
import com.weldenex.pme.data.model.City
import com.weldenex.pme.data.model.WeatherModel
import com.weldenex.pme.features.dailyreport.DailyReportFragment
import com.weldenex.pme.features.warning.regionalert.RegionAlertFragment
import com.weldenex.pme.features.warning.regionalert.RegionAlertViewModel
import com.weldenex.pme.utils.DateUtils
import com.weldenex.pme.utils.GridSpacingItemDecoration
import com.weldenex.pme.utils.imageloader.ImageLoader
import com.weldenex.pme.utils.useArabicNumbersPostFix
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_home.view.*
import javax.inject.Inject

class HomeFragment : BaseFragment() {

    /**
     * Obtained from the activity, so every fragment of the same activity shares this instance and
     * it outlives this fragment's views.
     */
    private lateinit var homeViewModel: HomeViewModel
    lateinit var regionAlertViewModel: RegionAlertViewModel
    private lateinit var imageDisposable: Disposable
    /**
     * Null until the first non-null weather arrives; its isFav flag is changed in place by the
     * addRemoveCity observer.
     */
    private var currentCity: City? = null

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The span count of 5 must match the first argument to GridSpacingItemDecoration below, so
        // both must change together; with more than five forecast days the grid wraps to a new
        // row.
        requireView().home_five_days_recycler.layoutManager = GridLayoutManager(context, 5)
        val itemDecorator = GridSpacingItemDecoration(5, 10, true)
        requireView().home_five_days_recycler.addItemDecoration(itemDecorator)
        requireView().home_share.setOnClickListener(ShareClickListener(this))

        // onViewCreated runs for every new view of this fragment instance, so this check keeps the
        // view model lookup and the location refresh from running again when only the view is
        // recreated.
        if (!this::homeViewModel.isInitialized) {
            homeViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(HomeViewModel::class.java)
            homeViewModel.startLocationRefresh(RxPermissions(this))
        }

        if (!this::regionAlertViewModel.isInitialized)
            regionAlertViewModel = ViewModelProviders.of(activity!!, viewModelFactory).get(RegionAlertViewModel::class.java)

        // Observers are tied to viewLifecycleOwner, so they are removed with the view and
        // re-registering here does not stack them; a null emission still calls initView, which
        // then leaves the previous values on screen.
        homeViewModel.homeWeatherModel.observe(viewLifecycleOwner, object : Observer<WeatherModel> {
            override fun onChanged(weather: WeatherModel?) {
                if (weather != null)
                    currentCity = weather.city
                initView(weather)
            }
        })

        // true shows the selected star and false the plain one, whether the change came from
        // adding, removing or a fresh load.
        homeViewModel.addRemoveCity.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(addedRemove: Boolean) {
                if (addedRemove)
                    requireView().home_add_to_fav.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.star_selected))
                else
                    requireView().home_add_to_fav.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.star_not_selected))

                // currentCity is the same object that addCityToFavAction captured, so updating
                // isFav here decides what the next tap on the star does.
                currentCity?.let {
                    it.isFav = addedRemove
                }
            }
        })

        requireView().home_kingdom_cities.setOnClickListener(KingdomCitiesClickListener())

        requireView().home_daily_report.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DailyReportFragment.getInstance().show(childFragmentManager, DailyReportFragment.TAG)
            }
        })

        requireView().home_refresh_location.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // postValue is delivered later on the main thread, so the false value reaches
                // observers after this handler returns.
                homeViewModel.hasLocation.postValue(false)
                homeViewModel.startLocationRefresh(RxPermissions(this@HomeFragment), true)
            }
        })

        // Only true opens the dialog; false emissions are ignored.
        regionAlertViewModel.openAlertView.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(open: Boolean) {
                if (open) {
                    // The dialog is shown through the activity's fragment manager rather than
                    // childFragmentManager, so it belongs to the activity.
                    RegionAlertFragment.show(activity?.supportFragmentManager!!)
                    regionAlertViewModel.dataLoadedSuccessfully()
                }
            }
        })


    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun initView(weather: WeatherModel?) {

        if (weather != null) {
            // A null phenomenaId or a value matching no branch, such as 0, 29 or 55, selects
            // nothing, so the background keeps whatever was last set.
            when(weather.phenomenaId?.toInt()) {
                in 1..10 -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.thunderstorm_1)
                in 11..19 -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.dizzle_1)
                // 26 is taken out of the 22..28 span and shares the medium rain background with 20
                // and 21; 22..25 and 27..28 get the rainy clouds one.
                20, 21, 26
                -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.meduim_rain)
                in 22..25, in 27..28
                -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.heavy_clouds_rainy)
                30 -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.light_snow)
                in 31..39 -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.heavy_snow)
                // 40 and 54 share one background, while 53 uses a different cloudy image.
                40, 54 -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.cloudy_1)
                in 41..48 -> imageLoader.setGifFromAssets(
                    requireView().weather_background,
                    R.raw.dust_dust_storm_heavy_duststorm
                )
                49 -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.tornado)
                50 -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.sunny_1)
                in 51..52 -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.partly_cloudy)
                53 -> imageLoader.setGifFromAssets(requireView().weather_background, R.raw.cloudy_2)

            }

            requireView().home_current_city.text = weather.city.name
            requireView().weather_status.text = weather.phenomena
            requireView().weather_now.useArabicNumbersPostFix(weather.temperature, "°")
            // A null or empty city colour gives white text with no icon; any other value must be a
            // form Color.parseColor accepts, such as "#RRGGBB", because it throws
            // IllegalArgumentException otherwise.
            if (weather.city.color.isNullOrEmpty()) {
                requireView().home_current_city.setTextColor(Color.WHITE)
                requireView().home_current_city.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
            } else {
                val color = Color.parseColor(weather.city.color)
                requireView().home_current_city.setTextColor(color)
                // The warning icon takes the city colour, so the text and the icon at its start
                // always match.
                val drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_warning)
                drawable?.setTint(color)
                requireView().home_current_city.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            requireView().night_weather.useArabicNumbersPostFix(weather.minTemperature, "°")
            requireView().day_weather.useArabicNumbersPostFix(weather.maxTemperature, "°")
            requireView().current_date.text = DateUtils.getHomeDateLocalized(weather.currentDate)
            requireView().home_humidity_value.useArabicNumbersPostFix(weather.humidity, "%")
            if (weather.dewPoint != null)
                if (weather.dewPoint != "-")
                    requireView().home_dewy_value.useArabicNumbersPostFix(weather.dewPoint, "°")
                else
                    requireView().home_dewy_value.text = weather.dewPoint.substringBefore(".") + "°"

            requireView().home_wind_direction_value.text = weather.windDirection
            requireView().home_wind_speed_value.useArabicNumbersPostFix(weather.windSpeed, " kmh")

            // A "-" placeholder is shown with no unit, so it never reads as "- mps".
            if (weather.visibility == "-")
                requireView().home_vision_value.useArabicNumbersPostFix(weather.visibility, "")
            else
                requireView().home_vision_value.useArabicNumbersPostFix(weather.visibility,  " mps")
            requireView().home_last_update.text = getString(R.string.home_last_update) + " " + DateUtils.getCurrentHour()

            // A new adapter is built for every emission, so the grid always shows the list from
            // the latest WeatherModel.
            val daysForecastAdapter =
                NextDaysForecastAdapter(weather.forecastDays)
            requireView().home_five_days_recycler.adapter = daysForecastAdapter
            daysForecastAdapter.notifyDataSetChanged()
            val res = context!!.resources
            // The drawable name is "f_" plus the icon, so icon "01" gives f_01, and a null icon
            // falls back to f_03, as does an icon with no drawable (getIdentifier returns 0 for a
            // missing name, and getDrawable(0) would throw Resources.NotFoundException).
            if (weather.icon != null) {
                val resId: Int =
                    res.getIdentifier("f_${weather.icon}", "drawable", context!!.packageName)
                        .takeIf { it != 0 } ?: res.getIdentifier("f_03", "drawable", context!!.packageName)
                requireView().weather_now_image.setImageDrawable(res.getDrawable(resId))
            } else {
                val resId: Int =
                    res.getIdentifier("f_03", "drawable", context!!.packageName)
                requireView().weather_now_image.setImageDrawable(res.getDrawable(resId))
            }

            requireView().home_pressure_value.useArabicNumbersPostFix(weather.pressure, " hPa")
            // sunrise and sunset are multiplied by 1000 before formatting, e.g. 1600000000 becomes
            // 1600000000000.
            requireView().home_sunrise_time.text = DateUtils.getTimeFromTimestamp(weather.sunrise.toLong() * 1000)
            requireView().home_sunset_time.text = DateUtils.getTimeFromTimestamp(weather.sunset.toLong() * 1000)
            // Unlike the two lines above, the raw values are passed here without the factor of
            // 1000, and toInt truncates the result, so 42.9 becomes 42.
            requireView().sunrise_progress.progress = DateUtils.getSunLocationPercentage(weather.sunrise.toDouble(), weather.sunset.toDouble()).toInt()

            // The observer sets currentCity from weather.city just before calling initView, so it
            // is non-null whenever this branch runs.
            addCityToFavAction(currentCity!!)

            // Rebound on every emission so the handler always refers to the latest weather.
            requireView().home_current_city.setOnClickListener(CurrentCityClickListener(weather, this, weather))

        }
    }

    /**
     * Each call replaces the previous listener, so only the most recent city is acted on; add or
     * remove is chosen from isFav when the tap happens, not when the listener is bound.
     */
    private fun addCityToFavAction(currentCity: City) {
        requireView().home_add_to_fav.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!currentCity.isFav)
                    homeViewModel.addCityToFav(currentCity)
                else
                    homeViewModel.removeFromFav(currentCity)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isInitialized check avoids UninitializedPropertyAccessException when no disposable
        // was ever assigned.
        if (this::imageDisposable.isInitialized)
            imageDisposable.dispose()
    }
}
