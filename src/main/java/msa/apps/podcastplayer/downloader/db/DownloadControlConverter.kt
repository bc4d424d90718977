/*
 * Lets Room store DownloadControl as an integer column, turning null into Run's code and unknown
 * codes back into Run.
 */
package msa.apps.podcastplayer.downloader.db

import androidx.room.TypeConverter

internal object DownloadControlConverter {

    @TypeConverter
    fun toValue(value: DownloadControl?): Int {
        return value?.value ?: DownloadControl.Run.value
    }

    @TypeConverter
    fun fromValue(value: Int): DownloadControl {
        return DownloadControl.fromValue(value)
    }
}
