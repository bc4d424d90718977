/*
 * Stores a headset key mapping in the default shared preferences and checks that
 * MediaKeyMapper.resolve applies it.
 */
package app.ui.common

import androidx.preference.PreferenceManager
import app.ui.common.MediaKeyMapper.KeyAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaKeyMapperTest {

    /** A headset key mapping saved by the settings screen decides what a pressed key does. */
    @Test
    fun appliesTheStoredKeyMapping() {
        // The map pairs a pressed key with an action as Key:Action, comma separated; Forward has
        // no entry, so it resolves to itself.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString("bluetoothKeyMap", "Previous:Rewind,Next:None").apply()
        assertEquals(KeyAction.Rewind, MediaKeyMapper.resolve(KeyAction.Previous))
        assertEquals(KeyAction.None, MediaKeyMapper.resolve(KeyAction.Next))
        assertEquals(KeyAction.Forward, MediaKeyMapper.resolve(KeyAction.Forward))
    }
}
