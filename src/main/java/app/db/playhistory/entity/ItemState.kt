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
}
