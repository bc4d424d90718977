/*
 * Reads and writes per-podcast PodcastSettings rows and app-wide setting columns through the
 * podcast-settings DAO. Each set method forwards one value to one DAO update. getOrCreateSettings
 * seeds a missing row from preferences before returning it, and updateArtworkOption builds on it
 * to change one field. Lists of UUIDs are split into DAO calls of at most 990 entries.
 */
package app.episode.db

import app.db.playhistory.entity.PodcastSettings
import app.feed.dedup.ToggleState
import app.feed.dedup.SortOrder
import app.feed.dedup.ThemeMode
import app.feed.dedup.UpdateFrequency
import com.itunestoppodcastplayer.app.PRApplication
import java.util.HashMap
import msa.apps.podcastplayer.db.database.AppDatabase

object PodcastSettingsRepo {
    private val dao = AppDatabase.open(PRApplication.instance).podSettingsDao

    fun setSortOption(sortOption: SortOrder) {
        dao.setListStyle(sortOption)
    }

    fun setDefaultOption(option: UpdateFrequency) {
        dao.setChannelFilter(option)
    }

    fun setAddToDefaultPlaylistsForAll(flag: Boolean) {
        dao.setAddToDefaultPlaylistsForAll(flag)
    }

    fun setPodcastFlag(keepNew: Int, on: Boolean) {
        dao.setChannelEnabled(keepNew, on)
    }

    fun setDefaultEpisodeCacheOption(episodeCacheOption: ToggleState) {
        dao.setChannelSortField(episodeCacheOption)
    }

    fun setRowLimit(rowLimit: Int) {
        dao.setChannelSortOrder(rowLimit)
    }

    fun setEpisodeCacheOption(podUUID: String, episodeCacheOption: ToggleState) {
        dao.setChannelSort(podUUID, episodeCacheOption)
    }

    fun setVolumeBoost(volumeBoost: Int) {
        dao.setChannelViewMode(volumeBoost)
    }

    fun setMiscOption(option: ThemeMode) {
        dao.setPlayerPrefs(option)
    }

    fun setSkipSilence(skipSilence: Int) {
        dao.setBadgeCount(skipSilence)
    }

    fun setAudioEffects(audioEffects: String) {
        dao.updateAllAudioEffects(audioEffects)
    }

    fun setRetentionDays(keepNew: Int) {
        dao.setRefreshInterval(keepNew)
    }

    fun insertAll(data: Collection<PodcastSettings>?) {
        // A null or empty collection makes no DAO call.
        data?.let {
            if (it.isNotEmpty()) {
                dao.insertChannels(data)
            }
        }
    }

    fun deleteByPodUUID(podUUID: String) {
        dao.deleteChannelByName(podUUID)
    }

    fun deleteByPodUUIDs(podUUIDs: List<String>?) {
        podUUIDs?.let {
            if (podUUIDs.isNotEmpty()) {
                var begin = 0
                val total = podUUIDs.size
                // This uses the same 990-entry batching as the other bulk methods: 1000 UUIDs give
                // two deletes, of 990 and 10.
                while (begin < total) {
                    val end = (begin + 990).coerceAtMost(total)
                    val ids = podUUIDs.subList(begin, end)
                    dao.deleteChannels(ids)
                    begin = end
                }
            }
        }
    }

    fun hasDefaultSettings(): Boolean {
        // True when the DAO returns at least one name for UpdateFrequency.SYSTEM_DEFAULT.
        return dao.getChannelNames(UpdateFrequency.SYSTEM_DEFAULT).isNotEmpty()
    }

    /**
     * Falls back to UpdateFrequency.SYSTEM_DEFAULT when the DAO returns null.
     */
    fun getDefaultOption() = dao.getChannelSettings() ?: UpdateFrequency.SYSTEM_DEFAULT

    fun getSettingsLive(podUUID: String) = dao.observeChannel(podUUID)

    /**
     * Each returned setting is mapped by its podUUID, so UUIDs with no row are absent from the
     * map. A null or empty list gives an empty map.
     */
    fun getSettingsMap(podUUIDs: List<String>?): Map<String, PodcastSettings> {
        val map = HashMap<String, PodcastSettings>()
        podUUIDs?.let {
            if (podUUIDs.isNotEmpty()) {
                var begin = 0
                val total = podUUIDs.size
                while (begin < total) {
                    val end = (begin + 990).coerceAtMost(total)
                    val ids = podUUIDs.subList(begin, end)
                    val items = dao.getChannelsByIds(ids)
                    items.forEach { setting ->
                        map[setting.podUUID] = setting
                    }
                    begin = end
                }
            }
        }
        return map
    }

    fun setPodcastOption(podUUID: String, option: UpdateFrequency) =
        dao.setChannelFilterFor(podUUID, option)

    fun getOrCreateSettings(podUUID: String): PodcastSettings {
        // When no row exists, a PodcastSettings is built from preferences, given the UUID and
        // stored with insert-or-ignore. The returned object is the one built here; it is not read
        // back from the DAO.
        var setting = dao.getChannel(podUUID)
        if (setting == null) {
            setting = PodcastSettings()
            setting.loadFromPreferences()
            setting.podUUID = podUUID
            savePodcastSettings(setting, true)
        }
        return setting
    }

    /**
     * useIgnore picks the DAO call: insertChannels (insert or ignore) when true, insertChannelList (insert or replace) when false.
     */
    fun savePodcastSettings(podcastSettings: PodcastSettings, useIgnore: Boolean) {
        if (useIgnore) {
            dao.insertChannels(listOf(podcastSettings))
        } else {
            dao.insertChannelList(listOf(podcastSettings))
        }
    }

    fun updatePodUUID(oldId: String, newId: String) {
        dao.updateChannelName(oldId, newId)
    }

    fun updateSettings(podcastSettings: PodcastSettings) {
        dao.insertChannelRow(podcastSettings)
    }

    /** Stores one podcast's artwork option (0 off, 1 on, 3 also embedded artwork). */
    fun updateArtworkOption(podUUID: String, artworkOption: Int) {
        // Reading through getOrCreateSettings gives a full row to change, even for a podcast that
        // has no settings yet. Only trimLevel is changed before the write.
        val settings = getOrCreateSettings(podUUID)
        settings.trimLevel = artworkOption
        updateSettings(settings)
    }

    fun setValueForPodcasts(sleepTimerToSet: Int, episodeUUIDs: List<String>?) {
        // A null or empty list makes no DAO call. Otherwise the value is applied in batches of at
        // most 990 UUIDs.
        episodeUUIDs?.let {
            if (episodeUUIDs.isNotEmpty()) {
                var begin = 0
                val total = episodeUUIDs.size
                while (begin < total) {
                    val end = (begin + 990).coerceAtMost(total)
                    val ids = episodeUUIDs.subList(begin, end)
                    dao.setChannelTags(sleepTimerToSet, ids)
                    begin = end
                }
            }
        }
    }
}
