package com.weldenex.pme.features.cities

/**
 * The favourites grid shows the same items as the kingdom cities grid.
 */
typealias FavCitiesAdapter = CitiesAdapter
