/*
 * Returns the radio-type tags from the named-tag repository by calling it directly, without
 * suspending.
 */
package msa.apps.podcastplayer.app.radiolist

import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

internal fun LoadRadioTagsCoroutine(): List<NamedTag> {
    return AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.Radio)
}
