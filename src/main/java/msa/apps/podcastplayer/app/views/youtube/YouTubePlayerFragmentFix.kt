package msa.apps.podcastplayer.app.views.youtube

import com.google.android.youtube.player.d_2

class YouTubePlayerFragmentFix: d_2() {
    override fun onDestroyView() {
        (activity as? YoutubePlayerActivity)?.releasePlayer()
        super.onDestroyView()
    }
}
