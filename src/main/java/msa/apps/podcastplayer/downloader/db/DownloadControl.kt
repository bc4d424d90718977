/*
 * Maps stored integer codes to Run or Pause, and any code not listed falls back to Run.
 */
package msa.apps.podcastplayer.downloader.db

enum class DownloadControl(val value: Int) {
    Run(0), Pause(2);
    companion object {
        fun fromValue(value: Int): DownloadControl {
            return entries.find {
                it.value == value
            } ?: Run
        }
    }
}
