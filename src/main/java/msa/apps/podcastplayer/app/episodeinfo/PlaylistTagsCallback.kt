/*
 * Converts a list of chosen tags into their IDs and passes them to an optional callback.
 * Exceptions are printed, not thrown.
 */
package msa.apps.podcastplayer.app.episodeinfo

import msa.apps.podcastplayer.playlist.NamedTag

private class PlaylistTagsCallback(
    private val callback: ((List<Long>) -> Unit)?
) : Function1<List<NamedTag>?, Unit> {
    override fun invoke(list: List<NamedTag>?) {
        try {
            // A null tag list returns early, so the callback is not invoked at all.
            val lst = list?.map { tag -> tag.tagId } ?: return
            callback?.invoke(lst)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
