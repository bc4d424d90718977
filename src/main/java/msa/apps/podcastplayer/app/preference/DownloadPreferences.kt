/*
 * Shows and edits the download settings screen. It covers auto and smart download counts, the
 * allowed download hours, how many downloads to keep, charging-only downloading, delayed removal
 * of deleted downloads, and the download folder. onSharedPrefChanged rebuilds a preference's
 * summary from stored values, and each edit handler calls it after saving. Choosing a folder goes
 * through openDirectoryPicker, then handleDirectoryResult, then applyDownloadDirectory. If no
 * picker app exists, setFallbackDownloadDirectory is used instead. A folder change then either
 * queues a job to move existing files or restarts the downloader so pending downloads resume in
 * the new place.
 */
package msa.apps.podcastplayer.app.preference

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.Spinner
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.itunestoppodcastplayer.app.R
import app.download.DownloadManager
import app.download.DownloadTrigger
import app.ids.AppSettingsManager
import app.podcast.playtask.DownloadReconciler
import app.util3.DocumentIntents
import app.util3.UriPermissionUtil
import app.task.AppCoroutineScope
import app.util4.log.Logger
import app.storage.document.DocumentPathResolver
import msa.apps.podcastplayer.app.dialogs.ClickNumberPickerDialog
import msa.apps.podcastplayer.app.dialogs.NumberPadDialog
import msa.apps.podcastplayer.app.dialogs.SmartDownloadDialog
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.downloader.services.DownloadService
import msa.apps.podcastplayer.jobs.MovingDownloadsJob
import msa.apps.podcastplayer.jobs.WorkScheduler
import msa.apps.podcastplayer.receivers.PowerConnectionReceiver
import java.util.Locale

class DownloadPreferences : BasePrefsFragment() {

    /**
     * Registered as a field initializer because androidx requires result launchers to be
     * registered before the fragment is created. Every picker result is routed to
     * handleDirectoryResult.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> handleDirectoryResult(result) }

    /**
     * Rebuilds the summary of the preference named by key from the saved values; keys with no
     * matching preference on this screen are ignored. The branches are tested in order, so the
     * "keepDownloadLimit" ListPreference branch comes before the folder and keep-count branches.
     * If either of those keys were a ListPreference, it would fall into that branch and never
     * reach its own.
     */
    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        val convertPreference = findPreference<Preference>(key) ?: return

        if (convertPreference.key == "autoDownloadSize") {
            val sizeInt = sharedPreferences.getInt("autoDownloadSize", 0)
            // Zero means auto download is off; any positive count is put into the localized
            // template, e.g. 3 gives "up to 3 most recent episodes".
            if (sizeInt == 0) {
                convertPreference.setSummary(R.string.disabled)
            } else {
                val strV = getString(R.string.automatically_download_up_to_d_most_recent_episodes_when_new_episodes_are_retrieved)
                convertPreference.summary = String.format(strV, sizeInt)
            }
        } else if (convertPreference.key == "smartDownloadSize") {
            val sizeInt = sharedPreferences.getInt("smartDownloadSize", 0)
            // The sign picks the direction and the magnitude is shown. For example, -5 reads as
            // five older unplayed episodes, 5 as five newer ones, and 0 as disabled.
            if (sizeInt == 0) {
                convertPreference.setSummary(R.string.disabled)
            } else if (sizeInt < 0) {
                convertPreference.summary = getString(R.string.auto_download_up_to_d_older_and_unplayed_episodes_from_current_playing_podcast, -sizeInt)
            } else {
                convertPreference.summary = getString(R.string.auto_download_up_to_d_newer_and_unplayed_episodes_from_current_playing_podcast, sizeInt)
            }
        } else if (convertPreference.key == "allowDownloadAnyTime") {
            val anyTime = sharedPreferences.getBoolean("allowDownloadAnyTime", true)
            // Stored hours are zero-based spinner positions shown one-based, so a stored 0 renders
            // as "1:00" and 23 as "24:00".
            val startHour = "${sharedPreferences.getInt("allowDownloadFrom", 0) + 1}:00"
            val endHour = "${sharedPreferences.getInt("allowDownloadTo", 0) + 1}:00"
            if (anyTime) {
                convertPreference.setSummary(R.string.allow_to_download_at_any_time)
            } else {
                convertPreference.summary = getString(R.string.allow_to_download_between_selected_time) + " [$startHour - $endHour]"
            }
        } else if (convertPreference is ListPreference) {
            when (convertPreference.key) {
                "keepDownloadLimit" -> convertPreference.setSummary(convertPreference.entry)
            }
        } else if (convertPreference.key == "downloadDirectoryUriV2") {
            // Starts empty, so if decoding throws, the summary shows only the label prefix. When
            // the decoder returns null, the raw URI string is shown instead.
            var downloadDir: String? = ""
            if (AppSettingsManager.downloadDirectoryUri != null) {
                try {
                    downloadDir = DocumentPathResolver.getDecodedPath(requireAppContext(), AppSettingsManager.downloadDirectoryUri!!.toUri()) ?: AppSettingsManager.downloadDirectoryUri
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            convertPreference.summary = getString(R.string.pref_downloadLocation) + downloadDir
        } else if (convertPreference.key == "globalKeepDownload") {
            var fmt = getString(R.string.keep_all_downloads)
            // Zero or less means every download is kept. Locale.US keeps the number in Western
            // digits whatever the device locale is.
            if (AppSettingsManager.globalKeepDownload > 0) {
                fmt = String.format(Locale.US, getString(R.string.keep_latest_x_downloads_for_each_podcast), AppSettingsManager.globalKeepDownload)
            }
            convertPreference.summary = fmt
        }
    }

    /**
     * setDefaultValues with readAgain false writes XML defaults only if they were never applied
     * before, so user choices survive. The five summaries are filled once here because later
     * updates come only from explicit onSharedPrefChanged calls in the handlers below.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val activityContext: Context = requireContext()
        PreferenceManager.setDefaultValues(activityContext, R.xml.prefs_downloads, false)
        addPreferencesFromResource(R.xml.prefs_downloads)
        val prefs = preferenceManager.sharedPreferences
        onSharedPrefChanged(prefs, "downloadDirectoryUriV2")
        onSharedPrefChanged(prefs, "globalKeepDownload")
        onSharedPrefChanged(prefs, "autoDownloadSize")
        onSharedPrefChanged(prefs, "smartDownloadSize")
        onSharedPrefChanged(prefs, "allowDownloadAnyTime")

        // Opens a dialog with an any-time radio button and a from/to pair of hour spinners, both
        // preset from the stored values.
        findPreference<Preference>("allowDownloadAnyTime")?.setOnPreferenceClickListener {
            val anyTime = prefs.getBoolean("allowDownloadAnyTime", true)
            val from = prefs.getInt("allowDownloadFrom", 0)
            val to = prefs.getInt("allowDownloadTo", 0)

            val builder = LayoutInflater.from(requireContext()).inflate(R.layout.time_range_picker, null)
            val anyTimeRadioButton = builder.findViewById<RadioButton>(R.id.radioButton_any_time)
            val selectTimeRangeButton = builder.findViewById<RadioButton>(R.id.radioButton_time_range)
            val timeFromSpinner = builder.findViewById<Spinner>(R.id.spinner_time_from)
            val timeToSpinner = builder.findViewById<Spinner>(R.id.spinner_time_to)
            anyTimeRadioButton.isChecked = (anyTime)
            selectTimeRangeButton.isChecked = (anyTime.not())
            timeFromSpinner.setSelection(from)
            timeToSpinner.setSelection(to)
            // These two listeners keep the radio buttons mutually exclusive. The echo stops after
            // one hop because setChecked notifies only when the state actually changes.
            anyTimeRadioButton.setOnCheckedChangeListener { _, isChecked ->
                selectTimeRangeButton.isChecked = !isChecked
            }
            selectTimeRangeButton.setOnCheckedChangeListener { _, isChecked ->
                anyTimeRadioButton.isChecked = !isChecked
            }

            ThemedDialogBuilder(requireActivity())
                .setTitle(R.string.allowed_download_time)
                .setView(builder)
                .setPositiveButton(R.string.ok) { _, _ ->
                    if (selectTimeRangeButton.isChecked) {
                        Logger.log("select time from ${timeFromSpinner.selectedItem} to ${timeToSpinner.selectedItem}")
                        val selectTimeFrom = timeFromSpinner.selectedItemPosition
                        val selectTimeTo = timeToSpinner.selectedItemPosition
                        // An equal start and end hour is refused: an error dialog is shown and
                        // nothing is saved. For example, from 3 and to 3 leaves the previous
                        // setting in place.
                        if (selectTimeFrom == selectTimeTo) {
                            ThemedDialogBuilder(requireActivity())
                                .setTitle(R.string.allowed_download_time)
                                .setMessage(R.string.error_start_time_and_end_time_can_not_be_same_)
                                .setPositiveButton(R.string.close) { _, _ -> }
                                .show()
                            return@setPositiveButton
                        }
                        // From and to are saved as spinner positions together with the any-time
                        // flag set to false. apply() updates the in-memory values at once, so the
                        // summary refresh on the next line already sees them.
                        val editor: SharedPreferences.Editor = prefs.edit()
                        editor.putBoolean("allowDownloadAnyTime", false)
                        editor.putInt("allowDownloadFrom", selectTimeFrom)
                        editor.putInt("allowDownloadTo", selectTimeTo)
                        editor.apply()
                        onSharedPrefChanged(prefs, "allowDownloadAnyTime")
                    } else {
                        val editor: SharedPreferences.Editor = prefs.edit()
                        editor.putBoolean("allowDownloadAnyTime", true)
                        editor.apply()
                        onSharedPrefChanged(prefs, "allowDownloadAnyTime")
                    }
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
            // Returning false means the click is not reported as consumed. The dialog is shown
            // either way.
            false
        }

        findPreference<Preference>("downloadDirectoryUriV2")?.setOnPreferenceClickListener {
            ThemedDialogBuilder(requireActivity())
                .setTitle(R.string.download_location)
                .setMessage(getString(R.string.pref_download_location_select_prompt_message))
                .setPositiveButton(R.string.got_it) { _, _ -> openDirectoryPicker() }
                .show()

            false
        }

        // Turning the switch on registers the power-connection receiver and turning it off
        // unregisters it; the value is also copied into AppSettingsManager. Returning true lets
        // the preference store the new value, including non-Boolean values, which skip the block
        // above.
        findPreference<Preference>("downloadOnChargingOnly")?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue is Boolean) {
                if (newValue) {
                    PowerConnectionReceiver.register()
                } else {
                    PowerConnectionReceiver.unregister()
                }
                AppSettingsManager.downloadOnChargingOnly = newValue
            }
            true
        }

        findPreference<Preference>("globalKeepDownload")?.setOnPreferenceClickListener {
            // On the number pad, zero is shown as "keep all downloads". Any other value is
            // formatted as "keep latest N downloads".
            NumberPadDialog()
                .withInitialValue(AppSettingsManager.globalKeepDownload)
                .withZeroTextRes(R.string.keep_all_downloads)
                .withFormatRes(R.string.keep_latest_x_downloads_for_each_podcast)
                .withNeutralTextRes(R.string.select_all)
                .withListener { value ->
                    AppSettingsManager.globalKeepDownload = value
                    // The global value is saved and its summary refreshed before asking whether to
                    // push the same value to every podcast. Choosing No leaves the per-podcast
                    // settings untouched.
                    onSharedPrefChanged(prefs, "globalKeepDownload")
                    ThemedDialogBuilder(requireActivity())
                        .setTitle(R.string.keep_downloads)
                        .setMessage(R.string.apply_this_change_to_all_podcasts_)
                        .setPositiveButton(R.string.yes) { _, _ ->
                            AppCoroutineScope.runInBackground {
                                AppDatabaseDaos.podcastSettingsRepository.setVolumeBoost(value)
                            }
                        }.setNegativeButton(R.string.no) { _, _ -> }
                        .show()
                }
                .show(parentFragmentManager, "keep_download_fragment_dlg")
            false
        }

        findPreference<Preference>("autoDownloadSize")?.setOnPreferenceClickListener {
            // The current count fills the dialog message, and the value formatter relabels it live
            // while the picker moves. Any value at or below 0 is shown as disabled.
            val sizeInt = prefs.getInt("autoDownloadSize", 0)
            val msg = if (sizeInt > 0) {
                getString(R.string.automatically_download_up_to_d_most_recent_episodes_when_new_episodes_are_retrieved, sizeInt)
            } else {
                getString(R.string.disabled)
            }
            val autoDownloadSizeDialog = ClickNumberPickerDialog()
                .setInitialValue(sizeInt)
                .setTitle(getString(R.string.auto_download))
                .setMessage(msg)
                .setOnValueSelected { v ->
                    onSharedPrefChanged(prefs, "autoDownloadSize")
                    // The picked float is truncated to an int before it is stored.
                    val editor: SharedPreferences.Editor = prefs.edit()
                    editor.putInt("autoDownloadSize", v.toInt())
                    editor.apply()
                    ThemedDialogBuilder(requireActivity())
                        .setTitle(R.string.auto_download)
                        .setMessage(R.string.apply_this_change_to_all_podcasts_)
                        .setPositiveButton(R.string.yes) { _, _ ->
                            AppCoroutineScope.runInBackground {
                                // Choosing Yes writes the same truncated count to every podcast on
                                // a background coroutine, off the UI thread.
                                AppDatabaseDaos.podcastSettingsRepository.setRowLimit(v.toInt())
                            }
                        }.setNegativeButton(R.string.no) { _, _ -> }
                        .show()
                }.setValueFormatter { value ->
                    if (value > 0.0F) {
                        getString(R.string.automatically_download_up_to_d_most_recent_episodes_when_new_episodes_are_retrieved, value.toInt())
                    } else {
                        getString(R.string.disabled)
                    }
                }
            autoDownloadSizeDialog.show(parentFragmentManager, "autoDownloadSize_dlg")
            true
        }

        findPreference<Preference>("smartDownloadSize")?.setOnPreferenceClickListener {
            // The picker allows -20 to 20, where negative values mean older episodes and positive
            // values mean newer ones. The loop checkbox starts from the saved flag.
            SmartDownloadDialog()
                .withPickerValue(AppSettingsManager.smartDownloadSize)
                .withUpperLimit(20)
                .withMinValue(-20)
                .withCheckedByDefault(AppSettingsManager.isSmartDownloadLoop)
                .withListener { value, loop ->
                    onSharedPrefChanged(prefs, "smartDownloadSize")
                    // The count and the loop flag are saved together, and both are passed on when
                    // the change is applied to all podcasts.
                    AppSettingsManager.setSmartDownload(value, loop)
                    ThemedDialogBuilder(requireActivity())
                        .setTitle(R.string.auto_download)
                        .setMessage(R.string.apply_this_change_to_all_podcasts_)
                        .setPositiveButton(R.string.yes) { _, _ ->
                            AppCoroutineScope.runInBackground {
                                AppDatabaseDaos.podcastSettingsRepository.setPodcastFlag(value, loop)
                            }
                        }.setNegativeButton(R.string.no) { _, _ -> }
                        .show()
                }
                .show(parentFragmentManager, "smartDownloadSize_dlg")
            true
        }

        // Delayed download remove.
        findPreference<Preference>("delayedDownloadRemove")?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue is Boolean) {
                // Switching this on schedules the periodic removal work. Switching it off cancels
                // that work and then, in the background, removes right away every download UUID
                // the helper returns for the current time.
                if (newValue) {
                    WorkScheduler.scheduleRemoveDeletedDownload(WorkScheduler.ScheduleAction.Schedule)
                } else {
                    WorkScheduler.scheduleRemoveDeletedDownload(WorkScheduler.ScheduleAction.Cancel)
                    AppCoroutineScope.runInBackground {
                        try {
                            val downloadIds =
                                AppDatabaseDaos.downloadDbHelper.getUUIDsForTime(System.currentTimeMillis())
                            if (downloadIds.isNotEmpty()) {
                                DownloadManager.removeDownloads(
                                    episodeUUIDs = downloadIds,
                                    removeNow = true,
                                    trigger = DownloadTrigger.DelayedDeletion
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            true
        }
    }

    /**
     * Ignores a cancelled picker and results that arrive when isFragmentReady() is false. A result
     * with no URI is dropped as well.
     */
    private fun handleDirectoryResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK || isFragmentReady().not()) {
            return
        }
        val data = result.data
        val uri = data?.data ?: return
        // Document URIs from the system Downloads provider are refused. On OK the picker opens
        // again, so the user stays in the choose-a-folder loop until they pick another folder or
        // cancel.
        if (DocumentPathResolver.isDownloadsDocumentUri(uri)) {
            ThemedDialogBuilder(requireActivity())
                .setTitle(R.string.download_location)
                .setMessage(
                    Html.fromHtml(
                        getString(R.string.downloads_can_not_be_used_as_download_directory_please_select_a_directory_on_internal_storage_or_sd_card)
                    )
                )
                .setPositiveButton(R.string.ok) { _, _ ->
                    if (isFragmentReady().not()) {
                        return@setPositiveButton
                    }
                    openDirectoryPicker()
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .show()
            return
        }
        // The persistable grant is taken before the folder is applied, so the app can still read
        // and write the tree after a restart.
        UriPermissionUtil.takePersistablePermission(uri)

        applyDownloadDirectory(uri)
        Logger.log("download saf picked: $uri")
    }

    /**
     * The current folder is used as the picker's starting point, unless it is a Downloads document
     * URI, which this screen refuses. In that case no starting point is passed.
     */
    private fun openDirectoryPicker() {
        var initialUriStr = AppSettingsManager.downloadDirectoryUri
        if (initialUriStr.isNullOrEmpty().not()) {
            try {
                val initialUri = Uri.parse(initialUriStr)
                if (DocumentPathResolver.isDownloadsDocumentUri(initialUri)) {
                    initialUriStr = null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            // Devices without a document-tree picker throw ActivityNotFoundException, and the
            // app-specific external files folder is used instead.
            val intent = DocumentIntents.createOpenTreeIntent(initialUriStr)
            activityResultLauncher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            setFallbackDownloadDirectory()
        }
    }

    private fun setFallbackDownloadDirectory() {
        try {
            val context = requireContext()
            // Only the first entry of the external files directories is used, wrapped as a file
            // URI. Any failure, such as a null entry, is caught and nothing is changed.
            val fileList = context.getExternalFilesDirs(null)
            if (fileList != null && fileList.isNotEmpty()) {
                val dir = Uri.fromFile(fileList[0])
                applyDownloadDirectory(dir)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun applyDownloadDirectory(uri: Uri) {
        try {
            val prefs: SharedPreferences = preferenceManager.sharedPreferences
            val appSettings = AppSettingsManager
            val prevStr = appSettings.downloadDirectoryUri
            val newStr = uri.toString()
            // changed is true when the new URI string equals the previous one. The move prompt
            // below therefore appears only when a previous folder exists and differs from the new
            // one.
            val changed = (prevStr == newStr)

            val resolver = DocumentPathResolver
            val context = requireAppContext()
            // If no document wrapper can be obtained for the URI, nothing is saved and no
            // downloader action happens.
            val dw = resolver.getCachedDocumentFile(context, uri)
            if (dw != null) {
                // The DownloadManager folder is set first, then the saved setting, then the
                // summary refresh, so the summary reads the new URI.
                DownloadManager.setDownloadDirectory(dw)
                appSettings.setDownloadDirectoryUri(newStr)
                onSharedPrefChanged(prefs, "downloadDirectoryUriV2")
                // Keeps the media scanner out of the download directory.
                dw.createFile("application/data", ".nomedia")

                // Clears failed download states in the background so downloads that failed on the
                // old location can run again.
                resetStorageAccessError()

                if (prevStr != null && !changed) {
                    val prevUri = prevStr.toUri()
                    val context = requireAppContext()
                    // Both paths are decoded only for the dialog text. The work job receives the
                    // raw URI strings.
                    val newDir = resolver.getDecodedPath(context, uri)
                    val oldDir = resolver.getDecodedPath(context, prevUri)
                    ThemedDialogBuilder(requireActivity())
                        .setTitle(R.string.moving_downloads)
                        .setMessage(getString(R.string.move_all_files_from_s_to_the_new_download_directory_s, oldDir, newDir))
                        .setPositiveButton(R.string.yes) { _, _ ->
                            moveDownloadFiles(prevStr, newStr)
                        }.setNegativeButton(R.string.no) { _, _ ->
                            startDownloadMonitorTask()
                        }.show()
                } else {
                    startDownloadMonitorTask()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun resetStorageAccessError() {
        AppCoroutineScope.runInBackground {
            try {
                AppDatabaseDaos.downloadDbHelper.resetFailedStatus()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hands the old and new folder URIs to MovingDownloadsJob under the keys "oldDirUri" and
     * "newDirUri". The request is tagged "MovingDownloadsJob", so it can be found by that tag. The
     * application context is used because WorkManager outlives this fragment.
     */
    private fun moveDownloadFiles(fromDirectory: String, toDirectory: String) {
        if (isFragmentReady().not())
            return
        val context: Context = requireAppContext()
        val data: Data = Data.Builder()
            .putAll(
                mapOf(
                    "oldDirUri" to fromDirectory,
                    "newDirUri" to toDirectory,
                )
            ).build()
        val request: OneTimeWorkRequest = OneTimeWorkRequestBuilder<MovingDownloadsJob>()
            .setInputData(data)
            .addTag("MovingDownloadsJob")
            .build()
        WorkManager.getInstance(context).enqueue(request)
    }

    /**
     * On a background coroutine, refreshes the download records first and then starts
     * DownloadService with the resume action and the flag for all downloads. The order lets the
     * resumed service see the refreshed records, and any failure is only printed.
     */
    private fun startDownloadMonitorTask() {
        AppCoroutineScope.runInBackground {
            try {
                val context: Context = requireAppContext()
                val reconciler = DownloadReconciler()
                reconciler.refreshDownloads(context, true)
                val intent = Intent(context, DownloadService::class.java).apply {
                    action = "msa_downloader_request_resume"
                    putExtra("msa_downloader_extra_all_downloads", true)
                }
                DownloadService.startDownloadService(context, intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
