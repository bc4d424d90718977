/*
 * Gives every image in parsed HTML one shared transparent ColorDrawable, so no image is fetched or
 * shown.
 */
package msa.apps.podcastplayer.widget.htmltextview

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Html

class EmptyImageGetter : Html.ImageGetter {
    override fun getDrawable(source: String): Drawable = emptyDrawable

    companion object {
        private val emptyDrawable: Drawable = ColorDrawable(0)
    }
}
