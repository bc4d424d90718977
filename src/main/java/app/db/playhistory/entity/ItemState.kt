package app.db.playhistory.entity

import app.episode.model.DownloadStatus
import app.feed.model3.EpisodeState
import app.util4.StringHelper

/*** State information for an episode item.*/
open class ItemState {
    /*** Unique identifier for the item.*/
    var uuid: String = StringHelper.nextUniqueId()

    /*** Display name of the item.*/
    var name: String? = null

    /*** File system path of the item.*/
    var filePath: String? = null

    /*** Whether the item is marked as saved.*/
    var isSaved: Boolean = false

    /*** Whether the item is archived.*/
    var isArchived: Boolean = false

    /*** Number of retry attempts.*/
    var retries: Int = 0

    /*** Size of the item.*/
    var size: Long = 0

    /*** Current status of the item.*/
    var status: EpisodeState = EpisodeState.CLEARED

    /*** Description or notes for the item.*/
    var description: String? = null

    /*** Current download status.*/
    var owner: DownloadStatus? = null

    // Episode_R4 columns (column -> field): episodeUUID uuid, podUUID name, episodeGUID filePath,
    // userNotes description, favorite isSaved, userChapters isArchived, playProgress retries,
    // playedTime size, mostRecent status, ChaptersUser owner
    fun setEpisodeUuid(v: String) { uuid = v }
    fun setPodUuid(v: String?) { name = v }
    fun setEpisodeGuid(v: String?) { filePath = v }
    fun setUserNotes(v: String?) { description = v }
    fun setFavorite(v: Boolean) { isSaved = v }
    fun setHasUserChapters(v: Boolean) { isArchived = v }
    fun setPlayProgress(v: Int) { retries = v }
    fun setPlayedTime(v: Long) { size = v }
    fun setMostRecent(v: EpisodeState) { status = v }
    fun setUserChapters(v: DownloadStatus?) { owner = v }
}
