package msa.apps.podcastplayer.widget.swiperefreshlayout

import android.content.Context
import android.util.AttributeSet

/** The article list's name for [ExSwipeRefreshLayout]. */
class SwipeRefreshLayoutFixed @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ExSwipeRefreshLayout(context, attrs)
