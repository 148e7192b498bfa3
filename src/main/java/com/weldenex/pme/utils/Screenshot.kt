/*
 * Captures a View as a bitmap once the user grants write-storage permission through RxPermissions.
 * saveImageToGallery chains the permission request into the capture, so the bitmap is emitted only
 * after a grant.
 */
package com.weldenex.pme.utils

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object Screenshot {


    /**
     * The background is drawn first, or plain white when there is none, so transparent areas of
     * the view do not stay transparent in the bitmap; a zero width or height makes createBitmap
     * throw.
     */
    private fun getBitmapFromView(view: View, height: Int, width: Int): Bitmap {
        val returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(returnedBitmap)
        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return returnedBitmap
    }

    private fun checkStoragePermission(
        rxPermissions: RxPermissions
    ): Observable<Boolean> {
        return rxPermissions
            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .flatMap { permission ->
                if (!permission) {
                    // A denial ends the stream with an error, so downstream only ever receives
                    // true.
                    Observable.error<Boolean>(SecurityException())
                } else Observable.just(permission)
            }
    }

    fun saveImageToGallery(
        rxPermissions: RxPermissions,
        view: View
    ): Observable<Bitmap> {

        // Emits the bitmap only after permission is granted; a denial becomes a SecurityException
        // error.
        return checkStoragePermission(rxPermissions)
            .flatMap { permission ->
                if (permission)
                    takeScreenshotOfRootView(view)
                else
                    Observable.error(RuntimeException())
            }
    }


    internal fun takeScreenshotOfRootView(view: View): Observable<Bitmap> {

        // The bitmap is drawn at once on the calling thread, before subscription; the schedulers
        // only move delivery of the finished bitmap to the main thread.
        return Observable.just(getBitmapFromView(view, view.height, view.width))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    }
}
