/*
 * Shows weather warning regions as coloured polygons on a map and as a list in a side drawer, and
 * opens a region alert sheet for the region the user picks. onViewCreated gets the activity-scoped
 * RegionAlertViewModel, requests the map and registers the LiveData observers. onMapReady styles
 * and bounds the map, assigns mMap and then calls showWarningData. Choosing a city in the list or
 * tapping a polygon both call getWeatherDetails with the region id. The weatherDetails observer
 * packs the response into a WarningFeatureProperties for regionAlertViewModel, and its
 * openAlertView flag shows RegionAlertFragment.
 */
package com.weldenex.pme.features.warning

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.PolyUtil
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.weldenex.pme.R
import com.weldenex.pme.base.BaseFragment
import com.weldenex.pme.base.ViewModelFactory
import com.weldenex.pme.data.model.WarningFeatureProperties
import com.weldenex.pme.features.warning.regionalert.RegionAlertFragment
import com.weldenex.pme.features.warning.regionalert.RegionAlertViewModel

import javax.inject.Inject

import timber.log.Timber

class WarningFragment : BaseFragment(), OnMapReadyCallback {


    private lateinit var mMap: GoogleMap
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var warningViewModel: WarningViewModel
    /**
     * Not injected; it is fetched from the activity's ViewModelProvider, so it is scoped to the
     * activity rather than to this fragment.
     */
    lateinit var regionAlertViewModel: RegionAlertViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_warning, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The isInitialized check stops a re-created view from fetching the view model again.
        if (::regionAlertViewModel.isInitialized.not()) {
            regionAlertViewModel = ViewModelProviders.of(activity!!, viewModelFactory)
                .get(RegionAlertViewModel::class.java)
        }

        initView()
        // Each non-null emission builds a new adapter and adds every region's polygon to the map
        // again. A null list changes nothing.
        warningViewModel.warningData.observe(viewLifecycleOwner, Observer { warningRegionsList ->
            warningRegionsList?.let { regions ->
                val citiesAdapter = WarningCitiesAdapter(regions) { region ->
                    warningViewModel.getWeatherDetails(region.id ?: 0)
                    this@WarningFragment.view!!.findViewById<DrawerLayout>(com.weldenex.pme.R.id.drawer_layout)
                        .closeDrawer(GravityCompat.START)
                }
                this@WarningFragment.view!!.findViewById<RecyclerView>(R.id.warning_cities_recyclerView).run {
                    layoutManager = LinearLayoutManager(activity)
                    adapter = citiesAdapter
                }

                regions.forEach { region ->
                    val rectOptions = PolygonOptions()
                    // region.color must be a string Color.parseColor accepts, such as "#RRGGBB".
                    val color = Color.parseColor(region.color)
                    // If decoding a region's encoded path throws, the error is logged and only
                    // that region is skipped. The loop goes on with the rest.
                    try {
                        PolyUtil.decode(region.encoded)?.let {
                            rectOptions.addAll(it)
                            rectOptions.clickable(true)
                            // The fill keeps 60% of the region colour's alpha, so an opaque colour
                            // gets alpha 153.
                            rectOptions.fillColor(getColorWithAlpha(color, 0.6f))
                            rectOptions.strokeColor(Color.BLACK)
                            rectOptions.strokeWidth(1f)
                            mMap.addPolygon(rectOptions).apply {
                                // The tag carries the region id, which the polygon click listener
                                // reads back as an Int.
                                tag = region.id
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e(e)
                    }

                }

                // The map holds one polygon click listener, so each emission replaces the previous
                // one.
                mMap.setOnPolygonClickListener { polygon ->
                    warningViewModel.getWeatherDetails(polygon.tag as Int)
                }
            }
        })

        warningViewModel.weatherDetails.observe(viewLifecycleOwner, Observer {
            // A response without a warning or alertData opens no sheet, as for a city without one.
            val alertData = it.warning?.alertData ?: return@Observer
            // Missing text fields become empty strings, so the sheet always receives non-null
            // values.
            regionAlertViewModel.onWarningClick(
                WarningFeatureProperties(
                    "",
                    it.warning.adminEn.orEmpty(),
                    it.warning.adminAr.orEmpty(),
                    it.warning.regionAr.orEmpty(),
                    it.warning.regionEn.orEmpty(),
                    it.city?.color.orEmpty(),
                    alertData = alertData
                ), it.temperature.orEmpty(),
                it.windSpeed.orEmpty(),
                it.windDirection.orEmpty(),
                it.humidity.orEmpty(),
                it.pressure.orEmpty(),
                it.city?.name.orEmpty()
            )
        })
        regionAlertViewModel.openAlertView.observe(viewLifecycleOwner, Observer {
            // Only a true value shows the sheet. dataLoadedSuccessfully is called right after
            // RegionAlertFragment.show.
            if (it) {
                RegionAlertFragment.show(activity?.supportFragmentManager!!)
                regionAlertViewModel.dataLoadedSuccessfully()
            }
        })
        // Logs the map's zoom limits and the corners and centre of the visible region.
        view!!.findViewById<Button>(R.id.btn).setOnClickListener {
            Timber.e("maxZoomLevel = " + mMap.maxZoomLevel)
            Timber.e("maxZoomLevel = " + mMap.minZoomLevel)

            val projection = mMap.projection
            val visibleRegion = projection.visibleRegion
            val latLngBounds = visibleRegion.latLngBounds

            Timber.e("northeast = " + latLngBounds.northeast)
            Timber.e("southwest = " + latLngBounds.southwest)
            Timber.e("center = " + latLngBounds.center)
        }
        view!!.findViewById<ImageButton>(R.id.menu_btn).setOnClickListener {
            this@WarningFragment.view!!.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        }
    }

    private fun initView() {
        // The cast requires R.id.map to hold a SupportMapFragment. getMapAsync calls onMapReady
        // once the map is ready.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        addMapStyle()
        addKsaBorders()
        // Called only after mMap is assigned, styled and given its borders.
        warningViewModel.showWarningData()

        // This box limits where the camera's centre can go, not the whole visible area. The start
        // point (24.638433, 46.713371) lies inside it: latitude between 18.7502 and 28.6006,
        // longitude between 32.4177 and 56.9702.
        val latLongBoundary = LatLngBounds(
            LatLng(18.7502, 32.4177), // SW bounds
            LatLng(28.6006, 56.9702)  // NE bounds
        )
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(24.638433, 46.713371),
                5.0f
            )
        );
        mMap.setLatLngBoundsForCameraTarget(latLongBoundary)
        // Zoom is held between 4.5 and 5.5, so the starting zoom of 5.0 is allowed.
        mMap.setMinZoomPreference(4.5f)
        mMap.setMaxZoomPreference(5.5f)
        mMap.uiSettings.isCompassEnabled = false
        mMap.uiSettings.isMyLocationButtonEnabled = false
        mMap.uiSettings.isRotateGesturesEnabled = false
        mMap.uiSettings.isTiltGesturesEnabled = false
    }

    /**
     * Draws the borders from a raw GeoJSON resource. Line features use the default LineString
     * style set here.
     */
    private fun addKsaBorders() {
        val layer = GeoJsonLayer(
            mMap, R.raw.ksa_int_borders_geojson, activity
        )

        layer.defaultLineStringStyle.color =
            activity?.resources!!.getColor(R.color.manate)
        layer.defaultLineStringStyle.width = 2.0f
        layer.addLayerToMap()
    }

    private fun addMapStyle() {
        try {
            // setMapStyle returns false when the style JSON can't be parsed. A missing raw
            // resource throws NotFoundException instead.
            val success = mMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    activity, R.raw.map_style
                )
            )
            if (!success) {
                Timber.d("Style parsing failed.")
            }
        } catch (e: Resources.NotFoundException) {
            Timber.e(e, "Can't find style. Error: ")
        }
    }

    override fun onDestroy() {
        // The subscription is cleared in onDestroy, so it lives on across view re-creation.
        warningViewModel.clearSubscription()
        super.onDestroy()
    }

    /**
     * Only the alpha channel is scaled and rounded. For 0x80FF0000 with ratio 0.6, alpha 128
     * becomes round(76.8) = 77, and red, green and blue stay the same.
     */
    fun getColorWithAlpha(color: Int, ratio: Float): Int {
        return Color.argb(
            Math.round(Color.alpha(color) * ratio),
            Color.red(color), Color.green(color), Color.blue(color)
        )
    }
}
