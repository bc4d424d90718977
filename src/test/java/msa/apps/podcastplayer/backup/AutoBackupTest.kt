/*
 * Tests auto backup into a folder, started either by the "podcastrepublic.backup.action.start"
 * broadcast or by the Settings switch, plus the Google Drive choice on the backup rows. Jobs are
 * never run by WorkManager itself: queuedBackupJobs finds enqueued ones, and runJob builds their
 * WorkerParameters and calls doWork directly, then counts the new backup files in the folder. The
 * location is stored in "autoBackupLocationUriV2", as a file URI or "GDrive". The
 * "WM_AutoBackupJob" preference holds the ';'-joined URIs of earlier backups, which the job prunes
 * down to "autoBackupToKeep".
 */
package msa.apps.podcastplayer.backup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.work.Data
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.jobs.AutoBackupJob
import msa.apps.podcastplayer.app.preference.AppPreferencesActivity
import msa.apps.podcastplayer.app.preference.AutoBackupSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors

/** Auto backup into a folder: started by the automation broadcast, or scheduled from Settings > Backup. */
@RunWith(RobolectricTestRunner::class)
class AutoBackupTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    /**
     * Jobs are tagged with the job class name; only ENQUEUED ones count, so finished or cancelled
     * work from earlier runs is left out.
     */
    private fun queuedBackupJobs() = WorkManager.getInstance(app).getWorkInfosByTag(AutoBackupJob::class.java.name).get()
        .filter { it.state == WorkInfo.State.ENQUEUED }.map { it.id }

    /** Runs the queued job as WorkManager would; returns the backups it added to the folder. */
    private fun runJob(id: UUID, folder: File): List<String> {
        // Reflection takes the first declared constructor and passes arguments by position, so
        // this list must match that constructor's parameter order exactly.
        val params = WorkerParameters::class.java.constructors[0].newInstance(id, Data.EMPTY, emptyList<String>(),
            WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null) as WorkerParameters
        AutoBackupJob(app, params).doWork()
        shadowOf(Looper.getMainLooper()).idle()
        // Names starting with "backup_old" are the files a test made itself, so only backups
        // written by this run are returned; list() returns null if the folder is missing, and !!
        // then throws.
        return folder.list()!!.filter { it.startsWith("backup_") && !it.startsWith("backup_old") }
    }

    @Test
    fun startBroadcastWritesABackupIntoTheAutoBackupFolder() {
        val folder = File(app.filesDir, "auto-backups").apply { mkdirs() }
        prefs.edit().putString("autoBackupLocationUriV2", Uri.fromFile(folder).toString()).commit()

        // Snapshot of jobs already queued, so the set difference below isolates the one the
        // broadcast adds.
        val before = queuedBackupJobs()
        app.sendBroadcast(Intent("podcastrepublic.backup.action.start"))
        shadowOf(Looper.getMainLooper()).idle()

        // single() throws unless the broadcast queued exactly one new job.
        val job = (queuedBackupJobs() - before.toSet()).single()
        assertEquals(1, runJob(job, folder).size)
    }

    @Test
    fun switchingAutoBackupOnSchedulesItAndARunKeepsTheNewestCopies() {
        val folder = File(app.filesDir, "kept-backups").apply { mkdirs() }
        // Three earlier backups, oldest first, in the same order as the record written below.
        val old = (1..3).map { File(folder, "backup_old$it.zip").apply { writeText("old") } }
        // Keep 2, and record the three old files as earlier backups so the run has something to
        // prune.
        prefs.edit().putString("autoBackupLocationUriV2", Uri.fromFile(folder).toString()).putInt("autoBackupToKeep", 2)
            .putString("WM_AutoBackupJob", old.joinToString(";") { Uri.fromFile(it).toString() }).commit()

        // The theme is set before setup(), ahead of the settings fragment being added to this
        // activity.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_Light) }.setup().get()
        val page = AutoBackupSettingsFragment()
        // commitNow() attaches the fragment synchronously, so its preferences exist for the lookup
        // below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // A place is already stored, so the click turns auto backup on and schedules the unique
        // periodic work.
        page.findPreference<SwitchPreferenceCompat>("autoBackup")!!.performClick()

        // single() requires exactly one enqueued instance of the unique work.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("WM_AutoBackupJob").get().single { it.state == WorkInfo.State.ENQUEUED }
        // A run of the periodic work: the new backup is added and only the newest two old ones stay.
        assertEquals(1, runJob(work.id, folder).size)
        // With 3 old backups and 2 to keep, the first (oldest) is deleted and the other two
        // remain.
        assertFalse(old[0].exists())
        assertTrue(old[1].exists() && old[2].exists())
        // The record now lists the 2 kept backups plus the 1 new one: 3 entries.
        assertEquals(3, prefs.getString("WM_AutoBackupJob", "")!!.split(";").count { it.isNotEmpty() })
    }

    /** Backup and the auto backup location offer Google Drive: it goes through Google's sign-in, and the job's "GDrive" location follows. */
    @Test
    fun backupRowsOfferGoogleDriveThroughGoogleSignIn() {
        // Auto backup is already on, so choosing a location schedules the work asserted at the
        // end.
        prefs.edit().putBoolean("autoBackup", true).commit()
        val intent = Intent(app, AppPreferencesActivity::class.java)
            .putExtra(":android:show_fragment", AutoBackupSettingsFragment::class.java.name).putExtra(":android:no_headers", true)
        val host = Robolectric.buildActivity(AppPreferencesActivity::class.java, intent).setup().get()
        val page = host.supportFragmentManager.fragments.first { it is AutoBackupSettingsFragment } as AutoBackupSettingsFragment
        /** Taps [row], picks the [place]-th choice (a device folder, Google Drive); returns what opens. */
        fun pick(row: String, place: Int): Intent {
            // Opens the row's place dialog, picks an entry, runs queued work, then returns the
            // intent of the activity started for a result.
            page.findPreference<Preference>(row)!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, place, 0)
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(host).nextStartedActivityForResult.intent
        }
        // The device-folder choice opens the system folder picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick("backupData", 0).action)
        // Backup now on Drive, the sign-in given up: nothing is stored.
        val signIn = pick("backupData", 1)
        // Compared by simple class name, so only the sign-in activity's name is checked.
        assertEquals("SignInHubActivity", signIn.component!!.className.substringAfterLast('.'))
        // A cancelled sign-in with no data must leave the location unset.
        shadowOf(host).receiveResult(signIn, Activity.RESULT_CANCELED, null)
        assertNull(prefs.getString("autoBackupLocationUriV2", null))
        // The location on Drive, signed in: the job's Drive location, and the schedule.
        shadowOf(host).receiveResult(pick("autoBackupLocationUriV2", 1), Activity.RESULT_OK, Intent())
        // A completed sign-in on the location row stores "GDrive", and the job then treats the
        // destination as not local.
        assertEquals("GDrive", prefs.getString("autoBackupLocationUriV2", null))
        assertFalse(AutoBackupJob.isLocalDestination())
        // Passes if any instance of the unique work is still enqueued after the location change.
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("WM_AutoBackupJob").get().any { it.state == WorkInfo.State.ENQUEUED })
    }
}
