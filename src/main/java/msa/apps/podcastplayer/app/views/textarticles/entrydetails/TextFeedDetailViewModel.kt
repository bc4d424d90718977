/*
 * Holds the state of a text article detail screen: the current article id, the feed id, the panel
 * state, the text size and an ordered list of article ids used for paging. Setting the article id
 * or the feed id drives a switchMap that swaps in repository LiveData for that article or those
 * feed settings, so observers follow whichever id was set last. Paging looks up the current
 * article id in the list passed to setArticleIds, so that list must be set before next or previous
 * can move. The text size read from the loaded feed settings falls back to the global article font
 * size, and a saved size is written to the feed settings repository on the IO dispatcher.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.feed.model.ArticleDraft
import app.feed.model2.Feed
import app.ids.AppSettingsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout.PanelState

class TextFeedDetailViewModel(application: Application) : AndroidViewModel(application) {
    private val textArticleIdLiveData = MutableLiveData<String>()
    private val feedIdLiveData = MutableLiveData<String>()
    private val panelStateLiveData = MutableLiveData<PanelState>()
    /**
     * Ordered ids used for paging, stored as given. While it is null, both paging methods return
     * without changing anything.
     */
    private var articleIds: MutableList<String>? = null
    /**
     * Each new id on textArticleIdLiveData replaces the observed source with the repository
     * LiveData for that id, so the value always belongs to the most recently set id.
     */
    private val textArticleLiveData: LiveData<ArticleDraft?> =
        Transformations.switchMap(textArticleIdLiveData, ArticleHtmlMapper)
    private val feedLiveData: LiveData<Feed?> =
        Transformations.switchMap(feedIdLiveData, ArticleTextMapper)

    /**
     * Uses the app-wide article font size while no feed settings are loaded or the feed has no
     * effective size; for example, a null feed gives rssArticleFontSize.
     */
    val feedTextSize: Int
        get() {
            val feed = feedLiveData.value
            return feed?.effectiveTextSize ?: AppSettingsManager.instance.rssArticleFontSize
        }

    val feedLiveData2: LiveData<Feed?>
        get() = feedLiveData

    private fun getFeedId(): String? {
        return feedIdLiveData.value
    }

    private val textSizeLiveData = MutableLiveData<Int>()
    /**
     * Reads 0 until setTextSize has been called.
     */
    val textSize: Int
        get() = if (textSizeLiveData.value != null) textSizeLiveData.value!! else 0

    val textSizeLiveData2: MutableLiveData<Int>
        get() = textSizeLiveData

    fun setPanelState(ps: PanelState) {
        panelStateLiveData.value = ps
    }

    fun getPanelStateLiveData(): MutableLiveData<PanelState> {
        return panelStateLiveData
    }

    val textArticle: ArticleDraft?
        get() = textArticleLiveData.value

    fun getTextArticleLiveData(): LiveData<ArticleDraft?> {
        return textArticleLiveData
    }

    /**
     * Moves to the id after the current one; the list is kept, so paging back returns to it. On
     * the last id nothing changes. If the current id is absent, indexOf gives -1 and the first
     * entry is shown.
     */
    fun goToNextArticle() {
        val ids = articleIds ?: return
        val pos = ids.indexOf(textArticleId)
        if (pos + 1 < ids.size) {
            textArticleIdLiveData.value = ids[pos + 1]
        }
    }

    /**
     * If the current id is absent, pos is -1, so nothing is selected. At index 0 nothing is
     * selected.
     */
    fun goToPreviousArticle() {
        val ids = articleIds ?: return
        val pos = ids.indexOf(textArticleId)
        if (pos - 1 >= 0) {
            textArticleIdLiveData.value = ids[pos - 1]
        }
    }

    /**
     * The feed id is read inside the coroutine, not at call time. If no feed id is set by then,
     * nothing is written.
     */
    fun saveTextSize(textSize: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val feedId = getFeedId()
            if (feedId != null) {
                AppDatabaseDaos.feedSettingsRepository.updateTextSize(
                    feedId,
                    textSize
                )
            }
        }
    }

    val textArticleId: String?
        get() = textArticleIdLiveData.value

    fun setTextArticleId(articleId: String?) {
        // An equal id returns early, which avoids swapping the switchMap source and querying
        // again. A null id is stored as an empty string.
        if (articleId == textArticleId) return
        textArticleIdLiveData.value = articleId.orEmpty()
    }

    fun setArticleIds(articleIds: MutableList<String>?) {
        this.articleIds = articleIds
    }

    fun setFeedId(feedId: String?) {
        if (feedId == getFeedId()) return
        // As with the article id, an unchanged id is skipped and null becomes an empty string
        // before the feed settings are observed.
        feedIdLiveData.value = feedId.orEmpty()
    }

    fun setTextSize(textSize: Int) {
        textSizeLiveData.value = textSize
    }

    /**
     * Maps an article id to the repository's LiveData for that article. A null id is queried as an
     * empty string.
     */
    private object ArticleHtmlMapper : Function<String?, LiveData<ArticleDraft?>?> {
        override fun apply(uuid: String?): LiveData<ArticleDraft?> {
            return AppDatabaseDaos.articleRepository.observeEpisode(uuid.orEmpty())
        }
    }

    /**
     * Maps a feed id to the LiveData of that feed's settings. A null id is queried as an empty
     * string.
     */
    private object ArticleTextMapper : Function<String?, LiveData<Feed?>?> {
        override fun apply(uuid: String?): LiveData<Feed?> {
            return AppDatabaseDaos.feedSettingsRepository.observeFeedSettings(uuid.orEmpty())
        }
    }
}
