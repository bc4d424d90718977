package msa.apps.podcastplayer.backup

import android.content.ContextWrapper
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.preference.PreferenceManager
import app.db.entity.Podcast
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Settings > Backup & restore: a zip made from the app's data brings a podcast and a setting back. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    @Test
    fun backupZipRestoresPodcastAndSettings() {
        val app = RuntimeEnvironment.getApplication()
        AppDatabaseDaos.podcastRepository.savePodcast(Podcast().apply {
            podUUID = "pod-backup"; title = "Backed up podcast"; subscribed = true
        }, false)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putInt("fastRewindTime", 42).commit()

        // The app's database where this JVM's Room instance keeps it (Robolectric gives each test its own data folder).
        val dbFile = File(AppDatabase.open(app).openHelper.writableDatabase.path!!)
        val context = object : ContextWrapper(app) { override fun getDatabasePath(name: String) = File(dbFile.parent, name) }
        val folder = File(app.filesDir, "backups").apply { mkdirs() }
        var result: BackupResult? = null
        DataBackupHelper(context).runBackup(BackupParams(false, false, true).apply { uri = Uri.fromFile(folder) },
            object : BackupCallback {
                override fun onSuccess(backupResult: BackupResult) { result = backupResult }
                override fun onFailure() {}
            })
        assertNotNull("backup failed", result)
        val zip = folder.listFiles()!!.single()

        // Data changed since: the podcast is gone, a setting differs.
        AppDatabase.open(app).openHelper.writableDatabase.execSQL("DELETE FROM Pod_R6 WHERE podUUID = ?", arrayOf("pod-backup"))
        prefs.edit().putInt("fastRewindTime", 5).commit()

        // The restore that the dialog's OK starts (before the app restarts itself).
        val restore = DataBackupHelper::class.java.getDeclaredMethod("restoreFromZip", Uri::class.java)
        restore.isAccessible = true
        assertEquals(true, restore.invoke(DataBackupHelper(context), Uri.fromFile(File(zip.path + ".zip").also { zip.renameTo(it) })))

        assertEquals(42, prefs.getInt("fastRewindTime", 0))
        SQLiteDatabase.openDatabase(dbFile.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT COUNT(*) FROM Pod_R6 WHERE podUUID = ?", arrayOf("pod-backup")).use {
                it.moveToFirst(); assertEquals(1, it.getInt(0))
            }
        }
    }
}
