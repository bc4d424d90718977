/*
 * Holds per-feed settings keyed by feedId: update frequency, sort order, auth type and
 * credentials, theme mode, unique criteria and two integer counts. Settings come in from an OPML
 * item through the secondary constructor and go back out through fillOpmlItem. setAuthentication
 * and toFeedConfig convert the credential trio to and from an Authentication. Each settings field
 * also has a get/set pair under a second name, and equals and hashCode cover the same ten fields.
 */
package app.feed.model2

import app.feed.dedup.AuthType
import app.feed.dedup.Authentication
import app.feed.dedup.SortOrder
import app.feed.dedup.ThemeMode
import app.feed.dedup.UniqueCriteria
import app.feed.dedup.UpdateFrequency
import app.opml.Feed as OpmlItem
import app.ids.AppSettingsManager
import java.io.Serializable
import java.util.Objects

class Feed : Serializable {
    companion object {}

    lateinit var feedId: String
    /**
     * Set only by setAuthentication, which also copies its values into authType, userName and
     * authPassword. Nothing else reads it.
     */
    private var authentication: Authentication? = null

    var updateFrequency: UpdateFrequency = UpdateFrequency.SYSTEM_DEFAULT
    var order: SortOrder = SortOrder.NewToOld

    var authType: AuthType = AuthType.NONE

    var userName: String? = null
    var authPassword: String? = null

    var layout: ThemeMode = ThemeMode.SYSTEM_DEFAULT

    var sortMode: UniqueCriteria = UniqueCriteria.AutoDetect // UniqueCriteria = AutoDetect

    var defaultCount: Int = 90

    /**
     * Defaults to -1. Any negative value makes effectiveTextSize use the app-wide font size
     * instead.
     */
    var count: Int = -1

    /**
     * Built from the three fields that setAuthentication fills.
     */
    // TextFeedSettings_R4 column names under which the generated DAO (TextFeedSettingsDao_Impl) reads and writes the fields above.
    fun getFeedUpdateTimer() = updateFrequency
    fun setFeedUpdateTimer(v: UpdateFrequency) { updateFrequency = v }
    fun getEpisodeSort() = order
    fun setEpisodeSort(v: SortOrder) { order = v }
    fun getAuthenticationOption() = authType
    fun setAuthenticationOption(v: AuthType) { authType = v }
    fun getUser() = userName
    fun setUser(v: String?) { userName = v }
    fun getPassword() = authPassword
    fun setPassword(v: String?) { authPassword = v }
    fun getNewEpisodeNotification() = layout
    fun setNewEpisodeNotification(v: ThemeMode) { layout = v }
    fun getPodUniqueCriteria() = sortMode
    val uniqueCriteria: UniqueCriteria get() = sortMode
    fun setPodUniqueCriteria(v: UniqueCriteria) { sortMode = v }
    fun getKeepDays() = defaultCount
    fun setKeepDays(v: Int) { defaultCount = v }
    fun getTextSize() = count
    fun setTextSize(v: Int) { count = v }

    /**
     * Builds a new Authentication from the current authType, userName and authPassword rather than
     * returning the stored object. It therefore reflects any setter calls made after
     * setAuthentication.
     */
    fun toFeedConfig(): Authentication {
        return Authentication(
            authType,
            userName,
            authPassword
        )
    }

    // a negative count falls back to the app-wide setting
    val effectiveTextSize: Int
        get() = if (count < 0) {
            // For example, a count of -1 yields rssArticleFontSize, while a count of 0 or 14 is
            // returned unchanged.
            AppSettingsManager.getInstance().rssArticleFontSize
        } else count

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes must match exactly, so an object of any other class is never equal.
        if (other == null || javaClass != other.javaClass) return false
        val feed = other as Feed
        // The private authentication object is not part of equality, only the ten settings fields
        // are.
        return feedId == feed.feedId &&
                updateFrequency == feed.updateFrequency &&
                order == feed.order &&
                authType == feed.authType &&
                userName == feed.userName &&
                authPassword == feed.authPassword &&
                layout == feed.layout &&
                defaultCount == feed.defaultCount &&
                sortMode == feed.sortMode && count == feed.count
    }

    override fun hashCode(): Int {
        // Hashes the same ten fields that equals compares, so equal feeds always produce equal
        // hashes.
        return Objects.hash(
            feedId,
            updateFrequency,
            order,
            authType,
            userName,
            authPassword,
            layout,
            sortMode,
            defaultCount,
            count
        )
    }

    /**
     * Repeats the property initializer defaults. feedId stays unset, so reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    constructor() {
        updateFrequency = UpdateFrequency.SYSTEM_DEFAULT
        order = SortOrder.NewToOld
        authType = AuthType.NONE
        layout = ThemeMode.SYSTEM_DEFAULT

        sortMode = UniqueCriteria.AutoDetect

        defaultCount = 90

        count = -1
    }

    constructor(opmlItem: OpmlItem, feedId: String) {
        // Prefers the OPML item's podcastId and falls back to the passed feedId only when
        // podcastId is null. Fields not assigned here keep their initializer defaults.
        this.feedId = (opmlItem.podcastId ?: feedId)

        authType = opmlItem.authOption
        // The OPML url carries the user name and pathSegment carries the password; fillOpmlItem
        // writes them back the same way.
        userName = opmlItem.url
        authPassword = opmlItem.pathSegment

        sortMode = opmlItem.getUniqueCriteria()
    }

    /**
     * Inverse of the OPML constructor for authType, the two credentials and sortMode. feedId and
     * the other settings are not written.
     */
    fun fillOpmlItem(opmlItem: OpmlItem) {
        opmlItem.authOption = authType
        opmlItem.url = userName
        opmlItem.pathSegment = authPassword
        opmlItem.setUniqueCriteria(sortMode)
    }

    fun setAuthentication(useAuthentication: Authentication?) {
        // A null argument is replaced with a default Authentication, so the let block always runs
        // and overwrites all three credential fields.
        authentication = useAuthentication
                ?: Authentication()
        authentication?.let {
            authType = it.authType
            userName = it.getRawUsername()
            authPassword = it.getRawPassword()
        }
    }
}
