/*
 * Callback that the login screens use to report a completed sign-in.
 */
package msa.apps.podcastplayer.sync.parse.login

interface ParseOnLoginSuccessListener {
    fun onLoginSuccess()
}
