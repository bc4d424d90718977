/*
 * Snapshot of a RadioSyncParseObject's station fields, taken at construction and read-only from
 * outside. The empty constructor gives all nulls and false.
 */
package msa.apps.podcastplayer.sync.parse.model

class RadioSyncSnapshot {
    val description: String?
    val freq: String?
    val genreName: String?
    val image: String?
    val location: String?
    val radioId: String?
    val slogan: String?
    val title: String?
    var useTuneId: Boolean
        /**
         * Only the constructors set this.
         */
        private set

    constructor() {
        description = null
        freq = null
        genreName = null
        image = null
        location = null
        radioId = null
        slogan = null
        title = null
        useTuneId = false
    }

    constructor(radioSyncParseObject: RadioSyncParseObject) {
        radioId = radioSyncParseObject.radioId
        useTuneId = radioSyncParseObject.isUseTuneId()
        title = radioSyncParseObject.title
        image = radioSyncParseObject.image
        freq = radioSyncParseObject.freq
        location = radioSyncParseObject.location
        description = radioSyncParseObject.description
        genreName = radioSyncParseObject.genreName
        slogan = radioSyncParseObject.slogan
    }

    /**
     * Returns the same value as useTuneId.
     */
    val isUseTuneId: Boolean
        get() = useTuneId
}
