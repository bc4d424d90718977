/*
 * Fills a bottom-sheet builder with the extra playback-control menu for one playlist entry,
 * choosing items from database lookups, device sensors, audio state and settings. It first queries
 * subscription, download progress and up-next membership. It then adds header items, an optional
 * volume slider and list items in a fixed order, and returns the same builder. Sensor availability
 * is cached in a static field on PodPlayerControlFragment, so once a check succeeds, later builds
 * reuse its result.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.AudioManager
import app.episode.model.PlaylistEntry
import app.download.tasks.Episode
import app.playback.MediaPlayerManager
import app.ids.AppSettingsManager
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.bottomsheet.BottomSheetBuilder

/**
 * Each item is added with its own numeric id, 0 to 13 with no repeats; the fragment parameter
 * supplies the context and active state used for the sensor and audio lookups.
 */
internal suspend fun PodPlayerControlFragment.buildPlaybackControlMoreMenu(
    playlistEntry: PlaylistEntry,
    fragment: PodPlayerControlFragment,
    builder: BottomSheetBuilder
): BottomSheetBuilder {
                val appDb = AppDatabaseDaos
                // Subscription is looked up by title2, with an empty string used when it is null;
                // when this is false, a Subscribe item is added further down.
                val subscribed = appDb.podcastRepository.existsPodcast(playlistEntry.title2 ?: "")
                // The episode counts as downloaded only when its stored progress equals exactly
                // 1000; any other value means not downloaded.
                val isDownloaded = 1000 ==
                        appDb.downloadDbHelper.getDownloadProgress(playlistEntry.getGuid())
                val showExportMenu = isDownloaded
                // Export and Download are never both shown: a downloaded episode gets Export; an
                // undownloaded one gets Download unless it is YouTube or a virtual feed, in which
                // case it gets neither.
                val showDownloadMenu = !isDownloaded && !playlistEntry.isYouTube && !playlistEntry.isVirtualFeed

                // cached sensor availability: -1 = not checked yet, 1 = sensor present, 0 = none
                if (PodPlayerControlFragment.sensorAvailability == -1 && fragment.isFragmentActive) {
                    val sensorM = fragment.appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
                    if (sensorM != null) {
                        val defaultSensor = sensorM.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION)
                        PodPlayerControlFragment.sensorAvailability = if (defaultSensor != null) 1 else 0
                    }
                }
                // A value still at -1, for example while the fragment is inactive, hides the shake
                // item.
                val showTiltMenu = PodPlayerControlFragment.sensorAvailability == 1
                val isEpisodeInUpNext = appDb.playlistDbHelper.hasEpisodeUUID(playlistEntry.getGuid())

                // Share and Podcast headers are always added; Playlist is added between Podcast
                // and Notes only for an episode already in the up-next list.
                builder.addHeaderItem(
                    5,
                    R.string.share,
                    R.drawable.share_black_24dp
                ).addHeaderItem(
                    4,
                    R.string.podcast,
                    R.drawable.pod_black_24dp
                )
                if (isEpisodeInUpNext) {
                    builder.addHeaderItem(
                        3,
                        R.string.playlist,
                        R.drawable.playlist_play_black_24dp
                    )
                }

                builder.addHeaderItem(
                    13,
                    R.string.notes,
                    R.drawable.square_edit_outline
                )

                val mediaPlayer = MediaPlayerManager
                // The slider receives the music stream's maximum, 0 and the current level; for
                // example, a maximum of 15 and a current level of 7 give addSlider(12, icon, 15,
                // 0, 7).
                if (mediaPlayer.isLocalPlayerActive()) {
                    val audioManager = fragment.appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                    if (audioManager != null) {
                        val streamType = AudioManager.STREAM_MUSIC
                        val maxVolume = audioManager.getStreamMaxVolume(streamType)
                        val currentVolume = audioManager.getStreamVolume(streamType)
                        builder.addSlider(
                            12,
                            R.drawable.volume_up_black_24dp,
                            maxVolume,
                            0,
                            currentVolume
                        )
                    }
                }
                builder.addItemResWithIcon(
                    0,
                    R.string.mark_episode_as_played,
                    R.drawable.done_black_24dp
                )
                builder.addItemResWithIcon(
                    10,
                    R.string.add_to_playlists,
                    R.drawable.add_to_playlist_black_24dp
                )

                if (showExportMenu) {
                    builder.addItemResWithIcon(
                        1,
                        R.string.export_download,
                        R.drawable.archive_black_24dp
                    )
                }
                if (showDownloadMenu) {
                    builder.addItemResWithIcon(
                        2,
                        R.string.download,
                        R.drawable.download_circle_outline
                    )
                }
                if (!subscribed) {
                    builder.addItemResWithIcon(
                        6,
                        R.string.subscribe,
                        R.drawable.bookmark_border_black_24px
                    )
                }
                if (AppSettingsManager.instance.isAudioEffectsEnabled) {
                    builder.addItemResWithIcon(
                        7,
                        R.string.audio_effects_and_equalizer,
                        R.drawable.equalizer_black_24dp
                    )
                }

                builder.addItemResWithIcon(
                    8,
                    R.string.play_from_position,
                    R.drawable.play_time_black_24dp
                )

                if (showTiltMenu) {
                    builder.addItemResWithIcon(
                        9,
                        R.string.shake_your_device,
                        R.drawable.shake_action
                    )
                }
                // Play as video is offered only for non-YouTube entries whose current player item
                // is forced to audio; a null current item skips it.
                if (!playlistEntry.isYouTube) {
                    val currentItem = mediaPlayer.getCurrentItem()
                    if (currentItem?.mediaKind == Episode.MediaKind.ForceAudio) {
                        builder
                            .addItemResWithIcon(
                                11,
                                R.string.play_as_video,
                                R.drawable.videocam_black_24dp
                            )
                    }
                }
    return builder
}
