// Stand-in for StfalconImageViewer (com.stfalcon.imageviewer), which no registry here serves:
// puts an item's picture into the viewer's image view.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

fun interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
