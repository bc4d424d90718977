/*
 * Couples a playback state with the episode it applies to, the type published on
 * playStateLiveData.
 */
package app.playback.model

import app.download.tasks.Episode
import msa.apps.podcastplayer.playback.type.PlaybackState

data class PlayStateModel(val playState: PlaybackState, val playItem: Episode)
