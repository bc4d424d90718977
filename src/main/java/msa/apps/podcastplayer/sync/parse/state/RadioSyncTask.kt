/*
 * Synchronizes subscribed radio stations between local storage and the server, where each
 * RadioSyncParseObject is keyed by radioId and carries an isUnSubscribed flag. syncRadioChanges
 * reads the remote records, splits them into subscribed snapshots and unsubscribed ids, drops ones
 * already subscribed locally, and hands the rest to applyRemoteRadios to create or re-flag local
 * stations. pushAddedRadios and pushRemovedRadios read the SyncQueues add and removal queues,
 * write the matching remote records, stamp SyncQueues.radioPushedTime, update this device's status
 * and then clear the handled queue. The push and sync methods return early when no session is
 * logged in.
 */
package msa.apps.podcastplayer.sync.parse.state

import android.content.Context
import app.media.program.RadioProgram
import app.radio.RadioFetcher
import app.sync.error.AppIoException
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUtility
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import msa.apps.podcastplayer.sync.parse.model.RadioSyncParseObject
import msa.apps.podcastplayer.sync.parse.model.RadioSyncSnapshot
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

class RadioSyncTask(private val showSyncingNotification: Boolean, private val appContext: Context,
                    private val service: ParseSyncService) : BaseSyncTask(showSyncingNotification) {


    @Throws(AppIoException::class)
    private fun applyRemoteRadios(remoteRadioMap: Map<String, RadioSyncSnapshot>,
                                  unsubscribed: List<String>) {
        // Both inputs empty means nothing to save or re-flag, so the database is not touched.
        if (remoteRadioMap.isEmpty() && unsubscribed.isEmpty())
            return
        checkCancelled()
        // Get local radio station ids.
        val varyingRadios: MutableList<RadioProgram> = LinkedList()

        // Remote ids already in this local id list are not rebuilt; they are collected and later
        // flagged true, while the others become new RadioProgram entries.
        val subscribedRadios = AppDatabaseDaos.radioRepository.getRadioUUIDs(false)
        val resubscribedIds: MutableList<String> = LinkedList()
        for (remoteRadioId in remoteRadioMap.keys) {

            if (remoteRadioId.isEmpty()) {
                continue
            }
            if (subscribedRadios.contains(remoteRadioId)) {
                resubscribedIds.add(remoteRadioId)
                continue
            }

            val remote = remoteRadioMap[remoteRadioId] ?: continue

            var tuneId: String? = null
            var tuneUrl: String? = null
            var url: String? = null
            val radioProgram = RadioProgram.Builder()
                    .also {
                        // The remote radioId is read either as a tune id, which also yields a tune
                        // URL built from RadioFetcher.tuneInBaseUrl, or as a plain stream URL; the
                        // uuid comes from buildStreamId with the tune id and the URL or an empty
                        // string, so exactly one of the two is set.
                        if (remote.useTuneId) {
                            tuneId = remote.radioId
                            tuneUrl = RadioFetcher.tuneInBaseUrl + "Tune.ashx?id=" + tuneId
                        } else {
                            url = remote.radioId
                        }
                        it.setTitle(remote.title)
                                .setTuneId(tuneId)
                                .setTuneUrl(tuneUrl)
                                .setFormats(null)
                                .setImage(remote.image)
                                .setBitrate(null)
                                .setUuid(RadioProgram.buildStreamId(tuneId, url ?: ""))
                    }.build()
                    .also {
                        it.fallbackUrl = url

                        it.genre = remote.description
                        it.host = remote.freq
                        it.shortDesc = remote.genreName
                        it.website = remote.location
                        it.artist = remote.slogan
                        // New stations are stored as selected, matching the subscribed state they
                        // had on the server.
                        it.isSelected = true
                    }
            varyingRadios.add(radioProgram)
        }
        Logger.log("sync radios " + varyingRadios.size)
        // New rows are saved first, then resubscribedIds are flagged true and unsubscribed ids
        // false.
        AppDatabaseDaos.radioRepository.saveRadioItems(varyingRadios, false)
        AppDatabaseDaos.radioRepository.updateUUIDsFlag(resubscribedIds, true)
        AppDatabaseDaos.radioRepository.updateUUIDsFlag(unsubscribed, false)
    }


    /**
     * Pushes recently added radios to cloud.
     *
     * @throws AppIoException
     */
    @Throws(ParseException::class, AppIoException::class)
    fun pushAddedRadios(statusList: List<StatusParseObject>) {
        val sessionManager = ParseSessionManager.instance
        if (!sessionManager.isLoggedIn) {
            return
        }
        // SyncQueues.radioAdds holds uuids; only stations still selected locally and with a
        // playbackId are pushed, and when none qualify the method returns with the queue
        // untouched.
        val addedRadioIds = SyncQueues.radioAdds
        val addedRadioPrograms = AppDatabaseDaos.radioRepository.getRadiosByUUIDs(addedRadioIds)
        val addedRadioStationUuIds = LinkedList<String>()
        if (null != addedRadioPrograms) {
            val subscribedRadios = addedRadioPrograms.filter { it.isSelected }
            for (radioProgram in subscribedRadios) {
                val playbackId = radioProgram.playbackId
                if (null != playbackId) addedRadioStationUuIds.add(playbackId)
            }
        }
        if (addedRadioStationUuIds.isEmpty()) {
            return
        }

        if (showSyncingNotification) {
            service.updateNotificationText(appContext.getString(R.string.syncing_added_radio_stations_d, addedRadioStationUuIds.size))
        }

        // Get remote representation for local subscribed radios.
        val radioQuery = ParseQuery.getQuery(RadioSyncParseObject::class.java)
        // setLimit(1000) caps the query at 1000 remote rows, matched on radioId.
        radioQuery.setLimit(1000)
        radioQuery.whereContainedIn("radioId", addedRadioStationUuIds)
        val radios = ParseUtility.findUnique(radioQuery, false)
        checkCancelled()

        val remoteRadioMap = HashMap<String, RadioSyncParseObject>()
        for (pf in radios) {
            val radioId = pf.radioId
            if (radioId == null) {
                continue
            }
            remoteRadioMap[radioId] = pf
        }

        // Merge local added radios into remote copies.
        val mergedList = LinkedList<RadioSyncParseObject>()
        if (null != addedRadioPrograms) {
            val subscribedRadios = addedRadioPrograms.filter { it.isSelected }
            for (radioProgram in subscribedRadios) {
                val uuid = radioProgram.playbackId
                // The station is matched by playbackId against remote radioId; a missing remote
                // copy is created, and in both cases populateFrom copies the local fields and the
                // record is marked subscribed again.
                if (uuid.isNullOrEmpty()) continue

                var remote = remoteRadioMap[uuid]
                if (remote == null) {
                    remote = RadioSyncParseObject()
                }
                // Update remote record.
                remote.populateFrom(radioProgram)
                remote.isUnSubscribed = false
                mergedList.add(remote)
            }
        }

        // Queued adds are cleared only after saveAll returns; if nothing was merged, the queue
        // stays as it is.
        if (mergedList.isNotEmpty()) {
            // Update remote radios.
            checkCancelled()
            ParseObject.saveAll(mergedList)
            SyncQueues.radioPushedTime = System.currentTimeMillis()
            updateStatus(statusList)
            Logger.log("Pushed added radio: " + mergedList.size)
            SyncQueues.removeRadioAdds(addedRadioIds)
        }

    }

    /**
     * Pushes recently removed radios to cloud.
     *
     * @throws AppIoException
     */
    @Throws(ParseException::class, AppIoException::class)
    fun pushRemovedRadios(statusList: List<StatusParseObject>) {
        val sessionManager = ParseSessionManager.instance
        if (!sessionManager.isLoggedIn) {
            return
        }
        val removedRadioIds = SyncQueues.radioRemovals
        val removedRadioStationUuIds = LinkedList<String>()
        // Unlike the add path, removed stations are not filtered by isSelected; every queued uuid
        // with a stored playbackId is looked up remotely.
        val removedRadioPrograms = AppDatabaseDaos.radioRepository.getRadiosByUUIDs(removedRadioIds)
        if (null != removedRadioPrograms) {
            for (radioProgram in removedRadioPrograms) {
                val playbackId = radioProgram.playbackId
                if (playbackId.isNullOrEmpty()) continue
                removedRadioStationUuIds.add(playbackId)
            }
        }

        if (removedRadioStationUuIds.isEmpty()) {
            return
        }

        if (showSyncingNotification) {
            service.updateNotificationText(appContext.getString(R.string.syncing_removed_radio_stations_d, removedRadioStationUuIds.size))
        }

        // Get remote representation for locally removed radios.
        val radioQuery = ParseQuery.getQuery(RadioSyncParseObject::class.java)
        radioQuery.setLimit(1000)
        radioQuery.whereContainedIn("radioId", removedRadioStationUuIds)
        val radios = ParseUtility.findUnique(radioQuery, false)

        // When no remote copies exist, the method returns and the removal queue is kept.
        if (radios.isEmpty()) {
            return
        }

        checkCancelled()
        // Mark remote copies as unsubscribed.
        for (radio in radios) {
            // Remote records are kept and flagged rather than deleted, so syncRadioChanges on
            // another device reads them into its unsubscribed set.
            radio.isUnSubscribed = true
        }

        // Update remote radios.
        ParseObject.saveAll(radios)
        SyncQueues.radioPushedTime = System.currentTimeMillis()
        updateStatus(statusList)
        Logger.log("Pushed removed radio: " + radios.size)
        SyncQueues.removeRadioRemovals(removedRadioIds)
    }

    @Throws(ParseException::class, AppIoException::class)
    fun syncRadioChanges(radioStationAction: SyncAction) {
        // The lock on this task serializes concurrent sync runs; the push methods do not take it.
        synchronized(this) {
            checkCancelled()
            val sessionManager = ParseSessionManager.instance

            if (!sessionManager.isLoggedIn || SyncAction.None == radioStationAction) {
                return
            }

            if (showSyncingNotification) {
                service.updateNotificationText(appContext.getString(R.string.syncing_radio_station_changes_))
            }
            val query = ParseQuery.getQuery(RadioSyncParseObject::class.java)
            query.setLimit(1000)

            val radios = ParseUtility.findUnique(query, false)
            val remoteRadios = HashMap<String, RadioSyncSnapshot>()
            val unsubscribed = HashSet<String>()
            // Records without radioId are skipped; an unsubscribed record goes to the id set, any
            // other becomes a RadioSyncSnapshot keyed by radioId, with a later duplicate replacing
            // an earlier one.
            for (radio in radios) {
                val uuid = radio.radioId
                if (uuid == null) {
                    continue
                }
                if (radio.isUnSubscribed) {
                    unsubscribed.add(uuid)
                } else {
                    remoteRadios[uuid] = RadioSyncSnapshot(radio)
                }
            }

            // getRadioUUIDs(true) supplies ids to drop from remoteRadios, so stations in this list
            // are neither rebuilt nor re-flagged by applyRemoteRadios; unsubscribed ids are passed
            // on unfiltered.
            val subscribedLocalUuIds = AppDatabaseDaos.radioRepository.getRadioUUIDs(true)


            // Remove radios that are already subscribed.
            remoteRadios.keys.removeAll(subscribedLocalUuIds)
            this.applyRemoteRadios(remoteRadios, LinkedList(unsubscribed))
        }
    }
}
