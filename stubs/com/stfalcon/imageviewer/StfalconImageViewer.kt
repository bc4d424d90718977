// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer), which no registry here serves: a
// full-screen dialog showing the first item's picture, loaded by the caller's ImageLoader; a tap
// closes it.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor(private val dialog: Dialog) {

    fun dismiss() = dialog.dismiss()

    class Builder<T>(
        private val context: Context,
        private val images: List<T>,
        private val imageLoader: ImageLoader<T>
    ) {
        fun show(): StfalconImageViewer<T> {
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            val imageView = ImageView(context)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setOnClickListener { dialog.dismiss() }
            images.firstOrNull()?.let { imageLoader.loadImage(imageView, it) }
            dialog.setContentView(imageView)
            dialog.show()
            return StfalconImageViewer(dialog)
        }
    }
}
