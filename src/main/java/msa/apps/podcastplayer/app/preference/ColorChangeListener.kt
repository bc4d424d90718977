package msa.apps.podcastplayer.app.preference

internal class ColorChangeListener(
    private val colorType: PrefsWidgetFragment.ColorType,
    private val fragment: PrefsWidgetFragment
) {
    fun applyColor(color: Int) {
        // Color types not listed here are ignored.
        when (colorType) {
            PrefsWidgetFragment.ColorType.RssBackgroundColor ->
                PrefsWidgetFragment.updateRssBackgroundColor(fragment, color)
            PrefsWidgetFragment.ColorType.RssTextColor ->
                PrefsWidgetFragment.updateRssTextColor(fragment, color)
            PrefsWidgetFragment.ColorType.MediaPlayerBackgroundColor ->
                PrefsWidgetFragment.updateMediaPlayerBackgroundColor(fragment, color)
            else -> { }
        }
    }
}
