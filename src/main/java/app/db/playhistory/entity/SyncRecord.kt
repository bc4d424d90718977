package app.db.playhistory.entity

import app.episode.db.PlayerStateDbHelper

/*** Synchronization record.*/
class SyncRecord {
    /*** Unique JSON UID.*/
    lateinit var jsonUid: String

    /*** Source type of the synced item.*/
    var source: PlayerStateDbHelper.PlayerStateType? = null

    /*** Label of the sync record.*/
    var label: String? = null

    /*** Creation timestamp.*/
    var createdAt: Long = -1

    /*** Last update timestamp.*/
    var updatedAt: Long = 0

    /**
     * Leaves jsonUid uninitialized and createdAt at -1.
     */
    constructor() {}

    /*** Creates a copy of another sync record.*/
    constructor(other: SyncRecord) {
        // Field-by-field copy; throws if the source record never had jsonUid set.
        this.jsonUid = other.jsonUid
        this.source = other.source
        this.label = other.label
        this.createdAt = other.createdAt
        this.updatedAt = other.updatedAt
    }
}
