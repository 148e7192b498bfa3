/*
 * Shows the daily weather report in a bottom sheet. It inflates the layout and gets
 * DailyReportViewModel through the injected factory, and that view model starts its fetch in init.
 * The description text is filled from the view model's dailyReportModel LiveData. The heading is
 * built locally from today's weekday name and the weather_report string.
 */
package com.weldenex.pme.features.dailyreport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weldenex.pme.R
import com.weldenex.pme.base.ViewModelFactory
import com.weldenex.pme.di.Injectable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class DailyReportFragment : BottomSheetDialogFragment(), Injectable {
    /**
     * Must be set before onViewCreated, because the view model lookup there reads it; reading it
     * before injection throws, since it is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var dailyReportViewModel: DailyReportViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.daily_report_bottom_sheet, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment: the first lookup creates the view model, and its init starts
        // the report fetch.
        dailyReportViewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(DailyReportViewModel::class.java)

        // The loader is hidden when a report arrives, or when the fetch fails.
        dailyReportViewModel.dailyReportModel.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.daily_report_description).text = it.description
            requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
        })
        dailyReportViewModel.error.observe(this, Observer {
            requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
        })


        val todayDate = Date()
        // EEEE formats the full weekday name in the device locale, for example Monday in an
        // English locale.
        val simpleDateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        val dayName: String = simpleDateFormat.format(todayDate)

        requireView().findViewById<TextView>(R.id.daily_report_address).text = getString(R.string.weather_report, dayName)
    }

    companion object {
        /**
         * getInstance passes no arguments, so the fragment reads nothing from a Bundle.
         */
        const val TAG = "daily-report-fragment"
        fun getInstance() =
            DailyReportFragment()
    }
}
