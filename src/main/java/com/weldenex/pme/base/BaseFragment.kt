package com.weldenex.pme.base

import androidx.fragment.app.Fragment
import com.weldenex.pme.di.Injectable

/**
 * [BaseFragment].
 *
 * This is Base Fragment class to provide some initialization
 * action need for any fragment
 */
abstract class BaseFragment : Fragment(), Injectable
