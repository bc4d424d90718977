/*
 * Pushes the current playback state to a paired wearable over the Wearable data layer. On
 * construction a background task asks for reachable nodes with the "podcast_republic_wear_app"
 * capability and records whether any of them is nearby. onWearPlaybackStateUpdated sends only
 * while that flag says connected, running put on a background task. put packs title, provider,
 * play state, progress and an optional PNG artwork asset into a data item at "/podcastrepublic".
 * resetConnection clears the flag, and nothing in this class sets it again after the initial
 * query.
 */
package msa.apps.podcastplayer.playback.services

import android.content.Context
import android.graphics.Bitmap
import app.util4.log.Logger
import app.wear.state.WearPlaybackStateEvent
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import java.io.ByteArrayOutputStream

class WearPlaybackStateSender(private val appContext: Context) {

    private enum class ConnectionState {
        Connected,
        NotFound
    }

    /**
     * Written by the capability callbacks and resetConnection, and read through isConnected; it
     * starts as NotFound, so no updates go out until the query has succeeded.
     */
    private var connectionState = ConnectionState.NotFound

    init {

        app.task.AppCoroutineScope.runInBackground {
            Wearable.getCapabilityClient(appContext)
                .getCapability(
                    "podcast_republic_wear_app",
                    CapabilityClient.FILTER_REACHABLE
                )
                .addOnSuccessListener { capabilityInfo -> onCapabilityChanged(capabilityInfo) }
                .addOnFailureListener {
                    connectionState = ConnectionState.NotFound
                    Logger.error("Failed to list connected Android wear devices.")
                }
        }
    }


    /**
     * Sets Connected if at least one node is nearby and NotFound if the list is empty; when nodes
     * are present but none is nearby, the previous state is kept.
     */
    private fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        val nodes = capabilityInfo.nodes
        if (nodes.isEmpty()) {
            connectionState = ConnectionState.NotFound
        } else {
            for (node in nodes) {
                if (node.isNearby) {
                    // Connection ready.
                    connectionState = ConnectionState.Connected
                }
            }
        }
    }

    fun resetConnection() {
        connectionState = ConnectionState.NotFound
    }

    fun onWearPlaybackStateUpdated(event: WearPlaybackStateEvent) {
        if (isConnected)
            launchPlaybackStateSend(event)
    }

    private val isConnected get() = connectionState == ConnectionState.Connected

    /**
     * Exceptions thrown by put are caught and printed, so a failing send does not escape the
     * background task.
     */
    private fun launchPlaybackStateSend(event: WearPlaybackStateEvent) {
        app.task.AppCoroutineScope.runInBackground {
            try {
                put(event)
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }

    //=======================
    // Utils
    //=======================
    private fun put(wearPlaybackState: WearPlaybackStateEvent?) {
        // The connection is checked again because resetConnection may run between launching the
        // task and reaching this point.
        if (wearPlaybackState == null || !isConnected)
            return

        val title = wearPlaybackState.title
        val provider = wearPlaybackState.provider
        val mediaBtnState = wearPlaybackState.wearPlayState
        val artwork = wearPlaybackState.artworkBitmap
        val updateArtwork = wearPlaybackState.isUpdateArtwork
        val playProgress = wearPlaybackState.progress

        // Create a DataMap object and send it to the data layer.
        val request = PutDataMapRequest.create("/podcastrepublic")
        request.dataMap.apply {
            // A missing title or provider is sent as an empty string rather than being left out.
            putString("title", title.orEmpty())
            putString("provider", provider.orEmpty())
            putInt("playState", mediaBtnState)
            putBoolean("updateArtwork", updateArtwork)
            putInt("playProgress", playProgress)
            // Artwork is attached only when a bitmap is present, while updateArtwork is sent
            // either way.
            if (artwork != null)
                putAsset("artwork", encodePng(artwork))
        }

        // Request the transfer to the wear device.
        val putDataRequest = request.asPutDataRequest()
        // The returned task is not awaited, so a failed write is not reported here.
        Wearable.getDataClient(appContext)
            .putDataItem(putDataRequest)
    }

    companion object {


        //=============================
        // 	Utils
        //=============================

        /** Creates an Asset from a Png. Quality does not matter in Png.  */
        private fun encodePng(bitmap: Bitmap): Asset {
            val byteStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, /*quality=*/100, byteStream)
            return Asset.createFromBytes(byteStream.toByteArray())
        }
    }
}
