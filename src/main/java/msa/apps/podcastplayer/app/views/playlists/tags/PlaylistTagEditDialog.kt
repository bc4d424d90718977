/*
 * Bottom-sheet dialog for adding or editing a playlist tag's name, priority, download and
 * remove-played flags, play mode and default status. The tag and the add-or-edit flag pass from
 * fragment arguments into an activity-scoped view model, so they survive view recreation.
 * onViewCreated copies the tag into the widgets, and OK copies the widgets back into the same tag
 * object, then calls the saved listener and dismisses.
 */
package msa.apps.podcastplayer.app.views.playlists.tags

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import app.ids.AppSettingsManager
import app.util3.ResourceArrayAdapter
import app.util3.TextZoomHelper
import com.google.android.material.switchmaterial.SwitchMaterial
import com.itunestoppodcastplayer.app.R
import com.warkiz.tickseekbar.TickSeekBar
import msa.apps.podcastplayer.app.views.base.BaseBottomSheetFragment
import msa.apps.podcastplayer.playback.type.PlaybackMode
import msa.apps.podcastplayer.playlist.PlaylistTag

class PlaylistTagEditDialog : BaseBottomSheetFragment() {
	private lateinit var titleView: TextView
	private lateinit var nameText: EditText
	private lateinit var rangeBar: TickSeekBar
	private lateinit var downloadSwitch: SwitchMaterial
	private lateinit var removePlayedSwitch: SwitchMaterial
	private lateinit var defaultPlaylistSwitch: SwitchMaterial
	private lateinit var spinner: Spinner
	private lateinit var btnOK: Button
	private var onSavedListener: ((PlaylistTag?) -> Unit)? = null

	/**
	 * Scoped to the activity, so it outlives this fragment's view and keeps the tag across
	 * recreation.
	 */
	private val viewModel by lazy {
		ViewModelProvider(requireActivity())[PlaylistTagEditViewModel::class.java]
	}

	fun setOnSavedListener(l: ((PlaylistTag?) -> Unit)?) {
		this.onSavedListener = l
	}

	/**
	 * Leaves the dialog open without feedback when there is no tag or the trimmed name is empty.
	 * Trimming drops every char up to ' ', so "  " becomes "" and is rejected. The
	 * default-playlist switch can only set the default here, never clear it.
	 */
	private fun savePlaylistTag() {
		val tag = viewModel.tag ?: return
		val name = nameText.text?.toString()?.trim { it <= ' ' }
		if (name.isNullOrEmpty()) return
		tag.tagName = name
		tag.priority = rangeBar.progress
		tag.startDownload = downloadSwitch.isChecked
		tag.removePlayed = removePlayedSwitch.isChecked
		// Spinner position is read as a PlaybackMode index, matching
		// setSelection(tag.playMode.index) on load, so the string array's order must follow those
		// indices.
		tag.playMode = PlaybackMode.fromIndex(spinner.selectedItemPosition)
		if (defaultPlaylistSwitch.isChecked) {
			AppSettingsManager.setDefaultPlaylistTagId(tag.tagId)
		}
		viewModel.tag = tag
		onSavedListener?.invoke(tag)
		dismiss()
	}

	class PlaylistTagEditViewModel(application: Application) : AndroidViewModel(application) {
		var tag: PlaylistTag? = null
		var addingNew: Boolean = false
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val rootView = inflateRootView(
			inflater, container,
			R.layout.add_playlist_dialog
		)
		titleView = rootView.findViewById(R.id.text_title)
		nameText = rootView.findViewById(R.id.txt_playlist_name)
		rangeBar = rootView.findViewById(R.id.rangeBar)
		downloadSwitch = rootView.findViewById(R.id.switch_download)
		removePlayedSwitch = rootView.findViewById(R.id.switch_remove_played)
		defaultPlaylistSwitch = rootView.findViewById(R.id.switch_default_playlist)
		spinner = rootView.findViewById(R.id.spinner_play_mode)
		btnOK = rootView.findViewById(R.id.button_ok)
		btnOK.setOnClickListener { handleOkClick(this, it) }
		val cancelButton = rootView.findViewById<View>(R.id.button_cancel)
		cancelButton.setOnClickListener { handleCancelClick(this, it) }
		TextZoomHelper.applyZoomToView(rootView)
		return rootView
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropped with the view, so a caller must set the listener again after the view is
		// recreated, or a save will notify no one.
		onSavedListener = null
	}

	override fun getPeekHeightRatio(): Float = 1.0f

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// A tag argument replaces the view model's tag only when present, while addingNew is
		// always overwritten and reads false if it is missing.
		arguments?.let {
			val tag = it.getParcelable<PlaylistTag>("PlaylistTag")
			val addingNew = it.getBoolean("addingNew")
			tag?.let {
				viewModel.tag = tag
			}
			viewModel.addingNew = addingNew
		}
		// With no tag from the arguments or from an earlier view, there is nothing to edit, so the
		// dialog closes before any widget is filled.
		val tag = viewModel.tag ?: run {
			dismiss()
			return
		}
		if (viewModel.addingNew) {
			titleView.setText(R.string.add_a_playlist)
			btnOK.setText(R.string.add)
		} else {
			titleView.setText(R.string.edit_playlist)
			btnOK.setText(R.string.ok)
		}
		nameText.setText(tag.tagName)
		rangeBar.progress = tag.priority
		downloadSwitch.isChecked = tag.startDownload
		removePlayedSwitch.isChecked = tag.removePlayed
		// The current default is shown checked and locked, so editing it cannot turn the switch
		// off.
		if (tag.tagId == AppSettingsManager.defaultPlaylistTagId) {
			defaultPlaylistSwitch.isChecked = true
			defaultPlaylistSwitch.isEnabled = false
		}
		val playMode = resources.getStringArray(R.array.pref_media_player_playback_mode_text)
		spinner.adapter = ResourceArrayAdapter(requireActivity(), R.layout.simple_spinner_item, playMode)
		spinner.setSelection(tag.playMode.index)
	}

	companion object {
		private fun handleOkClick(dialog: PlaylistTagEditDialog, button: View?) {
			dialog.savePlaylistTag()
		}

		private fun handleCancelClick(dialog: PlaylistTagEditDialog, button: View?) {
			dialog.dismiss()
		}
	}
}
