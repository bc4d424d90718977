/*
 * Shows a bottom sheet that lists seven headset keys and writes the user's choice for each key
 * into MediaKeyMapper as soon as it is picked. The adapter reports a key and the chosen option
 * index. onViewCreated routes that pair to the function for that key, which turns the index into a
 * target action. Mappings are stored immediately, with no confirm step. When the fragment stops,
 * the combined mapping string from MediaKeyMapper goes to the stop listener, so a caller can
 * persist or display it.
 */
package msa.apps.podcastplayer.app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ids.AppSettingsManager
import app.ui.common.MediaKeyMapper
import app.ui.common.MediaKeyMapper.KeyAction
import app.util3.TextZoomHelper
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.BaseBottomSheetFragment
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

class BluetoothKeyMappingDialog : BaseBottomSheetFragment() {
    /**
     * Receives MediaKeyMapper's serialized mappings in onStop; while it is null nothing is
     * reported.
     */
    private var onStopListener: ((String) -> Unit)? = null

    private val keyItems =
        listOf(
            KeyAction.Previous,
            KeyAction.Rewind,
            KeyAction.Play,
            KeyAction.Pause,
            KeyAction.Forward,
            KeyAction.Next,
            KeyAction.DoubleClick,
        )
    /**
     * Created with the fragment rather than with the view, so it survives view recreation; its
     * listener is attached in onViewCreated and cleared in onDestroyView.
     */
    private val keyAdapter =
        BluetoothKeyMapAdapter(
            keyItems,
        )
    private var mediaKeyList: FamiliarRecyclerView? = null

    fun setOnStopListener(listener: ((String) -> Unit)?) {
        onStopListener = listener
    }

    // Each mapping function translates the selected option index into the action assigned to the key.
    private fun setPreviousMapping(selection: Int) {
        // Indices 0, 1, 3 and 4 choose Previous, Rewind, Forward and Next, and 2 or any other
        // value stores None; picking option 3 therefore sends the Previous key to Forward.
        when (selection) {
            0 -> MediaKeyMapper.setKeyMapping(KeyAction.Previous, KeyAction.Previous)
            1 -> MediaKeyMapper.setKeyMapping(KeyAction.Previous, KeyAction.Rewind)
            3 -> MediaKeyMapper.setKeyMapping(KeyAction.Previous, KeyAction.Forward)
            4 -> MediaKeyMapper.setKeyMapping(KeyAction.Previous, KeyAction.Next)
            else -> MediaKeyMapper.setKeyMapping(KeyAction.Previous, KeyAction.None)
        }
    }

    private fun setRewindMapping(selection: Int) {
        // Same index layout as the Previous key: 0 Previous, 1 Rewind, 3 Forward, 4 Next, and
        // anything else None.
        when (selection) {
            0 -> MediaKeyMapper.setKeyMapping(KeyAction.Rewind, KeyAction.Previous)
            1 -> MediaKeyMapper.setKeyMapping(KeyAction.Rewind, KeyAction.Rewind)
            3 -> MediaKeyMapper.setKeyMapping(KeyAction.Rewind, KeyAction.Forward)
            4 -> MediaKeyMapper.setKeyMapping(KeyAction.Rewind, KeyAction.Next)
            else -> MediaKeyMapper.setKeyMapping(KeyAction.Rewind, KeyAction.None)
        }
    }

    private fun setPlayMapping(selection: Int) {
        // Only index 1 disables the key; 0 and every other index, even one out of range, keep
        // Play.
        when (selection) {
            0 -> MediaKeyMapper.setKeyMapping(KeyAction.Play, KeyAction.Play)
            1 -> MediaKeyMapper.setKeyMapping(KeyAction.Play, KeyAction.None)
            else -> MediaKeyMapper.setKeyMapping(KeyAction.Play, KeyAction.Play)
        }
    }

    private fun setPauseMapping(selection: Int) {
        // 0 keeps Pause, 1 turns it into Stop and 2 disables it; any other index falls back to
        // Pause rather than None.
        when (selection) {
            0 -> MediaKeyMapper.setKeyMapping(KeyAction.Pause, KeyAction.Pause)
            1 -> MediaKeyMapper.setKeyMapping(KeyAction.Pause, KeyAction.Stop)
            2 -> MediaKeyMapper.setKeyMapping(KeyAction.Pause, KeyAction.None)
            else -> MediaKeyMapper.setKeyMapping(KeyAction.Pause, KeyAction.Pause)
        }
    }

    private fun setForwardMapping(selection: Int) {
        // Index 1 makes the key skip to Next, while 3 and 4 reverse direction to Previous or
        // Rewind; 2 and unknown values disable it.
        when (selection) {
            0 -> MediaKeyMapper.setKeyMapping(KeyAction.Forward, KeyAction.Forward)
            1 -> MediaKeyMapper.setKeyMapping(KeyAction.Forward, KeyAction.Next)
            3 -> MediaKeyMapper.setKeyMapping(KeyAction.Forward, KeyAction.Previous)
            4 -> MediaKeyMapper.setKeyMapping(KeyAction.Forward, KeyAction.Rewind)
            else -> MediaKeyMapper.setKeyMapping(KeyAction.Forward, KeyAction.None)
        }
    }

    private fun setNextMapping(selection: Int) {
        // Here index 0 maps to Forward and 1 keeps Next, the reverse of the Forward key's first
        // two options.
        when (selection) {
            0 -> MediaKeyMapper.setKeyMapping(KeyAction.Next, KeyAction.Forward)
            1 -> MediaKeyMapper.setKeyMapping(KeyAction.Next, KeyAction.Next)
            3 -> MediaKeyMapper.setKeyMapping(KeyAction.Next, KeyAction.Previous)
            4 -> MediaKeyMapper.setKeyMapping(KeyAction.Next, KeyAction.Rewind)
            else -> MediaKeyMapper.setKeyMapping(KeyAction.Next, KeyAction.None)
        }
    }

    private fun setDoubleClickMapping(selection: Int) {
        // Double click has no option that maps it to itself: indices 0 to 4 pick Forward, Next,
        // Previous, Rewind and MarkPosition in turn, and anything else stores None.
        when (selection) {
            0 -> MediaKeyMapper.setKeyMapping(KeyAction.DoubleClick, KeyAction.Forward)
            1 -> MediaKeyMapper.setKeyMapping(KeyAction.DoubleClick, KeyAction.Next)
            2 -> MediaKeyMapper.setKeyMapping(KeyAction.DoubleClick, KeyAction.Previous)
            3 -> MediaKeyMapper.setKeyMapping(KeyAction.DoubleClick, KeyAction.Rewind)
            4 -> MediaKeyMapper.setKeyMapping(KeyAction.DoubleClick, KeyAction.MarkPosition)
            else -> MediaKeyMapper.setKeyMapping(KeyAction.DoubleClick, KeyAction.None)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val rootView = inflateRootView(inflater, container, R.layout.bluetooth_key_mapping)

        mediaKeyList = rootView.findViewById(R.id.media_key_list)

        // With right-hand operation enabled the scrollbar moves to the left edge; otherwise the
        // list keeps its default scrollbar side.
        if (AppSettingsManager.instance.isRightHandOperation) {
            mediaKeyList?.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT)
        }

        TextZoomHelper.applyZoomToView(rootView)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the selection callback so the adapter, which outlives the view, stops calling
        // into the mapping functions; onViewCreated sets the callback again when a new view is
        // made.
        keyAdapter.setActionSelectedListener(null)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, not only on dismissal, so the listener may receive the mapping
        // string more than once.
        onStopListener?.invoke(MediaKeyMapper.getMappingsString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setTitle(R.string.bluetooth_headset_key_mapping)
        // Each selection writes to MediaKeyMapper at once; a key outside the seven handled here
        // falls to the empty branch and changes nothing.
        keyAdapter.setActionSelectedListener { item, index ->
            when (item) {
                KeyAction.Previous -> {
                    setPreviousMapping(index)
                }

                KeyAction.Rewind -> {
                    setRewindMapping(index)
                }

                KeyAction.Play -> {
                    setPlayMapping(index)
                }

                KeyAction.Pause -> {
                    setPauseMapping(index)
                }

                KeyAction.Forward -> {
                    setForwardMapping(index)
                }

                KeyAction.Next -> {
                    setNextMapping(index)
                }

                KeyAction.DoubleClick -> {
                    setDoubleClickMapping(index)
                }

                else -> {}
            }
        }
        mediaKeyList?.setAdapter(keyAdapter)
    }
}
