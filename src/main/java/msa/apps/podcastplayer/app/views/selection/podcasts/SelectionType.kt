/*
 * Names the two lists the selection screen can show, with integer codes.
 */
package msa.apps.podcastplayer.app.views.selection.podcasts

enum class SelectionType(val value: Int) {
    Tags(0),
    Podcasts(1)
}
