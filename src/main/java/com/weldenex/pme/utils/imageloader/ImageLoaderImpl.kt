/*
 * Plays a raw-resource GIF in a Fresco view. It gives the view a new controller for the resource's
 * URI that starts the animation once loaded and reuses the view's old controller.
 */
package com.weldenex.pme.utils.imageloader

import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView

class ImageLoaderImpl : ImageLoader {
    override fun setGifFromAssets(view: SimpleDraweeView, res: Int) {
        view.controller = Fresco.newDraweeControllerBuilder()
            .setUri(UriUtil.getUriForResourceId(res))
            .setAutoPlayAnimations(true)
            .setOldController(view.controller)
            .build()
    }
}
