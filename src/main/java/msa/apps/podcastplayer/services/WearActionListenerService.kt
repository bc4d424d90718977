/*
 * Forwards playback button presses from a paired Wear device to the phone's playback handling. An
 * action arrives either as a changed data item or as a message on the "/prbuttonAction" path. Both
 * routes pull out an action string and give it to sendAction, which wraps it in an Intent aimed at
 * PlaybackService and hands it straight to PlaybackActionReceiver.
 */
package msa.apps.podcastplayer.services

import android.content.Intent
import com.google.android.gms.common.data.FreezableUtils
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import msa.apps.podcastplayer.playback.services.PlaybackActionReceiver
import msa.apps.podcastplayer.playback.services.PlaybackService

/**
 * Handles playback actions sent from a Wear device.
 */
class WearActionListenerService : WearableListenerService() {

    private fun sendAction(action: String?) {
        val playbackIntent = Intent(applicationContext, PlaybackService::class.java)
        playbackIntent.action = action
        PlaybackActionReceiver.handleIntent(applicationContext, playbackIntent)
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        // The events are frozen into a standalone list before the buffer is closed, because the
        // buffer's entries can't be used once it is closed.
        val events = FreezableUtils.freezeIterable(dataEvents)
        dataEvents.close()
        for (event in events) {
            if (event.type == DataEvent.TYPE_CHANGED && "/prbuttonAction" == event.dataItem.uri.path) {
                val dataMap = DataMapItem.fromDataItem(event.dataItem).dataMap
                val action = dataMap.getString("buttonAction")
                sendAction(action)
            }
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        if ("/prbuttonAction" == messageEvent.path) {
            // The payload bytes are decoded as UTF-8, the default for Kotlin's String constructor.
            val action = String(messageEvent.data)
            sendAction(action)
        }
    }

}
