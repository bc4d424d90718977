/*
 * Supplies the Google Cast framework with its session options. getCastOptions builds a media
 * notification with four buttons and opens the startup activity on notification taps and for the
 * expanded controller. It installs ArtworkPicker to choose artwork, and reads the receiver
 * application id from string resources. getAdditionalSessionProviders adds nothing beyond the
 * default Cast session.
 */
package msa.apps.podcastplayer.playback.cast

import android.content.Context
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity

/**
 * The options used with the Google Cast SDK, including the receiver app ID used during the
 * connection.
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val buttonActions = listOf(
                MediaIntentReceiver.ACTION_REWIND,
                MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                MediaIntentReceiver.ACTION_FORWARD,
                MediaIntentReceiver.ACTION_STOP_CASTING)
        // Indices into buttonActions for the compact notification view: 1 and 2 pick toggle
        // playback and forward, leaving rewind and stop casting to the expanded view only.
        val compatButtonActionsIndices = intArrayOf(1, 2)
        val notificationOptions = NotificationOptions.Builder()
                .setActions(buttonActions, compatButtonActionsIndices)
                .setTargetActivityClassName(StartupActivity::class.java.name)
                .build()
        val mediaOptions = CastMediaOptions.Builder()
                .setImagePicker(ArtworkPicker())
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(StartupActivity::class.java.name)
                .build()
        return CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.app_id))
                .setCastMediaOptions(mediaOptions)
                .build()
    }

    override fun getAdditionalSessionProviders(appContext: Context): List<SessionProvider>? {
        // Null means no session providers are added besides the built-in Cast one.
        return null
    }

    /**
     * Image picker used by Cast.
     */
    private class ArtworkPicker : ImagePicker() {
        override fun onPickImage(mediaMetadata: MediaMetadata?, type: Int): WebImage? {
            // Null metadata and metadata without images both yield no artwork.
            if (mediaMetadata?.hasImages() != true)
                return null

            val images = mediaMetadata.images
            // With one image it serves every request type; with two or more, type 0 gets the first
            // image and any other type gets the second, e.g. type 1 on a two-image list returns
            // images[1].
            return if (images.size==1 ) {
                images[0]
            } else if (type == 0) {
                images[0]
            } else {
                images[1]
            }
        }
    }

}
