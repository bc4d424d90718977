/*
 * Two Long totals; the total properties alias lastPlayed and duration.
 */
package msa.apps.podcastplayer.app.playhistory

class PlayedTimeStats {
    var duration: Long = 0

    var lastPlayed: Long = 0

    var totalAppPlayedTime: Long by ::lastPlayed

    var totalMediaPlayedTime: Long by ::duration
}
