package com.weldenex.pme.features.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.weldenex.pme.features.MainActivity

class SplashActivity : AppCompatActivity() {

    /**
     * No layout is set here; it starts MainActivity and finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MainActivity.starter(this)
        finish()
    }
}
