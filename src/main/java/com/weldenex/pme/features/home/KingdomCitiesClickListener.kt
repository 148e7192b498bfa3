package com.weldenex.pme.features.home

import android.view.View
import androidx.navigation.Navigation
import com.weldenex.pme.R

/**
 * Opens the kingdom cities screen above Home.
 */
class KingdomCitiesClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        Navigation.findNavController(v).navigate(R.id.action_homeFragment_to_citiesFragment)
    }
}
