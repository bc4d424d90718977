/*
 * Maps stored integer codes to alarm item kinds, falling back to Playlist for unknown codes.
 */
package app.alarms

enum class AlarmItemType(val value: Int) {
    Radio(0),
    Podcast(1),
    Playlist(2);
    companion object {
        fun fromValue(value: Int): AlarmItemType {
            return AlarmItemType.values().firstOrNull { it.value == value } ?: Playlist
        }
    }
}
