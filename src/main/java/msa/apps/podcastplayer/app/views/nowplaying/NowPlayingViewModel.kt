/*
 * Holds the display values for the now-playing episode: title, alternative title, artwork, cover
 * URL and a position. It also exposes a database-backed LiveData of the current episode, and the
 * episode getter reads that LiveData's latest value.
 */
package msa.apps.podcastplayer.app.views.nowplaying

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.download.tasks.Episode
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

/**
 * ViewModel holding the display data of the episode shown in the now-playing view.
 */
class NowPlayingViewModel : ViewModel() {

    var episodeUUID: String? = null
        set(value) {
            // Switching to a different UUID clears title, altTitle and coverImageUrl so text from
            // the previous episode is not shown. Setting the same UUID again keeps them.
            if (value != field) {
                altTitle = null
                title = null
                coverImageUrl = null
            }
            field = value
        }
    var altTitle: String? = null
    var title: String? = null
    var artwork: ByteArray? = null
    var coverImageUrl: String? = null
    var position = -1000L
    val episodeLiveData: LiveData<Episode?> = AppDatabaseDaos.playerStateDbHelper.getNowPlayingLiveData()

    /**
     * Falls back to altTitle only when title is null or empty. For example, title "" with altTitle
     * "Ep 5" gives "Ep 5". Missing values in both give "".
     */
    val displayTitle: String get() {
        return if (title.isNullOrEmpty()) {
            altTitle ?: ""
        } else {
            title ?: ""
        }
    }

    val episode: Episode?
        get() {
            return episodeLiveData.value
        }
}
