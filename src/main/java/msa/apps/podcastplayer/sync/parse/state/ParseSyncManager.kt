package msa.apps.podcastplayer.sync.parse.state

import android.content.Context
import app.db.playhistory.entity.DeviceStatus
import app.util3.NetworkState
import app.ids.AppSettingsManager
import app.sync.error.AppIoException
import app.util4.log.Logger
import com.parse.ParseACL
import com.parse.ParseException
import com.parse.ParseQuery
import com.parse.ParseUtility
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import msa.apps.podcastplayer.sync.parse.SessionErrorHandler
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.LinkedList

/**
 * One sync pass. fullSync is passed to every syncer, skips the Wi-Fi-only check, and makes
 * performSync push every queued row and pull every data kind.
 */
internal class ParseSyncManager(appContext: Context, service: ParseSyncService, private val fullSync: Boolean) {

    private val context: Context = appContext

    private val subscriptionSyncer: SyncPodcastsTask = SyncPodcastsTask(fullSync, context, service)

    private val radioStationSyncer: RadioSyncTask = RadioSyncTask(fullSync, context, service)

    private val textFeedsSyncer: TextFeedsSyncTask = TextFeedsSyncTask(fullSync, context, service)

    private val episodeStateSyncer: EpisodeStateSync = EpisodeStateSync(fullSync, context, service)

    private val articleStateSyncer: ArticleStateSync = ArticleStateSync(fullSync, context, service)

    private val namedTagsSyncer = NamedTagSyncTask(fullSync, context, service)

    private val appSettingsSyncer = AppSettingsSyncer(fullSync, context, service)

    /**
     * Push table changes into the sync changes queue.
     */
    private fun updateSyncSettings() {
        // Queues every row the DAOs report as needing sync, so the pushes below include them. This
        // runs only on a full update.
        val daos = AppDatabaseDaos

        // subscriptions
        val subChanges = daos.podcastRepository.getVisiblePodUUIDs()
        SyncQueues.addPodcastAdds(subChanges)

        // radios
        val radioChanges = daos.radioRepository.getSubscribedRadioUUIDs()
        SyncQueues.addRadioAdds(radioChanges)

        // episodes
        val episodeChanges = daos.episodeQueries.getEpisodeUUIDsToSync()
        SyncQueues.addEpisodes(episodeChanges)

        // text feeds
        val textInfos = daos.textFeedRepository.getSubscribedFeedIds(false)
        SyncQueues.addTextFeeds(textInfos)

        // text feed items
        val articleChanges = daos.articleRepository.getArticleIdsToSync()
        SyncQueues.addTextFeedItems(articleChanges)

        val namedTagChanges = daos.namedTagRepository.getAllTagKeys()
        SyncQueues.addNamedTags(namedTagChanges)

        val appSettings = AppSettingsManager.instance.syncedKeys
        SyncQueues.addAppSettings(appSettings)
    }

    /**
     * Compare timestamp of items in server with local db table and decide what to sync.
     */
    private fun computeSyncActions(remoteStatusList: List<StatusParseObject>): SyncActions {
        val actions = SyncActions()
        // Cached statuses are keyed by device id. Entries matched by a remote status are removed
        // below, so anything left at the end is a device the server no longer reports.
        val cachedStatuses = AppDatabaseDaos.statusLocalRepository.getStatusLocalMap().toMutableMap()
        for (status in remoteStatusList) {
            // This device's own status is not compared: it would only pull back this device's own pushes.
            if (status.deviceId == SyncQueues.getDeviceId())
                continue
            val cachedStatus = cachedStatuses[status.deviceId]
            if (cachedStatus != null) {
                // Each remote pushed time is paired with one cached version field, for example
                // subscriptionPushedTime with tagsVersion. Any difference, newer or older, marks
                // that kind for a pull.
                if (status.subscriptionPushedTime != cachedStatus.tagsVersion)
                    actions.markSubscriptionsSync()
                if (status.episodeStatePushedTime != cachedStatus.itemsVersion) {
                    actions.markEpisodeStateSync()
                }
                if (status.radioStationsPushedTime != cachedStatus.queueVersion) {
                    actions.markRadioStationSync()
                }
                if (status.textFeedsPushedTime != cachedStatus.downloadsVersion) {
                    actions.markTextFeedsSync()
                }
                if (status.textFeedItemsPushedTime != cachedStatus.settingsVersion) {
                    actions.markArticleStateSync()
                }
                if (status.appSettingsPushedTime != cachedStatus.configVersion) {
                    actions.markAppSettingsSync()
                }
                if (status.namedTagsPushedTime != cachedStatus.profileVersion) {
                    actions.markNamedTagsSync()
                }
                // Removing the matched entry keeps it out of the stale-device delete below.
                cachedStatuses.remove(status.deviceId)
            } else {
                // Unknown device status, sync everything.
                actions.markSubscriptionsSync()
                actions.markEpisodeStateSync()
                actions.markRadioStationSync()
                actions.markTextFeedsSync()
                actions.markArticleStateSync()
                actions.markAppSettingsSync()
                actions.markNamedTagsSync()
                // Every kind is already marked, so the remaining statuses are not compared. Cached
                // entries for statuses not yet visited stay in the map and are deleted below.
                break
            }
        }
        if (!cachedStatuses.isEmpty())
            // The keys are copied into a list before the delete.
            AppDatabaseDaos.statusLocalRepository.deleteStatusByDeviceIds(LinkedList(cachedStatuses.keys))
        return actions
    }

    @Throws(AppIoException::class)
    private fun checkWifiAllowed() {
        // A full sync ignores the Wi-Fi-only setting.
        if (fullSync)
            return
        if (AppSettingsManager.instance.isSyncWifiOnly && !NetworkState.instance.isWifiConnected()) {
            // sync() catches this and logs it as a Wi-Fi abort, not as an error.
            throw AppIoException()
        }
    }

    /**
     * Check the sync status, push local changes and pull remote changes.
     */
    @Throws(ParseException::class, AppIoException::class)
    private fun performSync(fullUpdate: Boolean) {
        // Not being logged in ends the pass silently, before any network or queue work.
        if (!ParseSessionManager.instance.isLoggedInQuietly)
            return
        Logger.debug("Checking syncing status...")
        // Checked before anything is queued or fetched, so an abort leaves no partial work.
        checkWifiAllowed()
        if (fullUpdate)
            updateSyncSettings()
        // Get sync status for all devices from ParseServer.
        val query = ParseQuery.getQuery(StatusParseObject::class.java)
        val remoteStatusList = ParseUtility.findUnique(query, true)
        // Figure out what to sync based on sync status.
        val syncActions =
            if (fullUpdate) {
                // A full update pulls every kind regardless of timestamps. Stale cached statuses
                // are only deleted on the incremental path.
                SyncActions().apply {
                    markSubscriptionsSync()
                    markEpisodeStateSync()
                    markRadioStationSync()
                    markTextFeedsSync()
                    markArticleStateSync()
                    markAppSettingsSync()
                    markNamedTagsSync()
                }
            } else computeSyncActions(remoteStatusList)

        // Pushing local changes to Parse Server.
        // Push subscription updates into parse server.
        subscriptionSyncer.pushAddedPodcasts(remoteStatusList)
        subscriptionSyncer.pushRemovedPodcasts(remoteStatusList)

        // Push radio updates into parse server.
        radioStationSyncer.pushAddedRadios(remoteStatusList)
        radioStationSyncer.pushRemovedRadios(remoteStatusList)

        // Push named tag updates into parse server.
        namedTagsSyncer.pushAddedNamedTags(remoteStatusList)
        namedTagsSyncer.pushRemovedNamedTags(remoteStatusList)

        // Push episode state updates into parse server.
        episodeStateSyncer.pushEpisodeStates(remoteStatusList)

        // Push text feed updates into parse server.
        textFeedsSyncer.pushAddedFeeds(remoteStatusList)
        textFeedsSyncer.pushRemovedFeeds(remoteStatusList)
        articleStateSyncer.pushArticleStates(remoteStatusList)

        // Push app setting updates to Parse server.
        appSettingsSyncer.pushLocalAppSettings(remoteStatusList)

        // The actions were computed from statuses fetched before the pushes, so this device's own
        // pushes don't change which kinds are pulled.
        Logger.debug("syncing started: $syncActions")

        // Pulling remote changes from Parse Server.
        if (syncActions.hasChanges())
            // With nothing marked, no pull request is made.
            applySyncActions(syncActions)

        // Insert missing status records into the local db table once the pulls have completed.
        insertMissingStatuses(remoteStatusList)
    }

    @Throws(ParseException::class, AppIoException::class)
    private fun applySyncActions(actions: SyncActions) {
        // Pulls on the same manager instance run one at a time. Login is checked again, and here
        // the check is not the quiet variant.
        synchronized(this) {
            if (!ParseSessionManager.instance.isLoggedIn)
                return

            // Sync episode status from parse server.
            episodeStateSyncer.pullEpisodeStates(actions.episodeStateAction)

            // Sync subscriptions from parse server.
            subscriptionSyncer.syncSubscriptions(actions.subscriptionsAction)

            // Sync radios from parse server;
            radioStationSyncer.syncRadioChanges(actions.radioStationAction)

            // Sync article state from parse server.
            articleStateSyncer.pullArticleStates(actions.articleStateAction)

            // Sync text feeds from parse server.
            textFeedsSyncer.syncTextFeeds(actions.textFeedsAction)

            // Sync app settings from parse server.
            appSettingsSyncer.pullRemoteAppSettings(actions.appSettingsAction)

            // Sync named tags from parse server.
            namedTagsSyncer.syncNamedTagChanges(actions.namedTagsAction)
        }
    }

    /**
     * Insert status records of other devices into the local sync table.
     */
    private fun insertMissingStatuses(statusItems: List<StatusParseObject>) {
        val missingRecords = ArrayList<DeviceStatus>()
        for (parseStatus in statusItems) {
            val remoteDeviceId = parseStatus.deviceId ?: continue
            // Skips this device and statuses without a device id.
            if (remoteDeviceId != SyncQueues.getDeviceId())
                missingRecords.add(DeviceStatus(remoteDeviceId, parseStatus))
        }
        if (missingRecords.isNotEmpty()) {
            AppDatabaseDaos.statusLocalRepository.saveStatusLocals(missingRecords)
        }
    }

    /**
     * Perform sync.
     */
    fun sync() {
        try {
            val defaultACL = ParseACL()
            // Per the Parse SDK, objects created after this get this ACL plus read and write
            // access for the current user.
            ParseACL.setDefaultACL(defaultACL, true)

            // Refreshed first so checkWifiAllowed sees the current connection.
            NetworkState.instance.updateState()

            performSync(fullSync)
        } catch (e: ParseException) {
            SessionErrorHandler.instance.handleParseException(e, context)
            Logger.error(e, "Syncing failed")
        } catch (e: AppIoException) {
            Logger.debug("No WiFi. Abort syncing.")
        } catch (e: Exception) {
            // sync() never lets an Exception escape. Failures are only logged here.
            Logger.error(e, "Syncing failed")
        } finally {
            Logger.debug("Syncing ended")
        }
    }
}
