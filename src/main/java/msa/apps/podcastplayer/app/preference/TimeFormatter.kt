/*
 * Formats whole minutes as zero-padded hours and minutes, so 125 becomes "02:05".
 */
package msa.apps.podcastplayer.app.preference

object TimeFormatter {
    fun formatDuration(totalMinutes: Int): String {
        val hours = totalMinutes / 60
        val minutes = totalMinutes % 60
        return String.format("%02d:%02d", hours, minutes)
    }
}
