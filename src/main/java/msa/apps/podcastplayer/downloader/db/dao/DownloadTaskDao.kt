/*
 * Declares the data-access operations on stored download tasks: lookups by uuid, uuid list or
 * status, updates of single fields (status, control, fail count, priority, URIs), and bulk insert,
 * update and delete. DownloadTaskChunks calls the list-taking deleteTasks, getTasksByUuids,
 * findExistingUuids and updatePriority with slices of at most 990 ids and joins the results in
 * slice order. updateFileUri and clearFileUris are keyed by file URI instead of uuid.
 */
package msa.apps.podcastplayer.downloader.db.dao

import app.feed.dedup.PlaybackLevel
import msa.apps.podcastplayer.downloader.db.DownloadControl
import msa.apps.podcastplayer.downloader.db.entity.DownloadTask

interface DownloadTaskDao {
    fun getTaskByUuid(uuid: String): DownloadTask?

    fun getTasksByUuids(uuids: List<String>): List<DownloadTask>

    fun getAllUuids(): List<String>

    fun getAllTasks(): List<DownloadTask>

    fun findExistingUuids(uuids: List<String>): List<String>

    fun getTasksWithStatus(status: Int): List<DownloadTask>

    fun updatePriority(uuids: List<String>, priority: PlaybackLevel)

    fun updateStatus(uuid: String, status: Int)

    fun updateFileUri(oldFileUri: String, newFileUri: String)

    fun updateUri(uuid: String, uri: String)

    fun updateStatusControlAndFailCount(uuid: String, status: Int, failCount: Int, control: DownloadControl)

    fun updateFailCount(uuid: String, failCount: Int)

    fun updateStatusAndControl(uuid: String, status: Int, control: DownloadControl)

    fun insertTask(task: DownloadTask)

    fun insertTasks(tasks: List<DownloadTask>)

    fun updateTask(task: DownloadTask)

    fun updateTasks(tasks: List<DownloadTask>)

    fun deleteTask(task: DownloadTask)

    fun deleteTasks(uuids: List<String>)

    fun clearFileUris(fileUris: List<String>)

    fun hasTaskWithStatus(status: Int): Boolean
}
