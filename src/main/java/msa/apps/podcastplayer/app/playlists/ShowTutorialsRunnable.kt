package msa.apps.podcastplayer.app.playlists

/** Posted on the playlist's list view: shows the playlist tutorial once the rows are laid out. */
class ShowTutorialsRunnable(private val fragment: PlaylistFragment) : Runnable {
    override fun run() {
        TutorialShowcaseLambda.runShowcase(fragment)
    }
}
