/*
 * Runs the settings screen: once the view exists, it wires the rate and share rows, a notification
 * switch and a language spinner. The switch and SettingsViewModel.notificationEnabled update each
 * other, and a comparison stops the echo. The spinner follows SettingsViewModel.currentLanguage,
 * and currentItem remembers the position now in effect so selection callbacks that match it are
 * ignored. A real language change clears home state in the activity-scoped HomeViewModel and
 * recreates the activity. The spinner's selected text is recoloured for night or day mode after
 * each selection event.
 */
package com.weldenex.pme.features.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.weldenex.pme.R
import com.weldenex.pme.application.PmeApp
import com.weldenex.pme.base.BaseFragment
import com.weldenex.pme.base.ViewModelFactory
import com.weldenex.pme.features.home.HomeViewModel
import javax.inject.Inject
import timber.log.Timber

class SettingsFragment : BaseFragment(), AdapterView.OnItemSelectedListener {


    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var settingsViewModel: SettingsViewModel
    private lateinit var homeViewModel: HomeViewModel
    /**
     * Spinner position of the language in effect: 0 for "en" and 1 for anything else; written by
     * the currentLanguage observer and by onItemSelected.
     */
    private var currentItem: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this instance is shared with other fragments in the same
        // activity; viewModelFactory must already be injected here.
        homeViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(
            HomeViewModel::class.java
        )

        setupSpinner()

        requireView().findViewById<ConstraintLayout>(R.id.cl_rate)
            .setOnClickListener {
                // The market scheme opens the store app; if no activity handles it, the catch
                // retries with the web store URL.
                val uri = Uri.parse("market://details?id=" + context?.packageName)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + context?.packageName)
                        )
                    )
                }
            }


        requireView().findViewById<ConstraintLayout>(R.id.cl_share)
            .setOnClickListener {
                // Any failure to build or start the chooser is logged instead of crashing the
                // screen.
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    val shareBody =
                        "https://play.google.com/store/apps/details?id=com.example.app"
                    val shareSub = getString(R.string.app_name)
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    startActivity(Intent.createChooser(shareIntent, "choose one"))
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }


        // Setting isChecked here fires the switch's change listener below, which is why that
        // listener compares against the view model value.
        settingsViewModel.notificationEnabled.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<SwitchCompat>(R.id.settings_sw_notification)
                .isChecked = it
        })

        requireView().findViewById<SwitchCompat>(R.id.settings_sw_notification)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                //listener called when view is created so we check that the value
                //is different then the one in veiwModel
                if (isChecked != settingsViewModel.notificationEnabled.value)
                    settingsViewModel.changeNotificationEnable(isChecked)
            }
    }


    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Only recolours the text; language and currentItem stay unchanged.
        updateSpinnerView()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        updateSpinnerView()
        // For example, with currentLanguage "ar" the observer sets position 1 and currentItem 1,
        // so the spinner's own callback for position 1 returns here. Picking position 0 then calls
        // changeLanguage("en") and recreates.
        if (currentItem == position) {
            return
        }
        // Position 0 maps to "en" and every other position to "ar", mirroring the observer's
        // mapping.
        if (position == 0)
            settingsViewModel.changeLanguage("en")
        else
            settingsViewModel.changeLanguage("ar")

        // Updated before recreate so a repeated callback for the same position returns early.
        currentItem = position

        // postValue delivers on the main thread later, while the direct value assignment takes
        // effect at once.
        homeViewModel.hasLocation.postValue(false)
        homeViewModel.homeWeatherModel.value = null

        // Rebuilds the activity and its fragments, so this fragment's views are created again.
        requireActivity().recreate()

        updateSpinnerView()
    }

    private fun setupSpinner() {
        val adapter = ArrayAdapter.createFromResource(
            requireContext(), R.array.languages, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        requireView().findViewById<AppCompatSpinner>(R.id.settings_language_spinner)
            .adapter = adapter

        settingsViewModel.currentLanguage.observe(viewLifecycleOwner,
            Observer {
                // Any value other than "en" selects position 1.
                currentItem = when (it) {
                    "en" -> {
                        requireView().findViewById<AppCompatSpinner>(R.id.settings_language_spinner)
                            .setSelection(0)
                        0
                    }
                    else -> {
                        requireView().findViewById<AppCompatSpinner>(R.id.settings_language_spinner)
                            .setSelection(1)
                        1
                    }
                }
            })

        // selectedView can still be null before the spinner is laid out; then this does nothing.
        updateSpinnerView()

        // The listener is attached after the adapter and observer are set up.
        requireView().findViewById<AppCompatSpinner>(R.id.settings_language_spinner)
            .onItemSelectedListener = this
    }

    private fun updateSpinnerView() {
        val spinnerTextView: View? =
            requireView().findViewById<AppCompatSpinner>(R.id.settings_language_spinner)
                .selectedView
        // Skipped when nothing is selected or the selected view is not a TextView.
        if (spinnerTextView is TextView) {
            // Needs the application context to be PmeApp, since the cast is unchecked.
            if ((context?.applicationContext as PmeApp).isNight())
                spinnerTextView.setTextColor(Color.parseColor("#76869d"))
            else
                spinnerTextView.setTextColor(Color.parseColor("#FFDFE1E4"))
        }
    }

    fun fetchColorAttribute(context: Context, attr: Int): Int {
        val typedValue = TypedValue()
        // The TypedArray holds the single requested attribute at index 0.
        val typedArray = context.obtainStyledAttributes(
            typedValue.data,
            intArrayOf(attr)
        )
        // Returns 0 when the attribute does not resolve to a colour.
        val color = typedArray.getColor(0, 0)
        // Must follow getColor, because the TypedArray cannot be read after recycle.
        typedArray.recycle()
        return color
    }
}
