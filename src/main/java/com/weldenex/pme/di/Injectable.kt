package com.weldenex.pme.di

/**
 * Marker interface.
 */
interface Injectable
