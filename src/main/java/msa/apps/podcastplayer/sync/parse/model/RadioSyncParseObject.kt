/*
 * Parse record for one radio station, keyed by radio id, with display details, a tune-id flag and
 * an unsubscribed flag. The other setters are private, so outside code writes it only through
 * populateFrom and setUnSubscribed.
 */
package msa.apps.podcastplayer.sync.parse.model

import app.media.program.RadioProgram
import com.parse.ParseClassName

@ParseClassName("RadioSyncParseObject")
class RadioSyncParseObject : PrimaryKeyParseObject() {
    /**
     * Get stored values.
     */
    override fun getPrimaryKey(): String? = radioId

    /**
     * These getters are read-only views of the columns, and an unset column reads null.
     */
    val description: String?
        get() = getString(DESCRIPTION)
    val freq: String?
        get() = getString(FREQ)
    val genreName: String?
        get() = getString(GENRE_NAME)
    val image: String?
        get() = getString(IMAGE)
    val location: String?
        get() = getString(LOCATION)
    val radioId: String?
        get() = getString(RADIO_ID)
    val slogan: String?
        get() = getString(SLOGAN)
    val title: String?
        get() = getString(TITLE)

    fun isUnSubscribed(): Boolean = getBoolean(IS_UNSUBSCRIBED)

    fun isUseTuneId(): Boolean = getBoolean(USE_TUNE_ID)

    /** The property form the sync task uses. */
    var isUnSubscribed: Boolean
        /**
         * These accessors are renamed on the JVM so they do not clash with isUnSubscribed() and
         * setUnSubscribed.
         */
        @JvmName("unSubscribedFlag") get() = isUnSubscribed()
        @JvmName("putUnSubscribed") set(value) = setUnSubscribed(value)

    /**
     * Each private string setter ignores null, so populateFrom keeps an older stored value when
     * the program has no value for that field.
     */
    private fun setDescription(value: String?) {
        if (value == null) {
            return
        }
        put(DESCRIPTION, value)
    }

    private fun setFreq(value: String?) {
        if (value == null) {
            return
        }
        put(FREQ, value)
    }

    private fun setGenreName(value: String?) {
        if (value == null) {
            return
        }
        put(GENRE_NAME, value)
    }

    private fun setImage(value: String?) {
        if (value == null) {
            return
        }
        put(IMAGE, value)
    }

    private fun setLocation(value: String?) {
        if (value == null) {
            return
        }
        put(LOCATION, value)
    }

    private fun setRadioId(value: String?) {
        if (value == null) {
            return
        }
        put(RADIO_ID, value)
    }

    private fun setSlogan(value: String?) {
        if (value == null) {
            return
        }
        put(SLOGAN, value)
    }

    private fun setTitle(value: String?) {
        if (value == null) {
            return
        }
        put(TITLE, value)
    }

    fun setUnSubscribed(unSubscribed: Boolean) {
        put(IS_UNSUBSCRIBED, unSubscribed)
    }

    private fun setUseTuneId(value: Boolean) {
        put(USE_TUNE_ID, value)
    }

    /**
     * Columns are filled from RadioProgram properties with different names: playbackId to radioId,
     * genre to description, host to freq, shortDesc to genreName, website to location and artist
     * to slogan. The unsubscribed flag is not touched.
     */
    fun populateFrom(radio: RadioProgram) {
        setRadioId(radio.playbackId)
        // Stores whether the program reports a tune id.
        setUseTuneId(radio.hasTuneId())
        setTitle(radio.title)
        setDescription(radio.genre)
        setImage(radio.image)
        setFreq(radio.host)
        setGenreName(radio.shortDesc)
        setLocation(radio.website)
        setSlogan(radio.artist)
    }

    companion object {
        private const val RADIO_ID = "radioId"
        private const val USE_TUNE_ID = "useTuneId"
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val SLOGAN = "slogan"
        private const val FREQ = "freq"
        private const val GENRE_NAME = "genreName"
        private const val LOCATION = "location"
        private const val IMAGE = "image"
        private const val IS_UNSUBSCRIBED = "isUnSubscribed"
    }
}
