/*
 * Makes a hosting YoutubePlayerActivity release its player before this fragment's view is torn
 * down.
 */
package msa.apps.podcastplayer.app.views.youtube

import com.google.android.youtube.player.YouTubePlayerFragment

class YouTubePlayerFragmentFix: YouTubePlayerFragment() {
    /**
     * Any other host activity skips the release and gets only the default teardown.
     */
    override fun onDestroyView() {
        (activity as? YoutubePlayerActivity)?.releasePlayer()
        super.onDestroyView()
    }
}
