package msa.apps.podcastplayer.widget.animation.loader

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The spinning indicator shown while a page loads. */
class LoaderAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
    }
}
