/*
 * Wraps Retrofit's RxJava 2 adapter factory so that failures of Single calls are logged with the
 * request URL. Other return types pass through unchanged.
 */
package com.weldenex.pme.utils.httperror

import io.reactivex.Single
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import timber.log.Timber
import java.lang.reflect.Type

/**
 * Adapts the service's Rx return types through RxJava 2 and logs every failed call.
 */
class RxErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {
    private val original = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val wrapped = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return object : CallAdapter<Any, Any> {
            override fun responseType(): Type = wrapped.responseType()

            override fun adapt(call: retrofit2.Call<Any>): Any {
                val adapted = wrapped.adapt(call)
                // doOnError only logs, so the error still reaches the subscriber.
                return if (adapted is Single<*>) adapted.doOnError { Timber.e(it, "%s", call.request().url()) } else adapted
            }
        }
    }

    companion object {
        fun create(): RxErrorHandlingCallAdapterFactory = RxErrorHandlingCallAdapterFactory()
    }
}
