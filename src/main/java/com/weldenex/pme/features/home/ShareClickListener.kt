/*
 * Saves a screenshot of the Home fragment's view, then inserts the bitmap into the device image
 * store and opens a share chooser for the resulting image. Any error along the way is only logged.
 */
package com.weldenex.pme.features.home

import android.content.Intent
import android.provider.MediaStore
import android.view.View
import com.tbruyelle.rxpermissions2.RxPermissions
import com.weldenex.pme.utils.Screenshot
import timber.log.Timber

/**
 * Shares a screenshot of the Home screen.
 */
class ShareClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        Screenshot.saveImageToGallery(RxPermissions(fragment), fragment.requireView())
            .subscribe({ bitmap ->
                val context = fragment.requireContext()
                val path = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "pme", null)
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, android.net.Uri.parse(path))
                // A null title lets the system show its default chooser prompt.
                fragment.startActivity(Intent.createChooser(intent, null))
            }, { Timber.e(it) })
    }
}
