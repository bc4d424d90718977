/*
 * Runs the widgets preference page: three colour pickers and a feed picker for the RSS widget.
 * Each colour picker opens a ColorPickerDialog seeded with the colour read when the page was
 * built, and a pick goes to ColorChangeListener with its ColorType; the companion updates save a
 * colour and push it to its widget. The feed picker loads the text feed tags and the saved
 * selection on the IO dispatcher and hands both to RssSourceDialogHandler. The feeds summary is
 * read from the player state store whenever "widgetRssSources" changes and once when the page
 * opens.
 */
package msa.apps.podcastplayer.app.preference

import android.content.SharedPreferences
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import msa.apps.podcastplayer.app.preference.widgets.colorpicker.ColorPickerDialog
import msa.apps.podcastplayer.app.widget.rss.RssWidgetUpdater
import msa.apps.podcastplayer.app.widget.update.WidgetUpdater2
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.NamedTag

/**
 * The widgets page: background colour of the media player widget; feeds, background and text
 * colour of the RSS widget. Colours are stored in the preferences and pushed to the widgets.
 */
class ListPreferenceFragment : BasePrefsFragment() {

    /**
     * Passed with each pick to ColorChangeListener.
     */
    enum class ColorType {
        RssBackgroundColor, RssTextColor, MediaPlayerBackgroundColor
    }

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_widgets, false)
        addPreferencesFromResource(R.xml.prefs_widgets)

        val prefs = preferenceManager.sharedPreferences!!
        // These hex literals exceed Int's range and so are Long in Kotlin; toInt keeps their 32
        // bits as the colour int used when nothing is saved.
        bindColorPicker("widgetBackgroundColor", ColorType.MediaPlayerBackgroundColor, prefs.getInt("widgetBackgroundColor", 0x99000000.toInt()))
        bindColorPicker("widgetRssBackgroundColor", ColorType.RssBackgroundColor, prefs.getInt("widgetRssBackgroundColor", 0x99000000.toInt()))
        bindColorPicker("widgetRssTextColor", ColorType.RssTextColor, prefs.getInt("widgetRssTextColor", 0xFFFFFFFF.toInt()))
        findPreference<Preference>("widgetRssSources")?.setOnPreferenceClickListener {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val tagsWithSelection = withContext(Dispatchers.IO) {
                    val tags = ArrayList<NamedTag>()
                    // An "All" entry with id 0 comes first, ahead of the stored text feed tags.
                    tags.add(NamedTag(getString(R.string.all), 0L, 0L, NamedTag.TagType.TextFeed))
                    tags.addAll(AppDatabaseDaos.namedTagRepository.getTagsOfType(NamedTag.TagType.TextFeed))
                    val selectedIds = AppDatabaseDaos.playerStateDbHelper.getValue("widgetRssTagIds")
                        ?.split(",")?.filter { it.isNotEmpty() }?.map { it.toLong() } ?: emptyList()
                    Pair(tags as List<NamedTag>, selectedIds)
                }
                RssSourceDialogHandler(this@ListPreferenceFragment).showTagSelectionDialog(tagsWithSelection)
            }
            true
        }
        onSharedPrefChanged(prefs, "widgetRssSources")
    }

    private fun bindColorPicker(key: String, colorType: ColorType, initialColor: Int) {
        val preference = findPreference<Preference>(key) ?: return
        preference.setOnPreferenceClickListener {
            // The colour captured when the picker was bound is the dialog's starting colour.
            val dialog = ColorPickerDialog(initialColor, preference.title.toString(), true)
            dialog.onColorSelected = { ColorChangeListener(colorType, this).applyColor(it) }
            dialog.show(parentFragmentManager, key)
            true
        }
    }

    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        if (key != "widgetRssSources") return
        val preference = findPreference<Preference>(key) ?: return
        // The names are read on the IO dispatcher and the summary is set back on the main
        // dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            val names = withContext(Dispatchers.IO) { AppDatabaseDaos.playerStateDbHelper.getValue("widgetRssTagNames") }
            SelectedFeedsSummaryListener(preference, this@ListPreferenceFragment).updateSummary(names)
        }
    }

    companion object {

        private fun saveColor(fragment: ListPreferenceFragment, key: String, color: Int) {
            // apply writes in the background; the widget update that follows gets the colour
            // directly and does not wait for the write.
            fragment.preferenceManager.sharedPreferences!!.edit().putInt(key, color).apply()
        }

        fun updateRssBackgroundColor(fragment: ListPreferenceFragment, color: Int) {
            saveColor(fragment, "widgetRssBackgroundColor", color)
            RssWidgetUpdater.setBackgroundColor(fragment.requireAppContext(), color)
        }

        fun updateRssTextColor(fragment: ListPreferenceFragment, color: Int) {
            saveColor(fragment, "widgetRssTextColor", color)
            RssWidgetUpdater.setTextColor(fragment.requireAppContext(), color)
        }

        fun updateMediaPlayerBackgroundColor(fragment: ListPreferenceFragment, color: Int) {
            saveColor(fragment, "widgetBackgroundColor", color)
            WidgetUpdater2.setBackgroundColor(fragment.requireAppContext(), color)
        }
    }
}
