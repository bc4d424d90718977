/*
 * Acts as the single process-wide registry of sync queues, with one queue per record kind, each
 * bound to its own keys in the "syncqueue" preferences file. It owns the ReentrantLock that every
 * queue takes around its collections, along with the preference helpers those queues call. It also
 * loads, or creates and saves, a device id. The wrapper functions forward to the matching queue,
 * and the property and add* forms at the end forward to those wrappers. The queue properties are
 * built in declaration order before the init block runs, and their constructors already call
 * getSyncPreferences, setPushedTime and parseEntries on this object.
 */
package msa.apps.podcastplayer.sync.parse.queue

import android.content.Context
import android.content.SharedPreferences
import com.itunestoppodcastplayer.app.PRApplication
import app.core.podcast.identity.device.DeviceIdentity
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object SyncQueues {

    /**
     * Shared by every queue. It is reentrant, so saveStringSet can take it again while a queue
     * method already holds it, as MapSyncQueue.addRemoved does.
     */
    private val lock = ReentrantLock()
    /**
     * Podcasts, text feeds and named tags keep a value with each removed key, so they use
     * MapSyncQueue, while radios use the plain SetSyncQueue.
     */
    private val podcastQueue = MapSyncQueue(
        "podcastPushedTime",
        "AddedPods",
        "RemovedPods"
    )
    private val textFeedQueue = MapSyncQueue(
        "textFeedsPushedTime",
        "AddedTextFeeds",
        "RemovedTextFeeds"
    )
    private val radioQueue = SetSyncQueue(
        "radioStationsPushedTime",
        "AddedRadios",
        "RemovedRadios"
    )
    private val namedTagQueue = MapSyncQueue(
        "namedTagsPushedTime",
        "ChangedNamedTags",
        "RemovedNamedTags"
    )
    /**
     * Episodes, text feed items and app settings are whole-entry change queues that also track a
     * last-synced time.
     */
    private val episodeQueue = StringSyncQueue(
        "lastEpisodeUpdatedTime",
        "episodeStatePushedTime",
        "ChangedEpisodes"
    )
    private val textFeedItemQueue = StringSyncQueue(
        "lastTextFeedItemUpdatedTime",
        "textFeedItemsPushedTime",
        "ChangedTextFeedItems"
    )
    private val appSettingsQueue = StringSyncQueue(
        "lastAppSettingsSyncedTime",
        "appSettingsPushedTime",
        "ChangedAppSettings"
    )

    /**
     * The getter gets its own JVM name so it does not clash with getDeviceId() below, which would
     * otherwise compile to the same signature.
     */
    var deviceId: String?
        @JvmName("deviceId") get
        private set

    init {
        val appContext = PRApplication.appContext
        // A stored id is kept. A new one is taken from DeviceIdentity only when none is stored or
        // the stored one is empty, and it is then saved so later starts reuse it.
        deviceId = getSyncPreferences(appContext).getString(
            "deviceUUID",
            null
        )
        if (deviceId.isNullOrEmpty()) {
            deviceId = DeviceIdentity.deviceUuid
            with(getSyncPreferences(appContext).edit()) {
                putString("deviceUUID", deviceId)
                apply()
            }
        }
    }


    /**
     * Every queue reads and writes this one private preferences file.
     */
    fun getSyncPreferences(appContext: Context): SharedPreferences {
        return appContext.getSharedPreferences("syncqueue", Context.MODE_PRIVATE)
    }

    fun getDeviceId(): String? {
        return deviceId
    }

    /**
     * The queue caches the time and also writes it to preferences.
     */
    fun setPodcastPushedTime(utcTime: Long) {
        this.podcastQueue.setPushedTime(utcTime)
    }

    fun getPodcastPushedTime(): Long {
        return this.podcastQueue.getPushedTime()
    }

    /**
     * Pending podcast adds also cancel any matching pending podcast removals.
     */
    fun setPodcastAdds(coll: Collection<String>?) {
        podcastQueue.addCollection(coll)
    }

    fun setTextFeedPushedTime(utcTime: Long) {
        this.textFeedQueue.setPushedTime(utcTime)
    }

    fun getTextFeedPushedTime(): Long {
        return this.textFeedQueue.getPushedTime()
    }

    fun setNamedTagPushedTime(utcTime: Long) {
        this.namedTagQueue.setPushedTime(utcTime)
    }

    fun getNamedTagPushedTime(): Long {
        return this.namedTagQueue.getPushedTime()
    }

    fun setEpisodePushedTime(utcTime: Long) {
        this.episodeQueue.setPushedTime(utcTime)
    }

    fun getEpisodePushedTime(): Long {
        return this.episodeQueue.getPushedTime()
    }

    fun setTextFeedItemPushedTime(utcTime: Long) {
        this.textFeedItemQueue.setPushedTime(utcTime)
    }

    fun getTextFeedItemPushedTime(): Long {
        return this.textFeedItemQueue.getPushedTime()
    }

    fun setAppSettingsPushedTime(utcTime: Long) {
        this.appSettingsQueue.setPushedTime(utcTime)
    }

    fun getAppSettingsPushedTime(): Long {
        return this.appSettingsQueue.getPushedTime()
    }

    fun setRadioPushedTime(utcTime: Long) {
        this.radioQueue.setPushedTime(utcTime)
    }

    fun getRadioPushedTime(): Long {
        return this.radioQueue.getPushedTime()
    }

    /**
     * Every queue locks on this object, so a caller holding it across several queue calls blocks
     * all queue changes in the meantime.
     */
    fun getLock(): ReentrantLock {
        return lock
    }








    /**
     * Returns a copy in which each removed key maps to the value supplied with its removal.
     */
    fun getPodcastRemovals(): Map<String, String> {
        return this.podcastQueue.getRemovedMap()
    }

    fun getRadioRemovals(): List<String> {
        return this.radioQueue.getRemoved()
    }

    fun getPodcastAdds(): List<String> {
        return this.podcastQueue.getAdded()
    }

    fun getRadioAdds(): List<String> {
        return this.radioQueue.getAdded()
    }

    fun getNamedTagAdds(): List<String> {
        return this.namedTagQueue.getAdded()
    }

    fun getEpisodeChanges(): List<String> {
        return this.episodeQueue.getItems()
    }

    fun getTextFeedItemChanges(): List<String> {
        return this.textFeedItemQueue.getItems()
    }

    fun getAppSettingsChanges(): List<String> {
        return this.appSettingsQueue.getItems()
    }

    fun getNamedTagRemovals(): Map<String, String> {
        return this.namedTagQueue.getRemovedMap()
    }

    /**
     * Unlike the map and set queues, the string queues keep this time in addition to the pushed
     * time.
     */
    fun setEpisodeLastSyncedTime(utcTime: Long) {
        this.episodeQueue.setLastSyncedTime(utcTime)
    }

    fun getEpisodeLastSyncedTime(): Long {
        return this.episodeQueue.getLastSyncedTime()
    }


    fun setAppSettingsLastSyncedTime(utcTime: Long) {
        this.appSettingsQueue.setLastSyncedTime(utcTime)
    }

    fun getAppSettingsLastSyncedTime(): Long {
        return this.appSettingsQueue.getLastSyncedTime()
    }

    fun getTextFeedItemLastSyncedTime(): Long {
        return this.textFeedItemQueue.getLastSyncedTime()
    }

    fun setTextFeedItemLastSyncedTime(utcTime: Long) {
        this.textFeedItemQueue.setLastSyncedTime(utcTime)
    }



    fun getTextFeedAdds(): List<String> {
        return textFeedQueue.getAdded()
    }

    fun getTextFeedRemovals(): Map<String, String> {
        return textFeedQueue.getRemovedMap()
    }


    /**
     * Adding a radio cancels any pending removal of the same string, and setRadioRemovals does the
     * reverse.
     */
    fun setRadioAdds(coll: Collection<String>?) {
        this.radioQueue.addAdded(coll)
    }

    fun setRadioRemovals(coll: Collection<String>?) {
        this.radioQueue.addRemoved(coll)
    }


    /**
     * Add a list of text feeds.
     */
    @JvmStatic
    fun setTextFeeds(coll: Collection<String>?) {
        // Queues the text feed adds and drops any pending removals for the same keys.
        textFeedQueue.addCollection(coll)
    }

    /**
     * Add text feed removals.
     */
    @JvmStatic
    fun setTextFeedRemovals(map: Map<String, String>?) {
        textFeedQueue.addRemoved(map)
    }

    /**
     * Add an episode.
     */
    fun setEpisode(episodeSettingsString: String?) {
        // Null or empty strings are dropped by the queue before anything is saved.
        this.episodeQueue.addItem(episodeSettingsString)
    }

    /**
     * Add a list of episodes.
     */
    fun addEpisodes(coll: Collection<String>?) {
        this.episodeQueue.addItems(coll)
    }

    fun setTextFeedItem(itemString: String?) {
        this.textFeedItemQueue.addItem(itemString)
    }

    /**
     * Add a list of text feeds items.
     */
    fun addTextFeedItems(coll: Collection<String>?) {
        this.textFeedItemQueue.addItems(coll)
    }


    /**
     * Add a current app setting.
     */
    fun setAppSettings(valueString: String?) {
        // Overloaded with the collection form below, so passing a bare null literal is ambiguous
        // in Kotlin and will not compile.
        this.appSettingsQueue.addItem(valueString)
    }

    /**
     * Add a list of  current app settings.
     */
    fun setAppSettings(coll: Collection<String>?) {
        this.appSettingsQueue.addItems(coll)
    }

    /**
     * Add podcast removals.
     */
    fun setPodcastRemovals(map: Map<String, String>?) {
        // The removed podcast keys are also dropped from the pending podcast adds.
        this.podcastQueue.addRemoved(map)
    }


    fun setNamedTagRemovals(map: Map<String, String>?) {
        this.namedTagQueue.addRemoved(map)
    }

    fun addNamedTag(namedTag: String?) {
        this.namedTagQueue.addAdded(namedTag)
    }

    /**
     * Adds the named tags and drops any pending removals for the same keys.
     */
    fun setNamedTagAdds(coll: Collection<String>?) {
        this.namedTagQueue.addCollection(coll)
    }

    /**
     * None of the remove* forwarders notify ParseSyncService, since only the add paths do that.
     */
    fun removePodcastAdds(coll: Collection<String>?) {
        this.podcastQueue.removeAdded(coll)
    }

    fun removeRadioAdds(coll: Collection<String>?) {
        this.radioQueue.removeAdded(coll)
    }

    fun removeTextFeedAdds(coll: Collection<String>?) {
        this.textFeedQueue.removeAdded(coll)
    }

    fun removeTextFeedRemovals(coll: Collection<String>?) {
        textFeedQueue.removeRemoved(coll)
    }

    fun removeAppSettingsChanges(coll: Collection<String>?) {
        this.appSettingsQueue.removeItems(coll)
    }

    fun removeTextFeedItemChanges(coll: Collection<String>?) {
        this.textFeedItemQueue.removeItems(coll)
    }

    fun removeEpisodeChanges(coll: Collection<String>?) {
        this.episodeQueue.removeItems(coll)
    }

    fun removeNamedTagAdds(coll: Collection<String>?) {
        namedTagQueue.removeAdded(coll)
    }

    fun removeNamedTagRemovals(coll: Collection<String>?) {
        this.namedTagQueue.removeRemoved(coll)
    }

    fun removeRadioRemovals(coll: Collection<String>?) {
        this.radioQueue.removeRemoved(coll)
    }

    fun removePodcastRemovals(coll: Collection<String>?) {
        this.podcastQueue.removeRemoved(coll)
    }






    /**
     * The map and set queues keep their pushed times. The three string queues also have their
     * last-synced time reset to 0, and no pushed time is cleared here.
     */
    fun clearAll() {
        this.podcastQueue.clearAll()
        this.radioQueue.clearAll()
        this.textFeedQueue.clearAll()
        this.episodeQueue.reset()
        this.textFeedItemQueue.reset()
        this.appSettingsQueue.reset()
        this.namedTagQueue.clearAll()
    }

    /**
     * putStringSet runs under the shared lock, so no queue change can run while the set is handed
     * to the editor. apply() then writes asynchronously outside the lock.
     */
    fun saveStringSet(key: String, set: Set<String>) {
        val appContext = PRApplication.appContext
        with(getSyncPreferences(appContext).edit()) {
            getLock().withLock {
                putStringSet(key, set)
            }
            apply()
        }
    }


    /**
     * Encodes each entry as key, one space, value, so {p1→u1} becomes {"p1 u1"}.
     */
    fun flattenMap(map: Map<String, String>): Set<String> {
        val flattenedSet = HashSet<String>()
        for ((key, value) in map) {
            flattenedSet.add("$key $value")
        }
        return flattenedSet
    }

    @Suppress("SameParameterValue")
    fun parseEntries(stringSet: Set<String>): HashMap<String, String> {
        // Reverses flattenMap: "p1 u1" gives p1→u1, while "p1 u 1" (three parts) or "p1" (one
        // part) is skipped. Keys or values containing a space therefore do not survive a round
        // trip, and for a duplicate key the entry iterated last wins.
        val map = HashMap<String, String>()
        for (entry in stringSet.iterator()) {
            val split = entry.split(" ")
            if (split.size == 2) {
                map[split[0]] = split[1]
            }
        }
        return map
    }

    // The names the callers use (property form, add*) for the members above.
    var podcastPushedTime: Long
        /**
         * Each accessor has a JVM name distinct from the explicit getX/setX functions above, which
         * would otherwise compile to clashing signatures.
         */
        @JvmName("podcastPushedTime") get() = getPodcastPushedTime()
        @JvmName("podcastPushedTime") set(value) = setPodcastPushedTime(value)
    var textFeedPushedTime: Long
        @JvmName("textFeedPushedTime") get() = getTextFeedPushedTime()
        @JvmName("textFeedPushedTime") set(value) = setTextFeedPushedTime(value)
    var namedTagPushedTime: Long
        @JvmName("namedTagPushedTime") get() = getNamedTagPushedTime()
        @JvmName("namedTagPushedTime") set(value) = setNamedTagPushedTime(value)
    var episodePushedTime: Long
        @JvmName("episodePushedTime") get() = getEpisodePushedTime()
        @JvmName("episodePushedTime") set(value) = setEpisodePushedTime(value)
    var textFeedItemPushedTime: Long
        @JvmName("textFeedItemPushedTime") get() = getTextFeedItemPushedTime()
        @JvmName("textFeedItemPushedTime") set(value) = setTextFeedItemPushedTime(value)
    var appSettingsPushedTime: Long
        @JvmName("appSettingsPushedTime") get() = getAppSettingsPushedTime()
        @JvmName("appSettingsPushedTime") set(value) = setAppSettingsPushedTime(value)
    var radioPushedTime: Long
        @JvmName("radioPushedTime") get() = getRadioPushedTime()
        @JvmName("radioPushedTime") set(value) = setRadioPushedTime(value)
    var episodeLastSyncedTime: Long
        @JvmName("episodeLastSyncedTime") get() = getEpisodeLastSyncedTime()
        @JvmName("episodeLastSyncedTime") set(value) = setEpisodeLastSyncedTime(value)
    var appSettingsLastSyncedTime: Long
        @JvmName("appSettingsLastSyncedTime") get() = getAppSettingsLastSyncedTime()
        @JvmName("appSettingsLastSyncedTime") set(value) = setAppSettingsLastSyncedTime(value)
    var textFeedItemLastSyncedTime: Long
        @JvmName("textFeedItemLastSyncedTime") get() = getTextFeedItemLastSyncedTime()
        @JvmName("textFeedItemLastSyncedTime") set(value) = setTextFeedItemLastSyncedTime(value)
    /**
     * These read-only forms return the same snapshot copies as the get* functions.
     */
    val radioRemovals: List<String> @JvmName("radioRemovals") get() = getRadioRemovals()
    val radioAdds: List<String> @JvmName("radioAdds") get() = getRadioAdds()
    val namedTagAdds: List<String> @JvmName("namedTagAdds") get() = getNamedTagAdds()
    /**
     * Returns a fresh mutable copy, so editing it does not change the queue.
     */
    val textFeedItemChanges: MutableList<String> @JvmName("textFeedItemChanges") get() = getTextFeedItemChanges().toMutableList()
    val namedTagRemovals: Map<String, String> @JvmName("namedTagRemovals") get() = getNamedTagRemovals()
    val textFeedAdds: List<String> @JvmName("textFeedAdds") get() = getTextFeedAdds()
    val textFeedRemovals: Map<String, String> @JvmName("textFeedRemovals") get() = getTextFeedRemovals()
    val episodeChanges: MutableList<String> @JvmName("episodeChanges") get() = getEpisodeChanges().toMutableList()
    fun addEpisode(value: String?) = setEpisode(value)
    fun addRadioAdds(value: Collection<String>?) = setRadioAdds(value)
    fun addRadioRemovals(value: Collection<String>?) = setRadioRemovals(value)
    fun addTextFeeds(value: Collection<String>?) = setTextFeeds(value)
    fun addTextFeedRemovals(value: Map<String, String>?) = setTextFeedRemovals(value)
    fun addTextFeedItem(value: String?) = setTextFeedItem(value)
    fun addPodcastAdds(value: Collection<String>?) = setPodcastAdds(value)
    fun addNamedTags(value: Collection<String>?) = setNamedTagAdds(value)
    fun addNamedTagRemovals(value: Map<String, String>?) = setNamedTagRemovals(value)
    fun addAppSettings(value: Collection<String>?) = setAppSettings(value)
    /**
     * Read articles are queued as text feed item changes.
     */
    fun enqueueReadArticles(value: Collection<String>?) = addTextFeedItems(value)
}
