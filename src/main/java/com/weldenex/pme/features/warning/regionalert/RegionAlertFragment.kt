/*
 * Fills a bottom sheet with the details of one warning feature and the weather readings for a
 * city. It shares RegionAlertViewModel through the activity's ViewModelProvider, so values written
 * there by onWarningClick reach this sheet. When the view is created, it lowers openAlertView and
 * then redraws every field each time alertDataModel emits. The weather strings are not observed on
 * their own: they are read from the view model at the moment each warning model is rendered.
 * show() reuses a fragment already registered under TAG and does nothing if that fragment is
 * already added.
 */
package com.weldenex.pme.features.warning.regionalert

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weldenex.pme.R
import com.weldenex.pme.base.ViewModelFactory
import com.weldenex.pme.data.model.WarningFeatureProperties
import com.weldenex.pme.data.model.alertDataDescription
import com.weldenex.pme.data.model.alertDataName
import com.weldenex.pme.data.model.alertDataStatus
import com.weldenex.pme.data.model.area
import com.weldenex.pme.data.model.location
import com.weldenex.pme.di.Injectable
import com.weldenex.pme.utils.DateUtils
import com.weldenex.pme.utils.useArabicNumbersPreFix
import javax.inject.Inject

class RegionAlertFragment : BottomSheetDialogFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Taken from the activity-scoped provider, so it is the same instance other users of that
     * activity's provider receive.
     */
    lateinit var regionAlertViewModel: RegionAlertViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.region_alert_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is resolved only once per fragment instance; a recreated view reuses it.
        if (::regionAlertViewModel.isInitialized.not())
            regionAlertViewModel = ViewModelProviders.of(this.requireActivity(), viewModelFactory)
                .get(RegionAlertViewModel::class.java)

        // Posts false, undoing the true that onWarningClick posted to request this sheet.
        regionAlertViewModel.dataLoadedSuccessfully()
        // The observer fires for each new warning model while the fragment is started. It also
        // fires once at once if alertDataModel already holds a value.
        regionAlertViewModel.alertDataModel.observe(this, Observer { warningModel ->
            val alertDataResponse = warningModel.alertData
            // A fill such as "#FF0000" tints the icon red, and a null or empty fill falls back to
            // black.
            if (warningModel.fill != ""  && warningModel.fill != null)
                requireView().findViewById<AppCompatImageView>(R.id.iv_alert_icon).setColorFilter(
                    Color.parseColor(warningModel.fill.run {
                        ifEmpty { "#000000" }
                    }), PorterDuff.Mode.SRC_IN
                )
            else
                requireView().findViewById<AppCompatImageView>(R.id.iv_alert_icon)
                    .setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_IN)
            val warningIcon =
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning)
            // A color string that cannot be parsed is caught and logged, which leaves the warning
            // icon untinted.
            try {
                warningIcon?.setTint(Color.parseColor(alertDataResponse.color))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The warning icon is drawn at the start of the city name text.
            requireView().findViewById<TextView>(R.id.tv_city_name).setCompoundDrawablesWithIntrinsicBounds(warningIcon, null, null, null)
            requireView().findViewById<AppCompatTextView>(R.id.tv_alert_area).text =
                area(warningModel)
            requireView().findViewById<AppCompatTextView>(R.id.tv_alert_location).text =
                location(warningModel)
            // The literal string "null" from alertDataStatus marks a missing status. In that case
            // all five alert fields show "--".
            if (alertDataStatus(alertDataResponse) != "null") {
                requireView().findViewById<AppCompatTextView>(R.id.tv_alert_name).text =
                    alertDataName(alertDataResponse)
                requireView().findViewById<AppCompatTextView>(R.id.tv_alert_status).text =
                    alertDataStatus(alertDataResponse)
                requireView().findViewById<AppCompatTextView>(R.id.tv_alert_start_time).text =
                    DateUtils.getDateLocalized(
                        alertDataResponse.fromDate,
                        DateUtils.MONTH_DAY_YEAR_PATTERN
                    )
                requireView().findViewById<AppCompatTextView>(R.id.tv_alert_end_time).text =
                    DateUtils.getDateLocalized(
                        alertDataResponse.toDate,
                        DateUtils.MONTH_DAY_YEAR_PATTERN
                    )
                // Only a description that is exactly one space is replaced. For example, " "
                // becomes "--", while an empty string is shown as it is.
                val description =
                    if (alertDataDescription(alertDataResponse) != " ") {
                        alertDataDescription(alertDataResponse)
                    } else {
                        "--"
                    }
                requireView().findViewById<AppCompatTextView>(R.id.tv_alert_description).text =
                    description
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_alert_name).text = "--"
                requireView().findViewById<AppCompatTextView>(R.id.tv_alert_status).text = "--"
                requireView().findViewById<AppCompatTextView>(R.id.tv_alert_start_time).text = "--"
                requireView().findViewById<AppCompatTextView>(R.id.tv_alert_end_time).text = "--"
                requireView().findViewById<AppCompatTextView>(R.id.tv_alert_description).text = "--"
            }

            // Replacing the text keeps the compound drawable set above.
            requireView().findViewById<TextView>(R.id.tv_city_name).text =
                regionAlertViewModel.cityName.value
            // Each reading gets its own unit suffix: the degree sign here, then " hPa", "%" and "
            // kmh".
            useArabicNumbersPreFix(
                requireView().findViewById(R.id.tv_temperature),
                regionAlertViewModel.temperature.value, "\u00b0"
            )
            useArabicNumbersPreFix(
                requireView().findViewById(R.id.tv_pressure),
                regionAlertViewModel.pressure.value, " hPa"
            )
            useArabicNumbersPreFix(
                requireView().findViewById(R.id.tv_humidity),
                regionAlertViewModel.humidity.value, "%"
            )
            useArabicNumbersPreFix(
                requireView().findViewById(R.id.tv_wind_speed),
                regionAlertViewModel.windSpeed.value, " kmh"
            )
            // Wind direction is shown as given, with no suffix.
            requireView().findViewById<TextView>(R.id.tv_wind_direction).text =
                regionAlertViewModel.windDirection.value
        })
    }

    companion object {
        private const val TAG = "region-alert-fragment"
        /**
         * Each access builds a new fragment. It is used only when no fragment is registered under
         * TAG.
         */
        private val instance: RegionAlertFragment
            get() = RegionAlertFragment()

        fun show(fragmentManager: FragmentManager) {
            val fragment = fragmentManager.findFragmentByTag(TAG) ?: instance
            // A fragment of another type under the same tag is left alone, and nothing is shown.
            if (fragment !is RegionAlertFragment) return
            if (fragment.isAdded) return
            // showNow commits synchronously, so an immediate second call finds the fragment added
            // and returns.
            fragment.showNow(fragmentManager, TAG)
        }
    }
}
