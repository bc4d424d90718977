/*
 * Passes the tag names and ids straight to the radio tag repository's addRadiosToTags and returns
 * nothing.
 */
package msa.apps.podcastplayer.app.radiolist

import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal fun UpdateTagsCoroutine(tagNames: List<String>, tagIds: List<Long>) {
    AppDatabaseDaos.radioTagRepository.addRadiosToTags(tagNames, tagIds)
}
