package msa.apps.podcastplayer.widget.loadingprogresslayout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A layout around a list that shows the refresh spinner while the list loads. The spinner is set
 * by the code only: pulling the list does not start it.
 */
class LoadingProgressLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    init {
        isEnabled = false
    }

    fun setLoading(loading: Boolean) {
        isRefreshing = loading
    }

    // The same call under the names the screens use.
    fun showProgress(loading: Boolean) = setLoading(loading)
    fun showProgressBar(loading: Boolean) = setLoading(loading)
    fun showLoadingProgress(loading: Boolean) = setLoading(loading)
}
