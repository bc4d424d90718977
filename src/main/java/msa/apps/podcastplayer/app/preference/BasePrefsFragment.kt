/*
 * Base for the app's preference screens: it listens for shared-preference changes and picks the
 * dialog fragment used for editable preferences. Each change goes first to the subclass hook
 * onSharedPrefChanged and then to AppSettingsManager. The listener is registered in onResume and
 * removed in onPause, so edits made while the screen is paused never reach the hook. Subclasses
 * override the hook to refresh summaries, and some call it directly when their values are stored
 * elsewhere.
 */
package msa.apps.podcastplayer.app.preference

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.preference.EditTextPreference
import androidx.preference.EditTextPreferenceDialogFragmentCompat
import androidx.preference.ListPreference
import androidx.preference.MultiSelectListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import msa.apps.podcastplayer.app.preference.widgets.dialog.MultiChoiceDialogHost
import msa.apps.podcastplayer.app.preference.widgets.dialog.PreferenceDialogBase

abstract class BasePrefsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * True only while attached to an activity and added, and checked by dialog callbacks before
     * they touch the fragment.
     */
    fun isFragmentReady(): Boolean = activity != null && isAdded

    fun requireAppContext(): Context = requireContext().applicationContext

    /**
     * Empty by default, so subclasses override only the keys they show.
     */
    open fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
    }

    /**
     * The host activity may handle the dialog itself. Otherwise list preferences get
     * PreferenceDialogBase, multi-select ones get MultiChoiceDialogHost, and text ones get the
     * stock dialog; any other type throws.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        val f: DialogFragment
        val callback = requireActivity()
        if (callback is PreferenceFragmentCompat.OnPreferenceDisplayDialogCallback &&
            callback.onPreferenceDisplayDialog(this, preference)
        ) {
            return
        }
        // A dialog already showing under the shared tag blocks a second one, for example from a
        // quick double tap.
        if (parentFragmentManager.findFragmentByTag(
                "androidx.preference.PreferenceFragment.DIALOG"
            ) != null
        ) {
            return
        }
        f = when (preference) {
            is EditTextPreference -> {
                EditTextPreferenceDialogFragmentCompat.newInstance(preference.key)
            }
            is ListPreference -> {
                PreferenceDialogBase.newInstance(preference.key)
            }
            is MultiSelectListPreference -> {
                MultiChoiceDialogHost.newInstance(preference.key)
            }
            else -> {
                throw IllegalArgumentException(
                    "Cannot display dialog for an unknown Preference type: " +
                        preference.javaClass.simpleName + ". Make sure to implement onPreferenceDisplayDialog() to handle " +
                        "displaying a custom dialog for this Preference."
                )
            }
        }
        // The stock dialog finds its preference by key through the target fragment.
        f.setTargetFragment(this, 0)
        f.show(parentFragmentManager, "androidx.preference.PreferenceFragment.DIALOG")
    }

    override fun onPause() {
        // The listener is removed before super.onPause, and AppSettingsManager.registerListener is
        // called after it.
        preferenceManager.sharedPreferences!!
            .unregisterOnSharedPreferenceChangeListener(this)
        super.onPause()
        AppSettingsManager.registerListener()
    }

    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences!!
            .registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * Null keys are dropped. The AppSettingsManager calls then run in a fixed order: report the
     * key, mark settings dirty, then reload if changed.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        key ?: return
        onSharedPrefChanged(sharedPreferences, key)
        AppSettingsManager.onKeyChanged(key)
        AppSettingsManager.markSettingsDirty()
        AppSettingsManager.reloadIfSettingsChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background follows the current theme color.
        view.setBackgroundColor(ThemeColors.getBackgroundColor())
    }

    companion object {

    }
}
