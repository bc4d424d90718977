package app.playback;

import msa.apps.podcastplayer.playback.type.PlaybackType;

public final class PlaybackTypeResolver {
    // Default playback type reported for any target.
    public static PlaybackType resolveType(PlaybackListener target) {
        // The target is never read, so null gives the same result.
        return PlaybackType.YouTube;
    }
}
