/*
 * Keeps app preferences in step with the server in both directions. pullRemoteAppSettings pages
 * through server setting objects newer than the stored last-synced time and hands each page to
 * mergeRemoteAppSettings. That merge applies newer remote values locally and writes newer local
 * values back to the server. pushLocalAppSettings takes the queued changed keys, compares them
 * with their server copies, saves new or newer local values, and then clears those keys from the
 * queue. Both directions settle a conflict by comparing the PrefEntry value, used as the local
 * change time, with the remote timeStamp.
 */
package msa.apps.podcastplayer.sync.parse.state

import android.content.Context
import androidx.preference.PreferenceManager
import app.db.playhistory.entity.PrefEntry
import app.ids.AppSettingsManager
import app.sync.error.AppIoException
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUtility
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.ParseSessionManager
import msa.apps.podcastplayer.sync.parse.ParseSyncService
import msa.apps.podcastplayer.sync.parse.model.AppSettingParseObject
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.Date
import java.util.LinkedList

/**
 * Syncing app settings with Parse server.
 */
internal class AppSettingsSyncer(
    private val showSyncingNotification: Boolean,
    private val context: Context,
    private val syncService: ParseSyncService
) : BaseSyncTask(showSyncingNotification) {


    /**
     * Pulling app settings updates from Parse server.
     */
    @Synchronized
    @Throws(ParseException::class, AppIoException::class)
    fun pullRemoteAppSettings(syncAppSettings: SyncAction) {
        checkCancelled()
        // Nothing happens without a logged-in session or when the computed action is None, so a
        // pull only runs when ParseSyncManager marked app settings for syncing.
        if (!ParseSessionManager.instance.isLoggedIn || SyncAction.None == syncAppSettings)
            return

        if (showSyncingNotification) {
            val message = context.getString(R.string.syncing_app_setting_changes_)
            syncService.updateNotificationText(message)
        }

        // One snapshot of the current preference values is read before paging; every page's
        // conflicts are compared against it.
        val appContext = PRApplication.instance
        val appSettings = PreferenceManager.getDefaultSharedPreferences(appContext)
            .all

        // Page size; a page that comes back full means more may remain, so the loop queries again.
        val maxNumber = 1000
        val query = ParseQuery.getQuery(AppSettingParseObject::class.java)
            .setLimit(maxNumber)
        var pulled = 0
        while (true) {
            // Re-read on every pass because each processed page moves the stored time forward to
            // its newest updatedAt: after a page whose last item was updated at T, the next query
            // asks only for items after T.
            val lastSyncTime = Date(SyncQueues.appSettingsLastSyncedTime)
            Logger.info("Check for app setting updated after: $lastSyncTime")
            val serverQuery = query
                .whereGreaterThan("updatedAt", lastSyncTime)
                .orderByAscending("updatedAt")
            val remoteList = ParseUtility.find(serverQuery)
            checkCancelled()
            // The raw count, taken before duplicates are removed, drives the empty-page stop, the
            // full-page check and the running total shown in the notification.
            val remoteChangeCount = remoteList.size
            val responseList = ParseUtility.removeDuplicatedObjectInQueryResult(
                remoteList,
                true
            )
            if (remoteChangeCount == 0) {
                Logger.info("No changes found for app setting updated after: $lastSyncTime")
                break
            }
            pulled += remoteChangeCount
            if (showSyncingNotification) {
                val message = appContext.getString(
                    R.string.syncing_app_setting_changes_s,
                    pulled.toString()
                )
                syncService.updateNotificationText(message)
            }
            Logger.info("Found ${responseList.size} app settings updated after: $lastSyncTime on server.")
            // The cursor is advanced before merging, so this page is not fetched again on the next
            // pass; results are ordered by ascending updatedAt, so the last element is the newest.
            SyncQueues.setAppSettingsLastSyncedTime(
                responseList[responseList.size - 1].updatedAt.time
            )
            mergeRemoteAppSettings(responseList, appSettings)
            // A short page ends the loop: 250 results means the server has no more, while exactly
            // 1000 triggers another query.
            if (remoteChangeCount < maxNumber) {
                break
            }
        }
    }

    /**
     * Merge remote app settings with the local settings.
     */
    @Throws(ParseException::class, AppIoException::class)
    private fun mergeRemoteAppSettings(
        remoteSettings: Collection<AppSettingParseObject>,
        localSettings: Map<String, *>
    ) {
        // Indexed by prefKey; objects without a key are skipped, and if two share a key the later
        // one in the collection replaces the earlier.
        val remoteSettingMap = HashMap<String, AppSettingParseObject>()
        for (remoteSetting in remoteSettings) {
            val prefKey: String = remoteSetting.prefKey ?: continue
            remoteSettingMap[prefKey] = remoteSetting
        }
        val localSettingsMap = HashMap<String, PrefEntry>()
        val keys = LinkedList(remoteSettingMap.keys)
        // No usable keys, so no database lookup, preference write or save happens.
        if (keys.isEmpty()) return
        // Only keys with a local PrefEntry row have a local change time; keys without one are
        // treated as never changed locally.
        val localEntries = AppDatabaseDaos
            .prefKeyRepository
            .loadPrefsByKeys(keys)
        if (localEntries.isNotEmpty()) {
            for (localAppSetting in localEntries) {
                localSettingsMap[localAppSetting.prefKey] = localAppSetting
            }
        }
        var settingChanged = false
        val changedRemotePrefs = LinkedList<AppSettingParseObject>()
        for (entry in remoteSettingMap.entries) {
            val prefKey = entry.key
            val remoteSetting = entry.value
            val localSetting = localSettingsMap[prefKey]
            // No local change record, so the remote value is applied as it is, unless it is null.
            if (localSetting == null) {
                val prefValue = remoteSetting.prefValue ?: continue
                AppSettingsManager.instance
                    .setPreference(
                        prefKey,
                        remoteSetting.prefType,
                        prefValue
                    )
                settingChanged = true
            } else {
                // The live preference value; a key with a change record but no current value is
                // left untouched on both sides.
                val savedValue = localSettings[localSetting.prefKey] ?: continue
                // Values are compared as strings because the remote prefValue is a string; equal
                // values need no action.
                if (savedValue.toString() != remoteSetting.prefValue) {
                    // Conflict.
                    // Check timestamp. Use the newer value.
                    if (localSetting.value > remoteSetting.timeStamp) {
                        // Local wins only when its change time is strictly later: local 2000
                        // against remote 1500 rewrites the remote object with the local value and
                        // time for saving, while equal times fall to the remote branch.
                        remoteSetting.setPreference(
                            localSetting.prefKey,
                            savedValue,
                            localSetting.value
                        )
                        changedRemotePrefs.add(remoteSetting)
                    } else {
                        val prefValue = remoteSetting.prefValue ?: continue
                        AppSettingsManager.instance
                            .setPreference(
                                prefKey,
                                remoteSetting.prefType,
                                prefValue
                            )
                        settingChanged = true
                    }
                }
            }
        }

        // Settings are reloaded once after all writes rather than once per key.
        if (settingChanged) AppSettingsManager.instance.reloadSettings()

        // Locally newer values are saved in one batch, and the pushed time is recorded afterwards.
        if (changedRemotePrefs.isNotEmpty()) {
            checkCancelled()
            ParseObject.saveAll(changedRemotePrefs)
            SyncQueues.setAppSettingsPushedTime(System.currentTimeMillis())
        }
    }

    /**
     * Pushing local settings updates to Parse server.
     */
    @Throws(ParseException::class, AppIoException::class)
    fun pushLocalAppSettings(statusParseObject: List<StatusParseObject>) {
        checkCancelled()
        // Keys queued for pushing; only this list is removed from the queue at the end.
        val recentChanges = SyncQueues.getAppSettingsChanges()
        val changeCount = recentChanges.size

        val context = PRApplication.instance
        val uiSettings = PreferenceManager.getDefaultSharedPreferences(context)
            .all

        val localSettings = AppDatabaseDaos
            .prefKeyRepository
            .loadPrefsByKeys(recentChanges)
        // None of the queued keys has a PrefEntry row with a change time to compare, so the whole
        // batch is dropped from the queue.
        if (localSettings.isEmpty()) {
            SyncQueues.removeAppSettingsChanges(recentChanges)
            return
        }

        // List of settings updated locally.
        val localPrefs = LinkedList<String>()
        for (settingsEntry in localSettings) {
            localPrefs.add(settingsEntry.prefKey)
        }


        if (showSyncingNotification) {
            localPrefs.size
            val message = context.getString(
                R.string.syncing_app_setting_changes_s,
                changeCount.toString()
            )
            syncService.updateNotificationText(message)
        }

        // Check remote settings
        checkCancelled()
        // Fetches server copies of only the changed keys, at most 1000.
        val query = ParseQuery.getQuery(AppSettingParseObject::class.java)
        query.whereContainedIn("prefKey", localPrefs)
        val remoteSettings = ParseUtility.findUnique(query.setLimit(1000), true)
        checkCancelled()
        // Indexed by prefKey in the same way as in mergeRemoteAppSettings.
        val remoteSettingMap = HashMap<String, AppSettingParseObject>()
        for (remoteSetting in remoteSettings) {
            val prefKey = remoteSetting.prefKey ?: continue
            remoteSettingMap[prefKey] = remoteSetting
        }

        // Find conflicting setting, newer version wins
        val changedPrefs = LinkedList<AppSettingParseObject>()
        for (localSetting in localSettings) {
            if (localSetting.prefKey.isEmpty())
                continue
            var isChanged = false
            var remoteSetting = remoteSettingMap[localSetting.prefKey]
            if (remoteSetting != null) {
                // Without a current preference value there is nothing to send for this key.
                val savedValue = uiSettings[localSetting.prefKey] ?: continue
                // Only a strictly newer local change overwrites the server copy; when the server
                // copy is newer or equally old, the key is left for pullRemoteAppSettings to
                // apply.
                if (savedValue.toString() != remoteSetting.prefValue) {
                    // Conflict.
                    // Check timestamp. Use the newer value.
                    if (localSetting.value > remoteSetting.timeStamp) {
                        isChanged = true
                        remoteSetting.setPreference(
                            localSetting.prefKey,
                            savedValue,
                            localSetting.value
                        )
                    }
                }
            } else {
                val savedValue = uiSettings[localSetting.prefKey] ?: continue
                // The key is missing on the server, so a new object is created with the local
                // value and its change time.
                remoteSetting = AppSettingParseObject()
                isChanged = true
                remoteSetting.setPreference(localSetting.prefKey, savedValue, localSetting.value)
            }
            if (isChanged && remoteSetting != null) {
                changedPrefs.add(remoteSetting)
            }
        }

        var settingChanged = false
        if (changedPrefs.isNotEmpty()) {
            checkCancelled()
            // One batch save for all new and overwritten settings.
            ParseObject.saveAll(changedPrefs)
            SyncQueues.setAppSettingsPushedTime(System.currentTimeMillis())
            Logger.info("Pushed app settings: ${changedPrefs.size}")
            settingChanged = true
        }

        // Remove the handled settings from the change queue
        SyncQueues.removeAppSettingsChanges(recentChanges)
        if (settingChanged) {
            SyncQueues.setAppSettingsPushedTime(System.currentTimeMillis())
            // The device status list is passed on to updateStatus only after something was pushed.
            updateStatus(statusParseObject)
        }
    }
}
