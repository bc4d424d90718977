// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no
// registry serves: a fragment that hands out a player playing nothing. The player keeps the video
// id and position it is given and tells its listeners of each step as the real one would.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

    /** An empty view where the real player draws the video. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Succeeds at once, whatever the key. The library binds to the YouTube app first and can
        // report a failure.
        listener.onInitializationSuccess(this, new StandInPlayer(), false);
    }

    static final class StandInPlayer implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private String videoId;
        private int timeMillis;
        private boolean playing;

        @Override
        public void release() {
            playing = false;
            videoId = null;
        }

        @Override
        public void cueVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            this.timeMillis = timeMillis;
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            cueVideo(videoId, timeMillis);
            play();
        }

        @Override
        public void play() {
            if (videoId == null || playing) return;
            playing = true;
            if (stateListener != null) stateListener.onVideoStarted();
            if (playbackListener != null) playbackListener.onPlaying();
        }

        @Override
        public void pause() {
            if (!playing) return;
            playing = false;
            if (playbackListener != null) playbackListener.onPaused();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public int getCurrentTimeMillis() {
            // Stays where it was cued or sought and does not advance while playing, unlike the
            // library's player.
            return timeMillis;
        }

        @Override
        public int getDurationMillis() {
            // Always 0 here, while the library gives the loaded video's length.
            return 0;
        }

        @Override
        public void seekToMillis(int milliSeconds) {
            timeMillis = Math.max(0, milliSeconds);
            if (playbackListener != null) playbackListener.onSeekTo(timeMillis);
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        @Override
        public void setPlaylistEventListener(PlaylistEventListener listener) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }
    }
}
