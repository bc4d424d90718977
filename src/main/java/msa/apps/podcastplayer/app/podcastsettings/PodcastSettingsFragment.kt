package msa.apps.podcastplayer.app.podcastsettings

import app.db.entity.Podcast
import app.db.playhistory.entity.PodcastSettings
import app.podcast.subscription.PodcastHelper
import app.task.AppCoroutineScope
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

class PodcastSettingsFragment {

    suspend fun loadPodcastTags(): List<NamedTag> {
        return AppDatabaseDaos.instance.namedTagDao.getTagsOfType(NamedTag.TagType.Podcast)
    }

    // Applies the tags picked in the tag selection dialog to this podcast
    private fun onTagsSelected(podcast: Podcast, selection: List<NamedTag>) {
        AppCoroutineScope.launch {
            // Only this one podcast's id is passed, so the selection is applied to it alone.
            PodcastHelper.updateTags(selection, listOf(podcast.podcastId))
        }
    }

    // Stores the smart download choice and refreshes its settings row
    private fun onSmartDownloadSet(settings: PodcastSettings, count: Int?, loop: Boolean?) {
        // A null count is stored as 0 and a null loop flag as false, so an unset dialog value
        // overwrites any earlier choice.
        settings.smartDownloadCount = count ?: 0
        settings.smartDownloadLoop = loop ?: false
        viewModel.updateSettings()
        updateSettingItem(PodcastSettingItem.SmartDownload, 0)
    }
}
