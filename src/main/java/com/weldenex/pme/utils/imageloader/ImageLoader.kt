package com.weldenex.pme.utils.imageloader

import androidx.annotation.RawRes
import com.facebook.drawee.view.SimpleDraweeView

interface ImageLoader {
    /**
     * Plays the animated GIF [res] from the raw resources in [view].
     */
    fun setGifFromAssets(view: SimpleDraweeView, @RawRes res: Int)
}
