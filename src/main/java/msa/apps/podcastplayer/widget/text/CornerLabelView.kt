package msa.apps.podcastplayer.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A small label laid over a corner of the artwork (e.g. "Streaming", "Casting"). */
class CornerLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setLabelText(text: String?) {
        this.text = text
    }
}
