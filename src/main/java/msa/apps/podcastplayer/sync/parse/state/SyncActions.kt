/*
 * Collects one SyncAction per kind of synced data, each starting at None. The mark methods only
 * move a kind to Sync and nothing moves it back, so one instance accumulates decisions across all
 * compared device statuses. ParseSyncManager checks hasChanges before running any pulls and passes
 * each field to the matching syncer.
 */
package msa.apps.podcastplayer.sync.parse.state

internal class SyncActions {
    var subscriptionsAction = SyncAction.None
        private set

    fun markSubscriptionsSync() {
        subscriptionsAction = SyncAction.Sync
    }

    var episodeStateAction = SyncAction.None
        private set

    fun markEpisodeStateSync() {
        episodeStateAction = SyncAction.Sync
    }

    var radioStationAction = SyncAction.None
        private set

    fun markRadioStationSync() {
        radioStationAction = SyncAction.Sync
    }

    var textFeedsAction = SyncAction.None
        private set

    fun markTextFeedsSync() {
        textFeedsAction = SyncAction.Sync
    }

    var articleStateAction = SyncAction.None
        private set

    fun markArticleStateSync() {
        articleStateAction = SyncAction.Sync
    }

    var appSettingsAction = SyncAction.None
        private set

    fun markAppSettingsSync() {
        appSettingsAction = SyncAction.Sync
    }


    var namedTagsAction = SyncAction.None
        private set

    fun markNamedTagsSync() {
        namedTagsAction = SyncAction.Sync
    }

    /**
     * True if at least one kind was marked; a fresh instance returns false, and ParseSyncManager
     * then skips every pull.
     */
    fun hasChanges(): Boolean = subscriptionsAction != SyncAction.None
            || episodeStateAction != SyncAction.None
            || radioStationAction != SyncAction.None
            || textFeedsAction != SyncAction.None
            || articleStateAction != SyncAction.None
            || appSettingsAction != SyncAction.None
            || namedTagsAction != SyncAction.None

    /**
     * Lists all seven actions by name for the log line written when syncing starts.
     */
    override fun toString(): String {
        return "(subscriptionsAction=$subscriptionsAction, " +
                "episodeStateAction=$episodeStateAction, " +
                "radioStationAction=$radioStationAction, " +
                "textFeedsAction=$textFeedsAction, " +
                "articleStateAction=$articleStateAction, " +
                "appSettingsAction=$appSettingsAction, " +
                "namedTagsAction=$namedTagsAction)"
    }
}
