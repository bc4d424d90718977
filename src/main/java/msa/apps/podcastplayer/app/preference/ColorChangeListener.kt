/*
 * Routes a picked color to the ListPreferenceFragment update method for the color type given at
 * construction. Any other color type does nothing.
 */
package msa.apps.podcastplayer.app.preference

internal class ColorChangeListener(
    private val colorType: ListPreferenceFragment.ColorType,
    private val fragment: ListPreferenceFragment
) {
    /**
     * Each instance updates only its one fixed setting.
     */
    fun applyColor(color: Int) {
        when (colorType) {
            ListPreferenceFragment.ColorType.RssBackgroundColor ->
                ListPreferenceFragment.updateRssBackgroundColor(fragment, color)
            ListPreferenceFragment.ColorType.RssTextColor ->
                ListPreferenceFragment.updateRssTextColor(fragment, color)
            ListPreferenceFragment.ColorType.MediaPlayerBackgroundColor ->
                ListPreferenceFragment.updateMediaPlayerBackgroundColor(fragment, color)
            else -> { }
        }
    }
}
