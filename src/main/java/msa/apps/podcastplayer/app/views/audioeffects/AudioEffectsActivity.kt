/*
 * Lets the user edit equalizer, bass boost, loudness gain and skip-silence settings for podcasts,
 * radio stations or a default profile, and hear them live through Android audio effect objects.
 * onCreate reads the media target from the Intent, has the ViewModel load the stored settings, and
 * observes them. The first emission runs setupEffects, which either borrows the playing engine's
 * effect objects or creates its own on an audio session id; every emission then runs bindSettings
 * to push the values into the widgets. Widget listeners write each change both into
 * viewModel.currentEffects and into the live effect objects. Saving goes through the ViewModel and
 * finishes the screen, going back restores the engine to the saved settings, and effects this
 * screen created are released.
 */
package msa.apps.podcastplayer.app.views.audioeffects

import android.content.DialogInterface
import android.media.MediaPlayer
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.player.equalizer.EffectSupport
import app.player.equalizer.EqualizerSettings
import app.playback.AudioEffectsManager
import app.playback.MediaPlayerManager
import app.util3.ResourceArrayAdapter
import app.util3.ViewUtils
import app.util4.log.Logger
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.widget.discreteseekbar.DiscreteSeekBar
import msa.apps.podcastplayer.widget.spinner.SpinnerItemSelectedListener

class AudioEffectsActivity : ThemedToolbarBaseActivity() {
    /**
     * Obtained through ViewModelProvider, so the selected media, the loaded settings and
     * currentEffects survive a configuration change while this Activity is recreated.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(AudioEffectsViewModel::class.java)
    }
    /**
     * Filled once in setupEffects from the equalizer's built-in presets in index order, so a
     * spinner position equals the preset number passed to usePreset; it stays empty when no
     * equalizer exists.
     */
    private val presetNames = ArrayList<String>()
    /**
     * Set at the start of setupEffects, so later LiveData emissions only rebind widgets and never
     * create effects or add preset names a second time.
     */
    private var presetsLoaded = false
    /**
     * True when the effect objects below were created by this screen rather than taken from
     * AudioEffectsManager. Only then are they released on back or destroy, which leaves the
     * engine's own effects untouched.
     */
    private var ownsEffects = false
    private var equalizer: Equalizer? = null
    private var bassBoost: BassBoost? = null
    private var loudnessEnhancer: LoudnessEnhancer? = null
    /**
     * MediaPlayer created only to obtain an audio session id when no player session is usable; it
     * is released in onDestroy.
     */
    private var sessionPlayer: MediaPlayer? = null
    private var audioBoostLayout: View? = null
    private var bassBoostLayout: View? = null
    private var equalizerLayout: View? = null
    private var bandsLayout: LinearLayout? = null
    private var presetSpinner: Spinner? = null
    private var audioBoostSeekBar: DiscreteSeekBar? = null
    private var bassBoostSeekBar: SeekBar? = null
    private var simpleEqSwitch: SwitchCompat? = null
    private var audioBoostSwitch: SwitchCompat? = null
    private var bassBoostSwitch: SwitchCompat? = null
    private var skipSilenceSwitch: SwitchCompat? = null
    private var skipSilenceLayout: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.audio_effects)

        //Set up equalizer UI
        audioBoostLayout = findViewById(R.id.audio_boost_layouts)
        bassBoostLayout = findViewById(R.id.bass_boost_layouts)
        equalizerLayout = findViewById(R.id.equalizer_layouts)
        bandsLayout = findViewById(R.id.layout_bands)

        presetSpinner = findViewById(R.id.spinner_preset_equalizer_names)
        audioBoostSeekBar = findViewById(R.id.seek_bar_eq_audio_boost)
        bassBoostSeekBar = findViewById(R.id.simple_eq_bassboost)
        bassBoostSeekBar = findViewById(R.id.simple_eq_bassboost)
        simpleEqSwitch = findViewById(R.id.simple_eq_equalizer)
        audioBoostSwitch = findViewById(R.id.switch_eq_audio_boost)
        bassBoostSwitch = findViewById(R.id.simple_eq_bass)
        skipSilenceSwitch = findViewById(R.id.switch_eq_skip_silence)
        skipSilenceLayout = findViewById(R.id.eq_skip_silence_layout)

        val btnApplyAll = findViewById<Button>(R.id.apply_to_all)
        val btnApplyCurrent = findViewById<Button>(R.id.apply_to_current)
        val btnCancel = findViewById<Button>(R.id.button_cancel)
        val btnOK = findViewById<Button>(R.id.button_ok)
        // Each button gets a small listener class that forwards the click to a private method of
        // this Activity.
        btnApplyAll.setOnClickListener(ApplyAllClickListener(this));
        btnApplyCurrent.setOnClickListener(ApplyCurrentClickListener(this));
        btnOK.setOnClickListener(OkClickListener(this));
        btnCancel.setOnClickListener(CancelClickListener(this));

        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        setTitle(R.string.audio_effects_and_equalizer)
        // Stays true unless the Intent says otherwise; false hides the apply-to-all button further
        // down.
        var openFromApi = true
        if (intent != null && intent.hasExtra("audioEffectsMediaType")) {
            openFromApi = intent.getBooleanExtra("audioEffectsShowApplyAll", true)
            val mediaId = intent.getStringExtra("audioEffectsUUID")
            val mediaType = intent.getIntExtra("audioEffectsMediaType", AudioEffectsMediaType.Podcast.value)
            viewModel.setMedia(mediaId, AudioEffectsMediaType.fromValue(mediaType))
            // Removing the type extra means a later onCreate with this same Intent skips the
            // block. That keeps the media already held by the ViewModel and leaves openFromApi
            // true.
            intent.removeExtra("audioEffectsMediaType")
        }
        // Podcast and Radios targets save through the two apply buttons, while the Default target
        // uses OK and Cancel instead.
        when (viewModel.mediaType) {
            AudioEffectsMediaType.Podcast -> {
                btnApplyAll.setText(R.string.apply_to_all_podcasts)
                btnApplyCurrent.setText(R.string.apply_to_current_podcast)
                ViewUtils.setGone(btnOK, btnCancel)
            }
            AudioEffectsMediaType.Radios -> {
                btnApplyAll.setText(R.string.apply_to_all_radio_stations)
                btnApplyCurrent.setText(R.string.apply_to_current_radio_station)
                ViewUtils.setGone(btnOK, btnCancel)
            }
            else -> {
                ViewUtils.setVisible(btnOK, btnCancel)
                ViewUtils.setGone(btnApplyCurrent, btnApplyAll)
            }
        }
        if (viewModel.mediaType != AudioEffectsMediaType.Default && viewModel.mediaId.isNullOrEmpty()) {
            // Can't set audio effects without type and id.
            finish()
            return
        }
        // Loading starts only after the media check passes, and its results arrive through the
        // observer registered below, which drives setupEffects and bindSettings.
        viewModel.loadAudioEffects()
        if (!openFromApi) {
            ViewUtils.setGone(btnApplyAll)
        }
        viewModel.audioEffectsLiveData.observe(this, SettingsObserver(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        if (ownsEffects) {
            // Release the effects created by this screen.
            releaseEffects()
        }
        // The session-only MediaPlayer and the audio boost bar are released here whether or not
        // this screen owned the effects.
        sessionPlayer?.release()
        audioBoostSeekBar?.release()
    }

    private fun onSettingsChanged(settings: EqualizerSettings?) {
        // A null emission is ignored, so the widgets keep their previous state until real settings
        // arrive.
        settings ?: return
        try {
            // Effects and listeners are built from the first settings only; every emission, the
            // first included, then rebinds the widgets.
            if (!presetsLoaded) {
                setupEffects(settings)
            }
            bindSettings(settings)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupEffects(settings: EqualizerSettings) {
        presetsLoaded = true
        val effects = AudioEffectsManager.audioEffects
        // Borrowing the engine's effects needs both an existing engine settings object and a
        // ViewModel report that the edited media matches what is playing; edits then act directly
        // on the audio being heard.
        if (effects != null && viewModel.isEffectsMatched) {
            ownsEffects = false
            equalizer = AudioEffectsManager.equalizer
            bassBoost = AudioEffectsManager.bassBoost
            loudnessEnhancer = AudioEffectsManager.loudnessEnhancer
        } else {
            ownsEffects = true
            // The player's session is used only for matching media; otherwise 0 forces the
            // fallback below, so edits for other media do not touch the playing engine's effects.
            var audioSessionId = if (viewModel.isEffectsMatched) {
                MediaPlayerManager.getAudioSessionId()
            } else 0
            // With no usable player session, a MediaPlayer of this screen supplies a session so the
            // effect objects can still be created and queried for presets and bands. It is
            // released at destroy.
            if (audioSessionId <= 0)
                audioSessionId = MediaPlayer().also { sessionPlayer = it }.audioSessionId

            // With no valid session, no effects are created and the method returns here, before
            // the preset spinner, switch and seek bar listeners are attached.
            if (audioSessionId == -1 || audioSessionId == 0) {
                return
            }
            val priority = 0
            if (EffectSupport.isEqualizerSupported) equalizer = Equalizer(priority, audioSessionId)
            if (EffectSupport.isBassBoostSupported) bassBoost = BassBoost(priority, audioSessionId)
            if (EffectSupport.isLoudnessEnhancerSupported)
                loudnessEnhancer = LoudnessEnhancer(audioSessionId)
            // The newly created effects start from the loaded settings, so what is heard matches
            // the widgets before any edit.
            settings.applyTo(
                equalizer = equalizer,
                bassBoost = bassBoost,
                loudnessEnhancer = loudnessEnhancer,
            )
            Logger.i("Tempo audio effects created")
        }
        // Preset names are read from whichever equalizer is in use, borrowed or owned.
        equalizer?.let {
            val numberOfPresets = it.numberOfPresets
            for (i in 0 until numberOfPresets) {
                presetNames.add(it.getPresetName(i.toShort()))
            }
        }

        presetSpinner?.adapter = ResourceArrayAdapter(
            this,
            R.layout.simple_spinner_item,
            presetNames,
        )

        // One object serves as both the touch and the selection listener of the spinner. Only
        // selections flagged fromUser record the position in the current settings and switch the
        // equalizer to that preset. The band sliders are then rebuilt so they show the preset's
        // levels.
        val listener = object : SpinnerItemSelectedListener() {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long,
                fromUser: Boolean
            ) {
                val settings = viewModel.currentEffects ?: return
                if (fromUser) {
                    equalizer?.let {
                        settings.withEqualizerPresetPosition(position)
                        try {
                            it.usePreset(position.toShort())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        try {
                            // refresh seek bars
                            rebuildBandSliders()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        presetSpinner?.setOnTouchListener(listener)
        presetSpinner?.onItemSelectedListener = listener

        // Without an equalizer, a notice is shown in place of the band sliders.
        if (equalizer == null) {
            val tv = TextView(this)
            tv.setText(R.string.audio_not_started_yet)
            bandsLayout?.addView(tv)
        }

        simpleEqSwitch?.setOnCheckedChangeListener(EqualizerSwitchListener(this))
        bassBoostSwitch?.setOnCheckedChangeListener(
            BassBoostSwitchListener(this)
        )
        bassBoostSeekBar?.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress is stored scaled by ten: progress 50 gives a bass boost value of 500,
                // which then becomes the effect's strength. bindSettings divides by ten to restore
                // the bar.
                val settings1 = viewModel.currentEffects ?: return
                settings1.withBassBoostValue(progress * 10)
                try {
                    var strength: Short
                    bassBoost?.apply {
                        strength = settings1.bassBoostValue.toShort()
                        setStrength(strength)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        if (viewModel.mediaType == AudioEffectsMediaType.Radios) {
            // Hide skip silence option for radios.
            ViewUtils.setGone(skipSilenceLayout)
        } else {
            ViewUtils.setVisible(skipSilenceLayout)
        }
        skipSilenceSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onSkipSilenceChecked(buttonView, isChecked)
        }
        audioBoostSwitch?.setOnCheckedChangeListener(
            AudioBoostSwitchListener(this)
        )
        audioBoostSeekBar?.setIsInScrollingContainer(false)
        audioBoostSeekBar?.initialize()
        // Both progress changes and the end of a drag apply the gain, so the effect follows the
        // thumb and the final value is applied once more when the thumb is released.
        audioBoostSeekBar?.setOnProgressChangeListener(object :
            DiscreteSeekBar.ProgressChangeListener {
            override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {}
            override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
                applyAudioBoost(seekBar.progress)
            }

            override fun onProgressChanged(
                seekBar: DiscreteSeekBar,
                value: Int,
                fromUser: Boolean
            ) {
                applyAudioBoost(value)
            }
        })
        // Bar labels show the value in decibels through DecibelTransformer.
        audioBoostSeekBar?.setNumericTransformer(DecibelTransformer())
    }

    /**
     * Turns the boost bar position into a loudness gain in millibels. The bar stores decibel steps
     * shifted by OFF_SET_IN_DB, and each step is worth 200 mB. Progress 25 gives (25 - 20) * 200 =
     * 1000 mB, and progress 15 gives -1000 mB. The value is written to the settings first, and the
     * effect then reads it back from there.
     */
    private fun applyAudioBoost(progress: Int) {
        val settings = viewModel.currentEffects ?: return
        val gainmB = subtractDbOffset(progress) * 200
        settings.setLoudnessEnhancerValue(gainmB)
        try {
            loudnessEnhancer?.apply {
                setTargetGain(settings.loudnessEnhancerValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Skip silence has no effect object on this screen. The change is stored in the settings, and
     * MediaPlayerManager is notified of the new state.
     */
    private fun onSkipSilenceChecked(buttonView: CompoundButton, isChecked: Boolean) {
        val settings = viewModel.currentEffects ?: return
        settings.withSkipSilenceEnabled(isChecked)
        MediaPlayerManager.notifySkipSilenceChanged(isChecked)
    }

    /**
     * Turning the boost on or off also recomputes the gain from the bar's current position, so the
     * stored value matches the bar even if it was never dragged. The gain and the enabled state
     * are then set on the effect.
     */
    private fun onAudioBoostChecked(buttonView: CompoundButton, isChecked: Boolean) {
        val settings = viewModel.currentEffects ?: return
        settings.withLoudnessEnhancerEnabled(isChecked)
        audioBoostSeekBar?.let {
            it.isEnabled = settings.isLoudnessEnhancerEnabled
            val progress = subtractDbOffset(it.progress)
            settings.setLoudnessEnhancerValue(progress * 200)
        }
        try {
            loudnessEnhancer?.apply {
                setTargetGain(settings.loudnessEnhancerValue)
                enabled = settings.isLoudnessEnhancerEnabled
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Keeps the bar's raw value and changes only its label. The offset is removed and each step
     * counts as 2 dB, which matches 200 mB per step in applyAudioBoost. Value 20 reads "0 dB", 30
     * reads "20 dB" and 10 reads "-20 dB".
     */
    private class DecibelTransformer : DiscreteSeekBar.NumericTransformer() {
        override fun transform(value: Int): Int {
            return value
        }

        override fun transformToString(value: Int): String {
            val valueInDb = subtractDbOffset(value)
            return "${valueInDb * 2} dB"
        }

        override fun shouldTransform(): Boolean {
            return true
        }
    }

    /**
     * The band sliders, nested rows included, and the preset spinner follow the switch, so they
     * cannot be moved while the equalizer is off.
     */
    private fun onEqualizerChecked(buttonView: CompoundButton, isChecked: Boolean) {
        val settings = viewModel.currentEffects ?: return
        settings.withEqualizerEnabled(isChecked)
        setChildrenEnabled(bandsLayout, isChecked)
        presetSpinner?.isEnabled = isChecked
        try {
            equalizer?.apply {
                enabled = settings.equalizerEnabled
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The strength bar is enabled only while bass boost is on.
     */
    private fun onBassBoostChecked(buttonView: CompoundButton, isChecked: Boolean) {
        val settings = viewModel.currentEffects ?: return
        settings.withBassBoostEnabled(isChecked)
        bassBoostSeekBar?.isEnabled = settings.isBassBoostEnabled
        try {
            bassBoost?.apply {
                enabled = settings.isBassBoostEnabled
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * super.onBackPressed runs first. The engine is then resynced and any owned effects are
     * released, so leaving by back discards unsaved edits to the playing audio.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        try {
            syncSettingsOnBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (ownsEffects) {
            releaseEffects()
        }
    }

    private fun syncSettingsOnBack() {
        
        // Matters only when this screen edited the engine's own effects, which needs an active
        // local player and matching media. viewModel.effectsName is treated as the saved settings
        // in JSON form. If it equals the engine's current JSON, nothing changed; otherwise it is
        // parsed, copied into the engine settings and reapplied to the effect objects.
        if (MediaPlayerManager.isLocalPlayerActive() 
            && viewModel.isEffectsMatched) {
            // Bring the settings of the playing engine in line with the saved settings.
            val engineSettings = AudioEffectsManager.audioEffects ?: return
            if (engineSettings.toJsonString() == viewModel.effectsName)
                return // no changes
            // parse a new settings object
            val settings = EqualizerSettings.parse(viewModel.effectsName) ?: return
            // copy the parsed settings into the engine settings
            engineSettings.copyFrom(settings)
            // reload effects objects so we can keep using them in this view
            equalizer = AudioEffectsManager.equalizer
            bassBoost = AudioEffectsManager.bassBoost
            loudnessEnhancer = AudioEffectsManager.loudnessEnhancer
            // reapply settings
            engineSettings.applyTo(
                equalizer = equalizer,
                bassBoost = bassBoost,
                loudnessEnhancer = loudnessEnhancer,
            )
        }
    }

    /**
     * Each effect is released in its own try, so a failure on one still lets the others be
     * released. The fields are set to null, so a second call, as in onDestroy after back, does
     * nothing.
     */
    private fun releaseEffects() {
        try {
            equalizer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        equalizer = null
        try {
            bassBoost?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        bassBoost = null
        try {
            loudnessEnhancer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        loudnessEnhancer = null
        Logger.i("Tempo audio effects released")
    }

    /**
     * OK and apply-to-current both save for the current media only.
     */
    private fun onOkClick(@Suppress("UNUSED_PARAMETER") view: View) {
        saveSettings(false)
    }

    private fun onCancelClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun onApplyCurrentClick(@Suppress("UNUSED_PARAMETER") view: View) {
        saveSettings(false)
    }

    /**
     * Answering yes saves for all media of the type; answering no just closes the dialog.
     */
    private fun showApplyAllDialog(@Suppress("UNUSED_PARAMETER") view: View) {
        ThemedDialogBuilder(this)
            .setMessage(R.string.apply_this_change_to_all_podcasts_)
            .setPositiveButton(R.string.yes, ApplyAllDialogListener(this))
            .setNegativeButton(R.string.no) { _, _ -> }
            .show()
    }

    private class ApplyAllDialogListener(private val activity: AudioEffectsActivity) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            activity.onApplyAllConfirmed(dialog, which)
        }
    }

    private fun onApplyAllConfirmed(
        @Suppress("UNUSED_PARAMETER") dialog: DialogInterface?,
        @Suppress("UNUSED_PARAMETER") which: Int
    ) {
        saveSettings(true)
    }

    private fun saveSettings(applyToAll: Boolean) {
        // Without an equalizer, nothing is saved and the screen stays open.
        if (equalizer == null) return
        try {
            // The equalizer's properties string is passed to the ViewModel before saving, and the
            // screen finishes even if saving throws.
            viewModel.updatePresetName(equalizer?.properties.toString())
            viewModel.saveAudioEffects(applyToAll)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }

    private fun bindSettings(settings: EqualizerSettings) {
        // A stored preset position outside the loaded presets falls back to 0; so does any
        // position when no presets were loaded.
        var position = settings.equalizerPresetPosition
        if (position >= presetNames.size || position < 0) {
            position = 0
        }
        presetSpinner?.setSelection(position)
        if (presetNames.isEmpty()) ViewUtils.setGone(presetSpinner)
        else ViewUtils.setVisible(presetSpinner)
        // Setting isChecked fires the switch listeners from setupEffects when the state changes.
        // Those write the same value back into currentEffects and the effect objects.
        simpleEqSwitch?.isChecked = settings.equalizerEnabled
        bassBoostSeekBar?.isEnabled = settings.isBassBoostEnabled
        bassBoostSeekBar?.progress = settings.bassBoostValue / 10
        bassBoostSwitch?.isChecked = settings.isBassBoostEnabled

        // Reverses applyAudioBoost: a gain of 1000 mB gives 5, shown at bar position 25. Integer
        // division drops any remainder, so 1100 mB also lands on 25.
        val boost = settings.loudnessEnhancerValue / 200
        audioBoostSeekBar?.isEnabled = settings.isLoudnessEnhancerEnabled
        audioBoostSeekBar?.setProgress(addDbOffset(boost))
        audioBoostSwitch?.isChecked = settings.isLoudnessEnhancerEnabled
        skipSilenceSwitch?.isChecked = settings.isSkipSilenceEnabled
        try {
            equalizer?.apply {
                enabled = settings.equalizerEnabled
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            rebuildBandSliders()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Sections for effects the device lacks are hidden, whatever the stored settings say.
        audioBoostLayout?.visibility = if (EffectSupport.isLoudnessEnhancerSupported) View.VISIBLE else View.GONE
        bassBoostLayout?.visibility = if (EffectSupport.isBassBoostSupported) View.VISIBLE else View.GONE
        equalizerLayout?.visibility = if (EffectSupport.isEqualizerSupported) View.VISIBLE else View.GONE
        // Applied after rebuildBandSliders because the newly created slider views start out
        // enabled.
        setChildrenEnabled(bandsLayout, settings.equalizerEnabled)
        presetSpinner?.isEnabled = settings.equalizerEnabled
    }

    /**
     * Recreates one label and one slider row per equalizer band from the equalizer's current
     * levels. The old views are cleared first, so with no equalizer the layout ends up empty.
     */
    private fun rebuildBandSliders() {
        bandsLayout?.removeAllViews()
        val equalizer = this.equalizer ?: return
        val numberOfBands = equalizer.numberOfBands
        // Band levels are in millibels, so a range of -1500 to 1500 shows as -15 and 15 after
        // dividing by 100.
        val minEQLevel = equalizer.getBandLevelRange()[0]
        val maxEQLevel = equalizer.getBandLevelRange()[1]
        Logger.d(
            "minEQLevel ${minEQLevel.toInt()}" +
                    " maxEQLevel ${maxEQLevel.toInt()}"
        )
        for (i in 0 until numberOfBands) {
            val bandIndex = i.toShort()
            val centerFreq = equalizer.getCenterFreq(bandIndex)
            // Center frequencies come in milliHertz: 60000 becomes "60Hz" and 14000000 becomes
            // "14kHz". Values of 1000 Hz and above are shown in kHz, truncated.
            val freqStr = if (centerFreq < 1000000) "${centerFreq / 1000}Hz" else "${centerFreq / 1000000}kHz"
            val freqText = TextView(this)
            freqText.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            freqText.gravity = Gravity.CENTER_HORIZONTAL
            freqText.text = freqStr
            bandsLayout?.addView(freqText)
            val seekBarRowLayout = LinearLayout(this)
            seekBarRowLayout.orientation = LinearLayout.HORIZONTAL

            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(4, 0, 4, 0)
            seekBarRowLayout.layoutParams = layoutParams

            val minDbText = TextView(this)
            minDbText.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            minDbText.text = getString(R.string._d_db, minEQLevel / 100)
            val maxDbText = TextView(this)
            maxDbText.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            maxDbText.text = getString(R.string._d_db, maxEQLevel / 100)
            val seekBarLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            seekBarLayoutParams.weight = 1.0f
            val bar = SeekBar(this)
            bar.layoutParams = seekBarLayoutParams
            // Seek bars start at 0, so levels are shifted by the minimum. With a range of -1500 to
            // 1500, max is 3000 and a level of 0 sits at progress 1500.
            bar.max = maxEQLevel - minEQLevel
            bar.progress = equalizer.getBandLevel(bandIndex) - minEQLevel
            bar.setOnSeekBarChangeListener(
                BandLevelListener(equalizer, bandIndex, minEQLevel)
            )
            seekBarRowLayout.addView(minDbText)
            seekBarRowLayout.addView(bar)
            seekBarRowLayout.addView(maxDbText)
            bandsLayout?.addView(seekBarRowLayout)
        }
    }

    /**
     * Maps a band slider back to a level by adding the minimum, so progress 1500 with minimum
     * -1500 sets the band to 0 mB. It writes only to the equalizer, not to the settings object.
     */
    private class BandLevelListener(
        private val equalizer: Equalizer,
        private val band: Short,
        private val minEQLevel: Short,
    ) : SeekBar.OnSeekBarChangeListener {

        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            try {
                val level = progress + minEQLevel
                equalizer.setBandLevel(band, level.toShort())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}
        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * Forwards settings emissions to the Activity. This class and the click and switch listener
     * classes below hold a reference to the Activity and contain no logic of their own.
     */
    private class SettingsObserver(
        private val activity: AudioEffectsActivity
    ) : Observer<EqualizerSettings?> {

        override fun onChanged(settings: EqualizerSettings?) {
            activity.onSettingsChanged(settings)
        }
    }

    private class ApplyAllClickListener(
        private val activity: AudioEffectsActivity,
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            activity.showApplyAllDialog(view)
        }
    }

    private class ApplyCurrentClickListener(
        private val activity: AudioEffectsActivity,
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            activity.onApplyCurrentClick(view)
        }
    }

    private class OkClickListener(
        private val activity: AudioEffectsActivity,
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.onOkClick(view)
        }
    }

    private class CancelClickListener(
        private val activity: AudioEffectsActivity,
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            activity.onCancelClick(view)
        }
    }

    private class EqualizerSwitchListener(
        private val activity: AudioEffectsActivity
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            activity.onEqualizerChecked(buttonView, isChecked)
        }
    }

    private class AudioBoostSwitchListener(
        private val activity: AudioEffectsActivity
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            activity.onAudioBoostChecked(buttonView, isChecked)
        }
    }

    private class BassBoostSwitchListener(
        private val activity: AudioEffectsActivity
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            activity.onBassBoostChecked(buttonView, isChecked)
        }
    }

    /**
     * The integer values are what the Intent extra carries; fromValue maps any unknown value to
     * Podcast.
     */
    enum class AudioEffectsMediaType(
        val value: Int
    ) {
        Podcast(0),
        Radios(1),
        Default(2);

        companion object {
            fun fromValue(v: Int) = values().find { it.value == v } ?: Podcast
        }
    }

    companion object {
        /**
         * Boost bar positions are decibel steps shifted by this amount, so negative gains get
         * non-negative positions; position 20 means no gain.
         */
        private const val OFF_SET_IN_DB = 20

        private fun addDbOffset(dB: Int): Int {
            return dB + OFF_SET_IN_DB
        }

        private fun subtractDbOffset(dB: Int): Int {
            return dB - OFF_SET_IN_DB
        }

        /**
         * Recurses into nested groups before setting each child, so every descendant view, not
         * just the direct children, takes the enabled state. The group itself is left unchanged.
         */
        private fun setChildrenEnabled(group: ViewGroup?, enabled: Boolean) {
            group ?: return
            val childCount = group.childCount
            for (i in 0 until childCount) {
                val child = group.getChildAt(i)
                if (child is ViewGroup) {
                    setChildrenEnabled(child, enabled)
                }
                child.isEnabled = enabled
            }
        }
    }
}
