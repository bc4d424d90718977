package app.download.comparators

enum class MediaType(val value: Int) {
    AUDIO(0),
    VIDEO(1),
    TEXT(2),
    UNKNOWN(3);

    companion object {
        /**
         * Parses a media type string.
         *
         * @return The type of the given tag string. If tag is null, returns MediaType.UNKNOWN.
         */
        fun parseMediaType(type: String?): MediaType {
            var typeLowerCased = type?.lowercase()
            typeLowerCased ?: return UNKNOWN
            // Audio checks run before the video check, so a type containing both counts as AUDIO.
            // TEXT is never returned here.
            return when {
                typeLowerCased.contains("audio") -> AUDIO
                typeLowerCased.contains("mp3") -> AUDIO
                typeLowerCased.contains("video") -> VIDEO
                else -> UNKNOWN
            }
        }

        /**
         * Matches by ordinal, which equals value for every entry today. Unknown ints give UNKNOWN.
         */
        fun fromValue(value: Int): MediaType {
            return when (value) {
                AUDIO.ordinal -> AUDIO
                VIDEO.ordinal -> VIDEO
                TEXT.ordinal -> TEXT
                else -> UNKNOWN
            }
        }
    }
}
