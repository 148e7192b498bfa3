/*
 * Picks a day or night theme, creates the HomeViewModel and passes any CITY_ID string extra, from
 * the launching intent or a later one, to the view model. It then asks the view model whether a
 * forced update is needed. The observer shows a non-cancelable store dialog when one is needed,
 * and only otherwise connects the bottom navigation to the navigation host.
 */
package com.weldenex.pme.features

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.weldenex.pme.CITY_ID
import com.weldenex.pme.R
import com.weldenex.pme.application.PmeApp
import com.weldenex.pme.base.BaseActivity
import com.weldenex.pme.features.home.HomeViewModel

class MainActivity : BaseActivity<HomeViewModel>() {


    companion object {
        const val APP_LINK = "https://play.google.com/store/apps/details?id=net.dradevo.android.pme"

        fun starter(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    /**
     * Called when an intent reaches an instance that is already running; onCreate has already set
     * viewModel by then, so the extra can be handled at once.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        checkIfFireBaseNotification(intent)
    }

    /**
     * The theme must be set before super.onCreate and setContentView, otherwise the inflated views
     * keep the default theme.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (applicationContext is PmeApp) {
            if ((applicationContext as PmeApp).isNight()) {
                setTheme(R.style.AppTheme_Night_Mode)
            } else {
                setTheme(R.style.AppTheme_Day_Mode)
            }
        } else {
            setTheme(R.style.AppTheme_Day_Mode)
        }
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeViewModel::class.java)

        // This call has to come after the viewModel assignment, because the helper calls into
        // viewModel.
        checkIfFireBaseNotification(intent)

        setContentView(R.layout.activity_main)
        // A null value is ignored; true blocks the app with the update dialog, and false sets up
        // the bottom navigation.
        viewModel.needVersionUpdateLiveData.observe(this, Observer {
            it?.let { isUpdatedNeeded ->
                if (isUpdatedNeeded) displayVersionForceUpdate()
                else {
                    val navController = Navigation.findNavController(this@MainActivity, R.id.mainNavigationFragment)
                    val navView: BottomNavigationView = findViewById(R.id.bottomNavigationView)
                    navView.setupWithNavController(navController)
                }
            }
        })

        viewModel.fetchVersionUpdate("4.2.8")

    }

    /**
     * An empty extra is skipped; a value such as "12" becomes city id 12 and starts a details
     * fetch.
     */
    private fun checkIfFireBaseNotification(intent: Intent?) {
        intent?.getStringExtra(CITY_ID)?.let {
            if (it.isNotEmpty()) {
                val cityId = it.toInt()
                viewModel.fetchNotificationCityDetails(cityId)
            }
        }
    }

    private fun displayVersionForceUpdate() {
        val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogCustom).create()
        // The dialog is non-cancelable, so back press or an outside touch cannot dismiss it; only
        // the button closes it and opens the store link.
        alertDialog.setCancelable(false)
        alertDialog.setTitle(getString(R.string.app_force_update_dialog_title))
        alertDialog.setMessage(getString(R.string.app_force_update_message))
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.app_force_update_dialog_btn), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            redirectStore(APP_LINK)
        })
        alertDialog.show()
    }

    private fun redirectStore(updateUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
