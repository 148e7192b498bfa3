/*
 * Base for activities tied to a view model of type MBaseViewModel: it wraps the base context
 * through LocaleHelper, exposes the injected fragment injector and view model factory, maps the
 * view model's loading flag onto showLoading and hideLoading, and clears the view model's
 * subscriptions on destroy.
 */
package com.weldenex.pme.base

import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.weldenex.pme.utils.LocaleHelper
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

/**
 * [BaseActivity].
 *
 * This is Base Activity class to provide some initialization
 * action need for any activity like
 * update locale on attach time
 * show loading and hide loading methods
 */

abstract class BaseActivity<MBaseViewModel : BaseViewModel> : AppCompatActivity(),
    HasSupportFragmentInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Must be assigned before onCreate or onDestroy reads it; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MBaseViewModel

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)

        // A null loading value matches neither branch, so nothing happens.
        viewModel.loading.observe(this, Observer {
            when (it) {
                true -> showLoading()
                false -> hideLoading()
            }
        })
        viewModel.error.observe(this, Observer {
        })
    }

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so the activity's resources come from whatever context
        // LocaleHelper.onAttach returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
    }

    override fun supportFragmentInjector(): DispatchingAndroidInjector<Fragment> = dispatchingAndroidInjector

    override fun onDestroy() {
        // Runs on every destroy, including one caused by a configuration change.
        viewModel.clearSubscription()
        super.onDestroy()
    }

    /**
     * Show loading progress
     */
    protected fun showLoading() {}

    /**
     * Hide loading progress
     */
    protected fun hideLoading() {}
}
