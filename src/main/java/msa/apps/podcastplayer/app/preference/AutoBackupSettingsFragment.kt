/*
 * Runs the backup page: a backup now, a restore from a picked file, and the auto backup switch
 * with its location. Each action leaves through one of four result launchers; the backup actions
 * first ask, in chooseBackupPlace, for a device folder or Google Drive, and a Drive choice signs
 * in with the drive.file scope when needed before useDrive. driveForAutoBackup, set when Drive is
 * picked, tells useDrive whether to store a Drive location and schedule the work or to back up at
 * once. Changes to the schedule settings reschedule the work through WorkScheduler, and the
 * companion functions handle the clicks, the switch and the results.
 */
package msa.apps.podcastplayer.app.preference

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.backup.BackupParams
import msa.apps.podcastplayer.backup.DataBackupHelper
import msa.apps.podcastplayer.jobs.AutoBackupJob
import msa.apps.podcastplayer.jobs.WorkScheduler

/**
 * The backup and restore page: a backup now, a restore from a backup file, and the periodic auto
 * backup (switch, folder or Google Drive, interval, copies kept) that AutoBackupJob reads.
 */
@Suppress("UNCHECKED_CAST")
class AutoBackupSettingsFragment : BasePrefsFragment() {

    /**
     * All launchers are registered in field initializers, during the fragment's initialization, as
     * the Activity Result API requires.
     */
    private val exportLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ExportResultCallback(this) as ActivityResultCallback<ActivityResult>)
    private val importLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ImportResultCallback(this) as ActivityResultCallback<ActivityResult>)
    private val autoBackupLocationLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BackupResultCallback(this) as ActivityResultCallback<ActivityResult>)
    private val driveSignInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && isFragmentReady()) useDrive()
        }
    /** Whether the Drive sign-in under way picks the auto backup location (true) or backs up now. */
    private var driveForAutoBackup = false

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        // Fills in the XML defaults only for keys that have never been set, since readAgain is
        // false.
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_backup, false)
        addPreferencesFromResource(R.xml.prefs_backup)

        findPreference<Preference>("backupData")?.onPreferenceClickListener = ExportClickListener(this)
        findPreference<Preference>("restoreData")?.setOnPreferenceClickListener {
            importLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"))
            true
        }
        findPreference<Preference>("autoBackupLocationUriV2")?.onPreferenceClickListener = BackupLocationClickListener(this)
        val autoBackupSwitch = findPreference<SwitchPreferenceCompat>("autoBackup")
        autoBackupSwitch?.onPreferenceChangeListener = PreferenceChangeWithSwitch(this, autoBackupSwitch)

        // Called once by hand so the location summary is filled when the page opens, not only
        // after a change.
        onSharedPrefChanged(preferenceManager.sharedPreferences!!, "autoBackupLocationUriV2")
    }

    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        when (key) {
            "autoBackupLocationUriV2" -> findPreference<Preference>(key)?.summary =
                sharedPreferences.getString(key, null)
            // A new interval reschedules the periodic work if it runs.
            "autoBackupSchedule", "prefAutoBackupWifiOnly" -> WorkScheduler.scheduleAutoBackup(
                WorkScheduler.ScheduleAction.UpdateIfScheduled, !AutoBackupJob.isLocalDestination())
        }
    }

    private fun openFolderPicker(launcher: ActivityResultLauncher<Intent>) {
        // Asks for a folder tree; the result arrives at [launcher]'s callback.
        launcher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))
    }

    /** A folder on this device goes to [launcher]'s picker; Google Drive signs in with the drive.file scope first. */
    private fun chooseBackupPlace(launcher: ActivityResultLauncher<Intent>) {
        ThemedDialogBuilder(requireActivity())
            .setItems(arrayOf(getString(R.string.folder_on_this_device), getString(R.string.google_drive))) { _, which ->
                if (which == 0) {
                    openFolderPicker(launcher)
                } else {
                    // Kept across the sign-in round trip so useDrive knows which action started
                    // it.
                    driveForAutoBackup = launcher == autoBackupLocationLauncher
                    val account = GoogleSignIn.getLastSignedInAccount(requireContext())
                    // An account already holding the Drive scope skips the sign-in.
                    if (account != null && GoogleSignIn.hasPermissions(account, Scope(DRIVE_SCOPE))) {
                        useDrive()
                    } else {
                        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail().requestScopes(Scope(DRIVE_SCOPE)).build()
                        driveSignInLauncher.launch(GoogleSignIn.getClient(requireActivity(), options).signInIntent)
                    }
                }
            }
            .show()
    }

    /** The "GDrive" + folder id location AutoBackupJob reads, or a backup to Drive now. */
    private fun useDrive() {
        val prefs = preferenceManager.sharedPreferences!!
        // A missing folder id becomes an empty one, so the stored location still starts with
        // "GDrive".
        val folderId = prefs.getString("GDriveBackupFolderId", null).orEmpty()
        if (driveForAutoBackup) {
            prefs.edit().putString("autoBackupLocationUriV2", "GDrive$folderId").apply()
            findPreference<SwitchPreferenceCompat>("autoBackup")?.isChecked = true
            // Scheduled with true, as onSharedPrefChanged passes for a location that is not local.
            WorkScheduler.scheduleAutoBackup(WorkScheduler.ScheduleAction.Schedule, true)
        } else {
            val params = BackupParams(isGoogleDrive = true, isShowNotification = false, isWaitZippingFiles = false)
            params.folderId = folderId
            // Backs up to Drive now, into the stored folder id, without a notification.
            DataBackupHelper(requireActivity()).backupData(params)
        }
    }

    companion object {
        /**
         * Requested at sign-in and checked before a signed-in account is reused.
         */
        private const val DRIVE_SCOPE = "https://www.googleapis.com/auth/drive.file"

        @JvmStatic
        fun onExportClick(fragment: AutoBackupSettingsFragment, preference: Preference): Boolean {
            fragment.chooseBackupPlace(fragment.exportLauncher)
            return true
        }

        @JvmStatic
        fun onBackupLocationClicked(fragment: AutoBackupSettingsFragment, preference: Preference): Boolean {
            fragment.chooseBackupPlace(fragment.autoBackupLocationLauncher)
            return true
        }

        /** Turning auto backup on without a place asks for one first (a folder or Google Drive); the switch follows the pick. */
        @JvmStatic
        fun relayAutoBackupToggled(fragment: AutoBackupSettingsFragment, switchPreference: SwitchPreferenceCompat?,
                                   preference: Preference, newValue: Any?): Boolean {
            if (newValue == true) {
                val prefs = fragment.preferenceManager.sharedPreferences!!
                // A missing or empty location counts as none.
                if (prefs.getString("autoBackupLocationUriV2", null).isNullOrEmpty()) {
                    fragment.chooseBackupPlace(fragment.autoBackupLocationLauncher)
                    return false
                }
                WorkScheduler.scheduleAutoBackup(WorkScheduler.ScheduleAction.Schedule, !AutoBackupJob.isLocalDestination())
            } else {
                // Switching off cancels the work whatever the location is.
                WorkScheduler.scheduleAutoBackup(WorkScheduler.ScheduleAction.Cancel, false)
            }
            return true
        }

        @JvmStatic
        fun onExportActivityResult(fragment: AutoBackupSettingsFragment, result: ActivityResult) {
            val uri = result.data?.data
            // A canceled picker, a result without a uri or a fragment that is no longer ready ends
            // here without a backup.
            if (result.resultCode != Activity.RESULT_OK || uri == null || !fragment.isFragmentReady()) return
            val params = BackupParams(isGoogleDrive = false, isShowNotification = false, isWaitZippingFiles = false)
            params.uri = uri
            DataBackupHelper(fragment.requireActivity()).backupData(params)
        }

        @JvmStatic
        fun onImportActivityResult(fragment: AutoBackupSettingsFragment, result: ActivityResult) {
            val uri = result.data?.data
            if (result.resultCode != Activity.RESULT_OK || uri == null || !fragment.isFragmentReady()) return
            DataBackupHelper(fragment.requireActivity()).confirmRestore(uri)
        }

        /** The picked folder becomes the auto backup location, and auto backup is switched on. */
        @JvmStatic
        fun onBackupActivityResult(fragment: AutoBackupSettingsFragment, result: ActivityResult) {
            val uri = result.data?.data
            if (result.resultCode != Activity.RESULT_OK || uri == null || !fragment.isFragmentReady()) return
            // Persisting read and write access keeps the folder grant across restarts, so later
            // periodic backups can still write there without the picker.
            fragment.requireContext().contentResolver.takePersistableUriPermission(
                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            fragment.preferenceManager.sharedPreferences!!.edit()
                .putString("autoBackupLocationUriV2", uri.toString()).apply()
            fragment.findPreference<SwitchPreferenceCompat>("autoBackup")?.isChecked = true
            // A device folder is scheduled with false, unlike the Drive case in useDrive.
            WorkScheduler.scheduleAutoBackup(WorkScheduler.ScheduleAction.Schedule, false)
        }
    }
}
