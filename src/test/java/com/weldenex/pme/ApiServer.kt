package com.weldenex.pme

import weatherapi.WeatherApiServer

/**
 * The stand-in weather API server on the port the app's address names, started once per JVM.
 */
object ApiServer {
    private var server: WeatherApiServer? = null

    fun ensureStarted() {
        if (server == null) {
            server = try {
                WeatherApiServer.start(8080)
            } catch (e: RuntimeException) {
                null // already serving in this JVM
            }
        }
    }
}
