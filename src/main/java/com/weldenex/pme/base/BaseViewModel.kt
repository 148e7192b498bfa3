package com.weldenex.pme.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * [BaseViewModel].
 *
 * Holds the subscriptions of a view model; results arrive on the main thread.
 */
abstract class BaseViewModel : ViewModel() {
    private val subscriptions = CompositeDisposable()
    private val loadingData = MutableLiveData<Boolean>()
    private val errorData = MutableLiveData<Throwable>()

    val loading: LiveData<Boolean> = loadingData
    val error: LiveData<Throwable> = errorData

    /**
     * Singles run on the io scheduler.
     */
    protected fun <T> subscribe(single: Single<T>, onSuccess: Consumer<in T>, onError: Consumer<in Throwable>) {
        subscribe(single.subscribeOn(Schedulers.io()).toObservable(), onSuccess, onError)
    }

    /**
     * Observables keep the scheduler they were built with, since they may ask the user for
     * permissions.
     */
    protected fun <T> subscribe(observable: Observable<T>, onSuccess: Consumer<in T>, onError: Consumer<in Throwable>) {
        loadingData.value = true
        subscriptions.add(
            observable.observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { loadingData.value = false }
                .subscribe(onSuccess, Consumer {
                    errorData.value = it
                    onError.accept(it)
                })
        )
    }

    /**
     * Clears without disposing the container, so new subscriptions can follow.
     */
    fun clearSubscription() {
        subscriptions.clear()
    }

    override fun onCleared() {
        clearSubscription()
        super.onCleared()
    }
}
