package msa.apps.podcastplayer.playback.services

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.net.Uri
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.download.tasks.Episode
import app.feed.LoopbackServer
import app.feed.model3.FeedType
import msa.apps.podcastplayer.playback.type.PauseReason
import androidx.media.MediaBrowserServiceCompat
import android.view.KeyEvent
import android.view.View
import app.base.podcast.playback.browse.MediaIdHelper
import app.feed.model3.EpisodeFilter
import app.ids.AppSettingsManager
import app.playback.MediaPlayerManager
import app.playback.PlaybackTestSupport
import app.playback.PlaybackTestSupport.waitFor
import app.playqueue.PlayQueueSource
import app.playqueue.UpNextQueue
import com.google.android.gms.wearable.MessageEvent
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.services.WearActionListenerService
import msa.apps.podcastplayer.app.dialogs.BluetoothKeyMappingDialog
import msa.apps.podcastplayer.app.preference.MediaPlayerPrefsFragment
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser

/**
 * The playback service's controls (notification, noisy broadcast, headset buttons, Android Auto,
 * the watch) on a paused episode served from this machine.
 */
@RunWith(RobolectricTestRunner::class)
class PlaybackServiceTest {

    private fun withService(podUUID: String, episodes: Int = 1, body: (PlaybackService, List<String>) -> Unit) {
        val controller = Robolectric.buildService(PlaybackService::class.java).create()
        try {
            PlaybackTestSupport.whilePaused(podUUID, episodes) { ids -> body(controller.get(), ids) }
        } finally {
            controller.destroy()
        }
    }

    /** What the service's session holds in [field]: Robolectric's MediaController doesn't read a session's metadata or state. */
    private fun sessionHolds(service: PlaybackService, field: String): Any? {
        val session = PlaybackService::class.java.getDeclaredField("mediaSession").apply { isAccessible = true }.get(service)
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(session)
        return generateSequence<Class<*>>(impl.javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == field } }
            .apply { isAccessible = true }.get(impl)
    }

    /**
     * Lock screen and Android Auto on two episodes, one with its own (wide) image and one with only its podcast's
     * (tall): the session's metadata carries each image, and its state offers Auto the custom actions.
     */
    @Test
    fun sessionCarriesTheArtworkAndAutosCustomActions() {
        val service = Robolectric.buildService(PlaybackService::class.java).create()
        LoopbackServer(mapOf("/art.wav" to PlaybackTestSupport.wav(), "/ep.png" to png(4, 2), "/pod.png" to png(2, 4))).use { server ->
            val ids = PlaybackTestSupport.savePodcast("artpod", server.url("/art.wav"), server.url("/art.wav"))
            try {
                for ((i, wide) in listOf(0 to true, 1 to false)) {
                    PlaybackTestSupport.volumeUp()
                    MediaPlayerManager.releaseAudio()
                    MediaPlayerManager.playItem(Episode.Builder("artpod", ids[i]).setStreamUrl(Uri.parse(server.url("/art.wav"))).setTitle("Art $i")
                        .setEpisodeType(FeedType.Podcast).setIsAudio(true).setPlaybackSpeed(1f).setDisplayEpisodeArtwork(true)
                        .setEpisodeImgUrl(if (i == 0) server.url("/ep.png") else null).setPodArtworkSmall(server.url("/pod.png")).build())
                    MediaPlayerManager.addPausedReason(PauseReason.PAUSED_BY_USER)
                    assertTrue(waitFor(20) {
                        (sessionHolds(service.get(), "mMetadata") as MediaMetadataCompat?)?.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
                            ?.let { it.width > it.height == wide } == true
                    })
                }
                val actions = (sessionHolds(service.get(), "mPlaybackState") as PlaybackStateCompat).customActions.map { it.action }
                assertEquals(listOf("podcastrepublic.playback.action.rewind", "podcastrepublic.playback.action.forward",
                    "podcastrepublic.aauto.action.favorite", "podcastrepublic.aauto.action.mark_played"), actions)
                // Stopped and played again, the same episode's notification still shows its (not reloaded) image.
                val again = MediaPlayerManager.getPlayItem()!!
                val notifications = shadowOf(service.get().getSystemService(NotificationManager::class.java))
                PlaybackTestSupport.stop()
                assertTrue(waitFor(10) { notifications.getNotification(121212) == null })
                MediaPlayerManager.playItem(again)
                MediaPlayerManager.addPausedReason(PauseReason.PAUSED_BY_USER)
                assertTrue(waitFor(20) { (notifications.getNotification(121212)?.getLargeIcon()?.loadDrawable(service.get())
                    as android.graphics.drawable.BitmapDrawable?)?.bitmap?.let { it.height > it.width } == true })
            } finally {
                PlaybackTestSupport.stop()
                service.destroy()
            }
        }
    }

    /** A [width] x [height] PNG. */
    private fun png(width: Int, height: Int): ByteArray = java.io.ByteArrayOutputStream().also {
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    /** The notification of a paused episode carries a play button, and pressing it resumes playback. */
    @Test
    fun notificationPlayButtonResumes() = withService("notifpod") { service, _ ->
        val playLabel = service.getString(R.string.play)
        val notifications = shadowOf(service.applicationContext.getSystemService(NotificationManager::class.java))
        assertTrue(waitFor(10) { notifications.getNotification(121212)?.actions?.any { it.title == playLabel } == true })
        notifications.getNotification(121212).actions.first { it.title == playLabel }.actionIntent.send()
        assertTrue(waitFor(10) { !MediaPlayerManager.isPaused })
    }

    /** Unplugging the headset (audio becoming noisy) pauses playback and records that reason (a reconnect resumes on it). */
    @Test
    fun audioBecomingNoisyPauses() = withService("noisypod") { service, _ ->
        MediaPlayerManager.clearPausedReasons()
        service.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertTrue(waitFor(10) { MediaPlayerManager.isPaused && MediaPlayerManager.hasPausedReasons })
    }

    /** A headset click resumes the paused episode, and a double click plays the next episode of Up Next. */
    @Test
    fun headsetClickResumesAndDoubleClickSkips() = withService("headsetpod", 2) { _, ids ->
        // At its own end an episode then stops, so only the double click moves on.
        AppSettingsManager.playbackMode = PlaybackMode.SINGLE_EPISODE
        UpNextQueue.updateQueue(PlayQueueSource.Factory.forPodcast("headsetpod", EpisodeFilter.Unplayed, null), ids.toMutableList(), ids[0])
        val session = MediaSessionCallback()
        val click = { session.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON)
            .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK))) }
        click()
        assertTrue(waitFor(10) { !MediaPlayerManager.isPaused })
        click(); click()
        assertTrue(waitFor(20) { MediaPlayerManager.currentUuid == ids[1] })
    }

    /** Android Auto: an episode picked in the browsed queue plays. */
    @Test
    fun autoPlaysTheEpisodePickedInTheBrowsedQueue() = withService("autopod", 2) { _, ids ->
        val items = ids.map {
            MediaBrowserCompat.MediaItem(MediaDescriptionCompat.Builder()
                .setMediaId(MediaIdHelper.mediaIdOf(MediaIdHelper.MEDIA_ID_ROOT, it)).build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE)
        }
        MediaSessionCallback.setQueue(MediaIdHelper.MEDIA_ID_ROOT, items)
        MediaSessionCallback().onPlayFromMediaId(items[1].mediaId, Bundle())
        assertTrue(waitFor(20) { MediaPlayerManager.currentUuid == ids[1] })
    }

    /**
     * The lock screen and Android Auto: the session carries the loaded episode's title, and a media
     * browser (as Auto, which finds the app by its car meta-data) lists the Up Next queue by title.
     */
    @Test
    fun sessionAndAutoBrowseShowTheEpisodesTitles() = withService("titlepod", 2) { service, ids ->
        assertEquals("Episode 1", (sessionHolds(service, "mMetadata") as MediaMetadataCompat?)?.getString(MediaMetadataCompat.METADATA_KEY_TITLE))

        val car = service.packageManager.getApplicationInfo(service.packageName, PackageManager.GET_META_DATA).metaData.getInt("com.google.android.gms.car.application")
        assertTrue(service.resources.getXml(car).let { xml -> generateSequence { xml.next() }.takeWhile { it != XmlPullParser.END_DOCUMENT }
            .any { it == XmlPullParser.START_TAG && xml.name == "uses" && xml.getAttributeValue(null, "name") == "media" } })
        UpNextQueue.updateQueue(PlayQueueSource.Factory.forPodcast("titlepod", EpisodeFilter.Unplayed, null), ids.toMutableList(), ids[0])
        val component = ComponentName(service, PlaybackService::class.java)
        shadowOf(service.application).setComponentNameAndServiceForBindService(component, service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        var titles: List<String>? = null
        lateinit var browser: MediaBrowserCompat
        browser = MediaBrowserCompat(service, component, object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() = browser.subscribe(browser.root, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                    titles = children.map { it.description.title.toString() }
                }
            })
        }, null)
        browser.connect()
        assertTrue(waitFor(10) { titles != null })
        assertEquals(listOf("Episode 1", "Episode 2"), titles)
        browser.disconnect()
    }

    /** The watch's play button (a message on its path) resumes playback. */
    @Test
    fun wearPlayButtonResumes() = withService("wearpod") { _, _ ->
        Robolectric.buildService(WearActionListenerService::class.java).get().onMessageReceived(object : MessageEvent {
            override fun getRequestId() = 1
            override fun getPath() = "/prbuttonAction"
            override fun getSourceNodeId() = "watch"
            override fun getData() = "podcastrepublic.playback.action.play".toByteArray()
        })
        assertTrue(waitFor(10) { !MediaPlayerManager.isPaused })
    }

    /** The notification's or widget's bookmark action adds a chapter at the playing position. */
    @Test
    fun markPositionActionBookmarksThePlayingPosition() = withService("markpod") { service, ids ->
        MediaPlayerManager.seekTo(12_000)
        assertTrue(waitFor(10) { MediaPlayerManager.currentPosition in 11_000..13_000 })
        PlaybackActionReceiver().onReceive(service, Intent("podcastrepublic.playback.action.mark_position"))
        assertTrue(waitFor(10) {
            AppDatabaseDaos.episodeQueries.getEpisode(ids[0])?.getAllChaptersSnapshot()?.any { it.start in 11_000..13_000 } == true
        })
    }

    /** Android Auto: a voice search for a podcast plays its latest episode. */
    @Test
    fun autoVoiceSearchPlaysThePodcastsLatestEpisode() = withService("voicepod", 2) { _, ids ->
        MediaSessionCallback().onPlayFromSearch("Podcast voicepod", Bundle())
        assertTrue(waitFor(20) { MediaPlayerManager.currentUuid == ids[1] })
    }

    /** Android Auto: a voice search naming an episode, not a podcast, plays that episode. */
    @Test
    fun autoVoiceSearchPlaysTheEpisodeItNames() = withService("voicetext", 2) { _, ids ->
        MediaSessionCallback().onPlayFromSearch("Episode 2", Bundle())
        assertTrue(waitFor(20) { MediaPlayerManager.currentUuid == ids[1] })
    }

    /** Android Auto's custom actions: forward skips ahead in the current episode, favorite marks it a favorite, mark played marks it played. */
    @Test
    fun autoCustomActionsForwardFavoriteAndMarkPlayedTheCurrentEpisode() = withService("custompod") { service, ids ->
        MediaSessionCallback().onCustomAction("podcastrepublic.playback.action.forward", Bundle())
        assertTrue(waitFor(10) { MediaPlayerManager.currentPosition >= 14_000 })
        MediaSessionCallback().onCustomAction("podcastrepublic.aauto.action.favorite", Bundle())
        assertTrue(waitFor(10) { AppDatabaseDaos.episodeQueries.isEpisodeAvailable(ids[0]) })
        MediaSessionCallback().onCustomAction("podcastrepublic.aauto.action.mark_played", Bundle())
        assertTrue(waitFor(10) { AppDatabase.open(service.applicationContext).openHelper.readableDatabase
            .query("SELECT playProgress, hide FROM Episode_R4 WHERE episodeUUID = ?", arrayOf(ids[0])).use { it.moveToFirst() && it.getInt(0) == 1000 && it.getInt(1) == 0 } })
    }

    /** Settings > Media player: the headset "next" key mapped to fast forward in the key-mapping dialog skips ahead in the episode. */
    @Test
    fun headsetKeyMappedInSettingsChangesWhatTheKeyDoes() = withService("keymappod", 2) { _, ids ->
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme_Light) }.setup().get()
        val prefs = MediaPlayerPrefsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, prefs).commitNow()
        prefs.findPreference<androidx.preference.Preference>("bluetoothKeyMap")!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.findFragmentByTag("BluetoothKeyMappingDialog") as BluetoothKeyMappingDialog
        val list = dialog.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.media_key_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        // The "next" key's row (the sixth) and its first choice, fast forward.
        val spinner = list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<android.widget.Spinner>(R.id.media_key_action)
        spinner.onItemSelectedListener!!.onItemSelected(spinner, null, 0, 0L)
        dialog.dismiss()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(androidx.preference.PreferenceManager.getDefaultSharedPreferences(host).getString("bluetoothKeyMap", "")!!.contains("Next:Forward"))
        MediaSessionCallback().onSkipToNext()
        assertTrue(waitFor(10) { MediaPlayerManager.currentPosition >= 14_000 })
        assertEquals(ids[0], MediaPlayerManager.currentUuid)
    }
}
