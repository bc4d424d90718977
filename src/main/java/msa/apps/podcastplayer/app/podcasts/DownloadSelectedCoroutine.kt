package msa.apps.podcastplayer.app.podcasts

import androidx.lifecycle.lifecycleScope
import app.download.DownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun PodcastsFragment.downloadSelectedCoroutine(selections: List<String>) {
    DownloadManager.downloadEpisodes(selections)
    podcastsViewModel.refreshPodcasts()
    // showSelectionCount is dispatched to the main thread after the download request and refresh.
    lifecycleScope.launch(Dispatchers.Main) {
        showSelectionCount()
    }
}
