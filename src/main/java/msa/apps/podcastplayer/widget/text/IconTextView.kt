package msa.apps.podcastplayer.widget.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text beside its icon (the view's compound drawable), e.g. the storage used by downloads. */
class IconTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setIconText(text: CharSequence?) {
        this.text = text
    }

    /** The space between the icon and the text, in dp. */
    fun setIconPadding(paddingDp: Int) {
        compoundDrawablePadding = (paddingDp * resources.displayMetrics.density).toInt()
    }
}
