/*
 * Holds the user's media-key remapping in an EnumMap that is parsed from the stored preference on
 * first access. Every public accessor calls ensureLoaded first, so the stored text is read once.
 * Later loadKeyMap calls replace the whole map. setKeyMapping changes only the in-memory map, and
 * getMappingsString gives the text form back.
 */
package app.ui.common

import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.PRApplication
import com.itunestoppodcastplayer.app.R
import java.util.EnumMap

/**
 * The user's mapping of headset/Bluetooth media keys to actions. The mapping is kept as
 * "Key:Action" pairs joined by "," under the preference "bluetoothKeyMap"; a key without an entry
 * does its own action.
 */
object MediaKeyMapper {

    enum class KeyAction(val labelResId: Int) {
        None(R.string.none),
        Play(R.string.play),
        Pause(R.string.pause),
        Next(R.string.next),
        Previous(R.string.previous),
        Forward(R.string.fast_forward),
        Rewind(R.string.fast_rewind),
        Stop(R.string.stop),
        DoubleClick(R.string.play_pause_double_click),
        MarkPosition(R.string.mark_current_playback_position)
    }

    private val keyMap: MutableMap<KeyAction, KeyAction> = EnumMap(KeyAction::class.java)
    private var loaded = false

    @Synchronized
    private fun ensureLoaded() {
        if (loaded) return
        // A failed preference read counts as no mappings, and the map is still marked loaded.
        val stored = try {
            PreferenceManager.getDefaultSharedPreferences(PRApplication.appContext).getString("bluetoothKeyMap", "")
        } catch (e: Exception) {
            ""
        }
        loadKeyMap(stored)
    }

    @Synchronized
    fun loadKeyMap(mappings: String?) {
        keyMap.clear()
        // For "Next:Rewind,Play", Next maps to Rewind. "Play" has no colon and is skipped, as are
        // pairs with unknown or differently cased names.
        mappings?.split(',')?.forEach { pair ->
            val parts = pair.split(':')
            if (parts.size == 2) {
                val key = KeyAction.values().firstOrNull { it.name == parts[0] }
                val action = KeyAction.values().firstOrNull { it.name == parts[1] }
                if (key != null && action != null) keyMap[key] = action
            }
        }
        // Set here as well, so a map given to loadKeyMap is not later replaced by the stored
        // preference.
        loaded = true
    }

    @Synchronized
    fun getMappingsString(): String {
        ensureLoaded()
        // EnumMap iterates in declaration order, so the same mappings always give the same string.
        return keyMap.entries.joinToString(",") { "${it.key.name}:${it.value.name}" }
    }

    @Synchronized
    fun setKeyMapping(key: KeyAction, action: KeyAction) {
        ensureLoaded()
        keyMap[key] = action
    }

    /** The action the key does under the current mapping. */
    @Synchronized
    fun getMappedAction(key: KeyAction): KeyAction {
        ensureLoaded()
        // An unmapped key, such as Pause, returns itself.
        return keyMap[key] ?: key
    }

    fun keyFor(key: KeyAction): KeyAction = getMappedAction(key)

    fun resolve(key: KeyAction): KeyAction = getMappedAction(key)
}
