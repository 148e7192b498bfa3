/*
 * Shows a map on which the user picks a start and an end city from two spinners. The chosen pair
 * goes to the view model, and the first route it returns is drawn as a red line with a round
 * temperature marker for each step that carries location data. onMapReady stores the map in mMap,
 * and all drawing goes through that field. Each marker stores its weather, alert and place fields
 * as "&&"-separated text in its snippet and title. The click handler splits that text by position
 * and either opens the info window or passes the alert to the activity-scoped
 * RegionAlertViewModel, whose openAlertView observer shows RegionAlertFragment.
 */
package com.weldenex.pme.features.roadweather

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatSpinner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.weldenex.pme.R
import com.weldenex.pme.base.BaseFragment
import com.weldenex.pme.base.ViewModelFactory
import com.weldenex.pme.data.model.AlertData
import com.weldenex.pme.data.model.WarningFeatureProperties
import com.weldenex.pme.di.Injectable
import com.weldenex.pme.features.roadweather.model.Route
import com.weldenex.pme.features.roadweather.model.RoadWeatherData
import com.weldenex.pme.features.warning.regionalert.RegionAlertFragment
import com.weldenex.pme.features.warning.regionalert.RegionAlertViewModel

import javax.inject.Inject

import timber.log.Timber

class RoadWeatherFragment : BaseFragment(), OnMapReadyCallback, AdapterView.OnItemSelectedListener,
    Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var viewModel: RoadWeatherViewModel

    private lateinit var fromCityAdapter: ArrayAdapter<RoadWeatherCity>
    private lateinit var toCityAdapter: ArrayAdapter<RoadWeatherCity>
    private lateinit var mMap: GoogleMap
    /**
     * Not injected: onViewCreated fetches it from the activity's ViewModel store, so it is the
     * same instance that other fragments of that activity get with the same factory.
     */
    lateinit var regionAlertViewModel: RegionAlertViewModel

    /**
     * Camera area used when the map first opens and at the start of every redraw: southwest corner
     * (18.7502, 32.4177), northeast corner (28.6006, 56.9702).
     */
    private val defaultLatLngBounds = LatLngBounds(LatLng(18.7502, 32.4177), LatLng(28.6006, 56.9702))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_road_weather, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // Each new city list rebuilds both spinner adapters, which resets what the user had
        // selected.
        viewModel.allCities.observe(viewLifecycleOwner, Observer {
            initSpinners(it)
        })

        // Each route result from getPaths redraws the whole map.
        viewModel.road.observe(viewLifecycleOwner, Observer {
            drawPath(it)
        })
        // The check keeps the instance that is already held if the view is created again.
        if (!::regionAlertViewModel.isInitialized)
            regionAlertViewModel = ViewModelProviders.of(activity!!, viewModelFactory)[RegionAlertViewModel::class.java]
        regionAlertViewModel.openAlertView.observe(viewLifecycleOwner, Observer {
            // Only true values open the alert; dataLoadedSuccessfully is called on the view model
            // right after the fragment is shown.
            if (it) {
                RegionAlertFragment.show(activity?.supportFragmentManager!!)
                regionAlertViewModel.dataLoadedSuccessfully()
            }
        })
    }

    private fun drawPath(roadWeatherData: RoadWeatherData) {
        // clear() also removes the border layer, so the layer is added again and the camera is
        // reset to the default area before the route is drawn; without a usable polyline the map
        // stays at that default.
        mMap.clear()
        addKsaBorderLayer()
        defaultMapConfiguration(defaultLatLngBounds)

        // Only the first route is used; a null or empty route list leaves just the border layer on
        // the map.
        val route = roadWeatherData.routes?.firstOrNull()
        if (route != null) {
            val options = PolylineOptions()

            route.overviewPolyline?.let { overviewPolyline ->
                overviewPolyline.points?.let {
                    // PolyUtil.decode turns the encoded polyline string into the list of LatLng
                    // points for the line.
                    options.addAll(PolyUtil.decode(it))
                    options.color(Color.RED)
                    options.width(7f)
                    mMap.addPolyline(options)
                    // Restricts the camera to the route's own bounds and allows zoom up to 10,
                    // where the default allows only up to 5.5.
                    defaultMapConfiguration(
                        LatLngBounds(
                            LatLng(route.bounds.southwest.lat, route.bounds.southwest.lng),
                            LatLng(route.bounds.northeast.lat, route.bounds.northeast.lng)
                        ), 4.5f, 10f
                    )
                }
            }

            // Markers are drawn even when the route has no polyline points.
            drawCities(route)
        }
    }

    private fun drawCities(route: Route) {
        // Only steps of the first leg that have locationData get a marker.
        route.legs?.firstOrNull()?.steps?.filter { it.locationData != null }?.forEach { step ->

            var color: Int
            try {
                // Uses the alert colour when one is present and falls back to the grey "#5F6F87";
                // parseColor throws on text it can't read, and the catch falls back to the same
                // grey.
                color = Color.parseColor(step.locationData?.alert?.color ?: "#5F6F87")
            } catch (e: Exception) {
                color = Color.parseColor("#5F6F87")
            }
            val textColor: Int
            // Text is grey on an alert-coloured disk and white on the grey fallback disk.
            if (step.locationData?.alert != null) {
                textColor = Color.parseColor("#5F6F87")
            } else {
                textColor = Color.WHITE
            }


            // All sizes go through convertDpToPixel; at densityDpi 480 the factor is 3, giving an
            // 86 px icon (86.4 truncated), a 6 px offset, an 81 px inner edge and text starting at
            // (16.8, 57.12).
            val iconSize = convertDpToPixel(28.8f, context!!).toInt()
            val offset = convertDpToPixel(2f, context!!)
            val innerSize = convertDpToPixel(27f, context!!)

            val left = convertDpToPixel(5.6f, context!!)
            val top = convertDpToPixel(19.04f, context!!)

            val bmp = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            val paintWhite = Paint()
            paintWhite.color = Color.WHITE
            // A white disk fills the whole icon, and the coloured disk drawn over it from offset
            // to innerSize leaves a white ring, 6 px on the top and left and 5 px on the right and
            // bottom at 480 dpi.
            canvas.drawOval(
                RectF(
                    0f,
                    0f,
                    iconSize.toFloat(),
                    iconSize.toFloat()
                ), paintWhite
            )
            val paintColor = Paint()
            paintColor.color = color
            canvas.drawOval(
                RectF(
                    offset,
                    offset,
                    innerSize,
                    innerSize
                ), paintColor
            )
            val paint = Paint()
            paint.color = textColor
            paint.textSize = convertDpToPixel(12f, activity!!)
            // The temperature is cut at the decimal point before toInt, so "23.7" is shown as
            // "23°"; a null temperature is formatted by %d as "null".
            canvas.drawText(
                "${
                    String.format(
                        "%d",
                        step.locationData?.temperature?.substringBefore(".")?.toInt()
                    )
                }°",
                left,
                top,
                paint
            )
            // Marker details packed into the snippet, separated by "&&"
            val snippet = step.locationData?.windSpeed.toString() + "&&" + step.locationData?.temperature.toString().substringBefore(".") + "&&" + step.locationData?.pressure + "&&" + step.locationData?.humidity + "&&" + step.locationData?.windDirection + "&&" + step.locationData?.alert?.alertType + "&&" + step.locationData?.alert?.alertTypeAr + "&&" + step.locationData?.alert?.alertTypeEn + "&&" + step.locationData?.alert?.alertStatusAr + "&&" + step.locationData?.alert?.alertStatusEn + "&&" + step.locationData?.alert?.descriptionAr + "&&" + step.locationData?.alert?.descriptionEn + "&&" + step.locationData?.alert?.color + "&&" + step.locationData?.alert?.fromDate + "&&" + step.locationData?.alert?.toDate + "&&" + step.locationData?.adminEn + "&&" + step.locationData?.adminAr + "&&" + step.locationData?.regionEn + "&&" + step.locationData?.regionAr
            // Stays -1 when there is no alert or its colour can't be parsed; -1 is the same int as
            // Color.WHITE. The value is stored after the step name in the title.
            var titleColor = -1
            try {
                titleColor = Color.parseColor(step.locationData?.alert?.color!!)
            } catch (e: Exception) {
            }

            // Anchor (0.5, 1) puts the bottom centre of the icon on the step's start location.
            mMap.addMarker(
                MarkerOptions()
                    .position(LatLng(step.startLocation.lat, step.startLocation.lng))
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(bmp)
                    )
                    .anchor(0.5f, 1f)
                    .snippet(snippet)
                    .title(step.locationData?.name+"&&"+titleColor)
            )
            bmp.recycle()
        }
    }

    companion object {

        /**
         * This method converts dp unit to equivalent pixels, depending on device density.
         *
         * @param dp      A value in dp (density independent pixels) unit. Which we need to convert into pixels
         * @param context Context to get resources and device specific display metrics
         * @return A float value to represent px equivalent to dp depending on device density
         */
        fun convertDpToPixel(dp: Float, context: Context): Float {
            val resources = context.resources
            val metrics = resources.displayMetrics
            // Scales by densityDpi over 160, so at 320 dpi 12 dp becomes 24 px.
            return dp * (metrics.densityDpi / 160f)
        }
    }

    private fun initView() {
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_road) as SupportMapFragment
        // onMapReady is called later, once the map is ready; nothing can be drawn before that.
        mapFragment.getMapAsync(this)
    }

    private fun initSpinners(list: List<RoadWeatherCity>) {
        // Both adapters wrap the same list, so a position in one spinner names the same city as
        // that position in the other.
        fromCityAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, list)
        toCityAdapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, list)

        val fromCitySpinner = requireView().findViewById<AppCompatSpinner>(R.id.sp_from_city)
        fromCitySpinner.adapter = fromCityAdapter
        val toCitySpinner = requireView().findViewById<AppCompatSpinner>(R.id.sp_to_city)
        toCitySpinner.adapter = toCityAdapter
        fromCityAdapter.notifyDataSetChanged()
        toCityAdapter.notifyDataSetChanged()
        // The listener is set only after both adapters are in place. While both spinners sit at
        // the same position, for example both at 0 after a load, onItemSelected returns without a
        // request.
        fromCitySpinner.onItemSelectedListener = this
        toCitySpinner.onItemSelectedListener = this
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Either spinner triggers this, and both current selections are read each time.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val fromCitySpinner = requireView().findViewById<AppCompatSpinner>(R.id.sp_from_city)
        // The positions are compared instead of the items because both adapters hold the same
        // list.
        val selectedFromCity = fromCitySpinner.selectedItemPosition
        val toCitySpinner = requireView().findViewById<AppCompatSpinner>(R.id.sp_to_city)
        val selectedToCity = toCitySpinner.selectedItemPosition
        // check if from and to are same
        if (selectedFromCity == selectedToCity) {
            return
        }

        val fromCity: RoadWeatherCity = fromCityAdapter.getItem(fromCitySpinner.selectedItemPosition)!!
        val toCity: RoadWeatherCity = toCityAdapter.getItem(toCitySpinner.selectedItemPosition)!!

        // The result does not come back from this call; it arrives through the viewModel.road
        // observer.
        viewModel.getPaths(fromCity, toCity)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // The style is set, the border drawn and the camera placed before the UI settings and
        // listeners are set up.
        addMapStyle()
        addKsaBorderLayer()
        defaultMapConfiguration(defaultLatLngBounds)
        mMap.uiSettings.isCompassEnabled = false
        mMap.uiSettings.isMyLocationButtonEnabled = false
        mMap.uiSettings.isRotateGesturesEnabled = false
        mMap.uiSettings.isTiltGesturesEnabled = false
        // Logs the zoom at error level on every camera move.
        mMap.setOnCameraMoveListener {
            Timber.e("current zoom = ${mMap.cameraPosition.zoom}")
        }
        mMap.setInfoWindowAdapter(CustomInfoWindowAdapter(activity!!))
        googleMap.setOnMarkerClickListener { marker ->
            val snippet = marker?.snippet?.split("&&")
            val title = marker?.title?.split("&&")
            val alert = AlertData()
            alert.alertType = snippet?.get(5).toString()
            alert.alertTypeAr = snippet?.get(6).toString()
            alert.alertTypeEn = snippet?.get(7).toString()
            alert.alertStatusAr = snippet?.get(8).toString()
            alert.alertStatusEn = snippet?.get(9).toString()
            alert.descriptionAr = snippet?.get(10).toString()
            alert.descriptionEn = snippet?.get(11).toString()
            alert.color = snippet?.get(12).toString()
            alert.fromDate = snippet?.get(13).toString()
            alert.toDate = snippet?.get(14).toString()
            val data = WarningFeatureProperties(
                "",
                adminEn = snippet?.get(15)!!,
                adminAr = snippet?.get(16)!!,
                regionEn = snippet?.get(17)!!,
                regionAr = snippet?.get(18)!!,
                alertData = alert
            )
            // split always gives at least one element, so this is true whenever the marker has a
            // title.
            if (title?.get(0) != null)
                // Without an alert only the info window is shown
                if (alert.alertType == "null" && alert.alertTypeAr == "null" && alert.alertTypeEn == "null" && alert.alertStatusAr == "null" && alert.alertStatusEn == "null")
                    // This is the path for steps without an alert, because their alert fields were
                    // stored as the text "null".
                    marker?.showInfoWindow()
                else {
                    // The weather values are passed in a different order from the snippet:
                    // temperature, wind speed, wind direction, humidity, pressure, then the step
                    // name from the title.
                    regionAlertViewModel.onWarningClick(
                        data,
                        snippet[1],
                        snippet[0],
                        snippet[4],
                        snippet[3],
                        snippet[2],
                        title[0]!!
                    )
                }
            // Returning true consumes the click, so the map does not move the camera or open the
            // info window by itself; the info window only appears through the showInfoWindow call
            // above.
            true
        }
    }

    private fun addMapStyle() {
        try {
            // Customise the styling of the base map using a JSON object defined in a raw resource file.
            val success: Boolean = mMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(activity!!, R.raw.map_style)
            )

            // setMapStyle returns false when the style JSON can't be parsed. A missing resource
            // throws NotFoundException instead, which is caught below.
            if (!success) {
                Timber.d("Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            Timber.e(e, "Can't find style. Error: ")
        }
    }

    private fun addKsaBorderLayer() {
        // The GeoJSON raw resource is loaded again on each call, because every redraw clears the
        // map and calls this again.
        val layer =
            GeoJsonLayer(mMap, R.raw.ksa_int_borders_geojson, activity!!)

        val polyStringStyle = layer.defaultLineStringStyle
        polyStringStyle.color = activity!!.resources.getColor(R.color.manate)
        polyStringStyle.width = 2f
        layer.addLayerToMap()
    }

    private fun defaultMapConfiguration(
        latLngBounds: LatLngBounds,
        minZoom: Float = 4.5f,
        maxZoom: Float = 5.5f
    ) {
        // Moves the camera to fit the bounds with 4 px padding. Camera targets are then limited to
        // those bounds, and zoom is limited to the given range.
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 4))
        mMap.setLatLngBoundsForCameraTarget(latLngBounds)
        mMap.setMinZoomPreference(minZoom)
        mMap.setMaxZoomPreference(maxZoom)
    }
}
