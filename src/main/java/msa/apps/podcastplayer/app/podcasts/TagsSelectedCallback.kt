package msa.apps.podcastplayer.app.podcasts

/**
 * Updates the items of the given podcasts and refreshes the list.
 */
internal class TagsSelectedCallback(
    private val fragment: PodcastsFragment,
    private val selections: List<String>,
) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        onTagsSelected(p1)
    }

    private fun onTagsSelected(unit: Unit) {
        // With no adapter only the view model refresh runs; the Unit argument is ignored.
        fragment.adapter?.notifyKeysChanged(selections)
        fragment.podcastsViewModel.refreshPodcasts()
    }
}
