/*
 * Removes pending app-settings sync changes for the given uuids first. Then it updates the
 * selected programs in the radio repository, passing false as the flag.
 */
package msa.apps.podcastplayer.app.radiolist

import app.media.program.RadioProgram
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

internal fun RemoveSubscriptionCoroutine(
    uuIds: java.util.ArrayList<String>,
    selections: Collection<RadioProgram>
) {
    SyncQueues.removeAppSettingsChanges(uuIds)
    AppDatabaseDaos.radioRepository.updateRadioItems(
        selections,
        false
    )
}
