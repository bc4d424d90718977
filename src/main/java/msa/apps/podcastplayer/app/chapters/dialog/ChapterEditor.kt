/*
 * Chapter editing and seeking helpers for episodes, built around two chapter lists per episode:
 * the user-added end chapters and the full sorted chapter list. Each write copies the episode's
 * snapshots, changes both lists in step, sorts the full list and stores both through
 * EpisodeItemsUpdater under the episode's GUID. The add and edit dialogs show a position as a
 * clock string, parse it back when confirmed and hand the write to
 * AppCoroutineScope.runInBackground, printing any exception. The position helpers save progress
 * and then either seek the local player or save the player's current state.
 */
package msa.apps.podcastplayer.app.chapters.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import app.chapter.Chapter
import app.chapter.ChapterItem
import app.chapter.ChapterLoader
import app.chapter.ChapterType
import app.episode.model.EpisodeItemsUpdater
import app.episode.model.FeedEpisode
import app.episode.model.PlaylistEntry
import app.podcast.model.base.ListedItem
import app.asynctask.ActivityUtils
import app.playback.MediaPlayerManager
import app.playback.PlaybackUtility
import app.ids.AppSettingsManager
import app.task.AppCoroutineScope
import app.util4.StringHelper
import msa.apps.podcastplayer.app.dialogs.ThemedDialogBuilder
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import java.util.LinkedList

/**
 * Helpers for managing episode chapters: adding, editing and removing user chapters,
 * loading chapters into an episode and seeking playback to chapter positions.
 */
object ChapterEditor {
    /**
     * Appends a user chapter at position to both lists, and does nothing for a null episode. The
     * new chapter stays at the end of the unsorted end-chapter list, while the full list is
     * re-sorted by Chapter's natural ordering before both are saved.
     */
    private fun addChapterToEpisode(episode: ListedItem?, position: Long, title: String) {
        if (episode == null) {
            return
        }

        // Copying into a LinkedList keeps the add away from the snapshot collection itself; a
        // missing snapshot starts an empty list.
        val endChapters = episode.endChaptersSnapshot?.let { LinkedList(it) } ?: LinkedList<Chapter>()
        val chapter = ChapterItem(position, title)
        endChapters.add(chapter)

        val allChapters = episode.getAllChaptersSnapshot()?.let { LinkedList(it) } ?: LinkedList<Chapter>()
        allChapters.add(chapter)
        allChapters.sort()

        episode.getGuid().let { guid ->
            EpisodeItemsUpdater.saveEpisodeItems(guid, allChapters, endChapters)
        }
    }

    /**
     * Removes the chapter from both lists, saves them and returns the re-sorted full list so the
     * caller can show it, or null when episode is null. Removal uses Chapter equality, so a
     * chapter that is absent from a list leaves that list unchanged.
     */
    fun removeChapterFromEpisode(episode: ListedItem?, chapter: Chapter?): MutableList<Chapter>? {
        if (episode == null) {
            return null
        }

        val endChapters = episode.endChaptersSnapshot?.let { LinkedList(it) } ?: LinkedList<Chapter>()
        endChapters.remove(chapter)

        val allChapters = episode.getAllChaptersSnapshot()?.let { LinkedList(it) } ?: LinkedList<Chapter>()
        allChapters.remove(chapter)
        allChapters.sort()

        episode.getGuid().let { guid ->
            EpisodeItemsUpdater.saveEpisodeItems(guid, allChapters, endChapters)
        }

        return allChapters
    }

    /**
     * Returns the start of the chapter at index, or -1 when the list is null or the index is out
     * of range; for example, index 3 of a three-item list gives -1.
     */
    fun getChapterPosition(chapters: List<Chapter>?, index: Int): Long {
        return if (chapters != null && index >= 0 && index < chapters.size) {
            chapters[index].start
        } else {
            -1L
        }
    }

    /**
     * Same lookup against the episode's full chapter list; a null episode also gives -1.
     */
    fun getChapterPosition(episode: FeedEpisode?, index: Int): Long {
        if (episode == null) {
            return -1L
        }
        return getChapterPosition(episode.getAllChaptersSnapshot(), index)
    }

    /**
     * Rebuilds an episode's chapter list from a chapter source plus the user's end chapters. It
     * skips null episodes and those for which isAdded() is true. Only the first matching branch of
     * the when runs, and a load failure is printed and treated as having no file chapters.
     */
    fun updateEpisodeChapters(
        episode: FeedEpisode?,
        chapterUrl: Uri?,
        playUri: Uri?,
    ) {
        if (episode == null || episode.isAdded()) {
            return
        }

        var fileChapters: List<Chapter>? = null
        try {
            when {
                !ActivityUtils.isLocalFile(chapterUrl) -> {
                    fileChapters = ChapterLoader.loadChapters(
                        PRApplication.appContext,
                        chapterUrl
                    )
                }

                // Reached only when the chapter URL counts as a local file; stream chapters are
                // then read from the play URI, unless the episode is marked as YouTube.
                playUri != null && !episode.isYouTube() -> {
                    fileChapters = ChapterLoader.loadStreamChapters(playUri)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Merges file chapters with the end chapters and sorts them; for example, two file
        // chapters and one end chapter give a three-item list.
        val allChapters = LinkedList<Chapter>()
        if (!fileChapters.isNullOrEmpty()) {
            allChapters += fileChapters
        }
        episode.endChaptersSnapshot?.let { endChapters ->
            if (endChapters.isNotEmpty()) {
                allChapters += endChapters
            }
        }
        allChapters.sort()

        // The raw file chapters are passed alongside the merged list and stay null when nothing
        // was loaded or loading failed.
        EpisodeItemsUpdater.updateEpisodeItems(
            episode.getGuid(),
            allChapters,
            fileChapters
        )
    }

    /**
     * Shows the add-chapter dialog with pos prefilled as a clock string. The chapter is saved only
     * if both the title and position fields are non-empty when Add is pressed.
     */
    fun showAddChapterDialog(episode: ListedItem?, pos: Long, activityContext: Context) {
        if (episode == null) {
            return
        }
        val v = LayoutInflater.from(activityContext)
            .inflate(R.layout.add_chapter_mark_dlg, null)

        val chapterMarkPositionEntry = v.findViewById<EditText>(R.id.textView_chapter_mark_pos)
        chapterMarkPositionEntry.setText(StringHelper.formatClock(pos))
        val chapterMarkTitleEntry = v.findViewById<EditText>(R.id.editText_chapter_mark_title)

        val checkBoxUseDefaultChapterTitle =
            v.findViewById<CheckBox>(R.id.checkbox_use_default_chapter)
        // Holds the user's typed title while the default title is shown, so that unchecking the
        // box restores it with the cursor at its end. It stays null until the box is checked in
        // this dialog, so unchecking a box that started checked leaves the title field empty.
        var chapterTitle: String? = null
        if (AppSettingsManager.instance.isUseDefaultChapterTitle) {
            checkBoxUseDefaultChapterTitle.isChecked = true
            setDefaultChapterTitle(episode, activityContext, chapterMarkTitleEntry)
        }

        checkBoxUseDefaultChapterTitle
            .setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            if (isChecked) {
                //save the entered value
                chapterTitle = chapterMarkTitleEntry.text.toString()
                setDefaultChapterTitle(episode, activityContext, chapterMarkTitleEntry)
            } else {
                chapterMarkTitleEntry.setText(chapterTitle)
                chapterMarkTitleEntry.setSelection(
                    chapterTitle?.length ?: 0
                )
            }
            //save in app settings
            AppSettingsManager.instance.isUseDefaultChapterTitle = isChecked
        }

        val builder = ThemedDialogBuilder(activityContext)
        builder
            .setView(v)
            .setTitle(R.string.add_a_chapter)
            .setPositiveButton(R.string.add) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // This shadows the outer chapterTitle; only the field's current text is used here.
                val chapterTitle: String?
                val chapterMarkPosition: String?
                chapterTitle = chapterMarkTitleEntry.text.toString()
                if (chapterTitle.isEmpty()) return@setPositiveButton
                chapterMarkPosition = chapterMarkPositionEntry.text.toString()
                if (chapterMarkPosition.isEmpty()) return@setPositiveButton
                // parseDuration turns the clock text back into the position passed to
                // addChapterToEpisode, so an edited position field replaces pos.
                val position = StringHelper.parseDuration(chapterMarkPosition)

                // The database write goes through runInBackground, and its exceptions are printed
                // rather than shown to the user.
                AppCoroutineScope.runInBackground {
                    try {
                        addChapterToEpisode(episode, position, chapterTitle)
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }

        val dlg = builder.create()
        // Focuses the title field and asks for a visible soft keyboard before the dialog is shown.
        chapterMarkTitleEntry.requestFocus()
        dlg.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dlg.show()
    }

    /**
     * Handles a tap on the chapter at chapterIndex of the full list: user chapters open the edit
     * dialog, and other chapter types show a not-editable message. Returns false for a null
     * episode, a missing list or an out-of-range index, and true otherwise.
     */
    fun onChapterClicked(
        activityContext: Context,
        episode: ListedItem?,
        chapterIndex: Int,
    ): Boolean {
        if (episode == null) {
            return false
        }
        val allChapters = episode.getAllChaptersSnapshot()
        if (allChapters == null || chapterIndex < 0 || chapterIndex >= allChapters.size) {
            return false
        }
        val chapter = allChapters[chapterIndex]
        if (chapter.chapterType === ChapterType.UserChapter) {
            showEditChapterDialog(activityContext, episode, chapter)
        } else {
            ThemedDialogBuilder(activityContext)
                .setMessage(R.string.can_not_edit_this_chapter_only_user_added_chapters_are_editable_)
                .setPositiveButton(R.string.ok) { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .show()
        }
        return true
    }

    /**
     * Fills the title field with the chapter_d string for the next chapter number and selects all
     * of it, so typing replaces it. For example, an episode with 4 chapters gets the string
     * formatted with 5.
     */
    private fun setDefaultChapterTitle(
        episode: ListedItem,
        context: Context,
        chapterTitle: EditText,
    ) {
        val chapterCount = episode.getAllChaptersSnapshot()?.size ?: 0
        val defaultTitle = context.getString(R.string.chapter_d, chapterCount + 1)
        chapterTitle.setText(defaultTitle)
        chapterTitle.setSelection(0, defaultTitle.length)
    }

    /**
     * Shows the same layout prefilled with the chapter's start and title, where a null or empty
     * title leaves the field blank. On OK, the old chapter is replaced in both lists by a new
     * ChapterItem built from the fields, and both lists are saved in the background.
     */
    private fun showEditChapterDialog(context: Context, episode: ListedItem?, chapter: Chapter?) {
        if (chapter == null)
            return

        val layoutInflater = LayoutInflater.from(context)

        @SuppressLint("InflateParams") val v =
            layoutInflater.inflate(R.layout.add_chapter_mark_dlg, null)

        val chapterMarkPositionEntry = v.findViewById<EditText>(R.id.textView_chapter_mark_pos)
        chapterMarkPositionEntry.setText(StringHelper.formatClock(chapter.start))

        val chapterMarkTitleEntry = v.findViewById<EditText>(R.id.editText_chapter_mark_title)
        val chapterTitle = chapter.title
        if (chapterTitle != null && !chapterTitle.isEmpty()) {
            chapterMarkTitleEntry.setText(chapterTitle)
            chapterMarkTitleEntry.setSelection(0, chapterTitle.length)
        }

        val builder =
            ThemedDialogBuilder(context)

        builder
            .setView(v)
            .setTitle(R.string.edit_chapter)
            .setPositiveButton(R.string.ok) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
                // A failure while reading a field becomes an empty value, which ends the handler
                // without saving.
                val newTitle = try {
                    chapterMarkTitleEntry.text.toString()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    ""
                }
                if (newTitle.isEmpty()) return@setPositiveButton
                val chapterMarkPosition: String? = try {
                    chapterMarkPositionEntry.text.toString()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
                if (chapterMarkPosition.isNullOrEmpty()) return@setPositiveButton
                val position = StringHelper.parseDuration(chapterMarkPosition)
                val newChapter: Chapter = ChapterItem(position, newTitle)

                AppCoroutineScope.runInBackground {
                    try {
                        if (episode == null) {
                            return@runInBackground
                        }
                        val endChapters =
                            episode.endChaptersSnapshot?.let { LinkedList(it) } ?: LinkedList<Chapter>()
                        // Removal is by equality, and the end-chapter list is not sorted, so the
                        // edited chapter moves to its end.
                        endChapters.remove(chapter)
                        endChapters.add(newChapter)

                        // Without a full chapter list the edited user chapters are used
                        val allChapters: MutableList<Chapter> = episode.getAllChaptersSnapshot()?.also {
                            // The same remove-then-add is applied to the full list when a snapshot
                            // exists, and the sort below places it by its new position.
                            it.remove(chapter)
                            it.add(newChapter)
                        } ?: endChapters
                        allChapters.sort()

                        episode.getGuid().let { guid ->
                            EpisodeItemsUpdater.saveEpisodeItems(guid, allChapters, endChapters)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }

        builder.create().show()
    }

    /**
     * Saves playPosition as the episode's play position, with a progress value from
     * calcProgressPercent. It then seeks the local player if that player is active, or otherwise
     * saves the player's state for its current item. Nothing happens when playableLength is zero
     * or negative.
     */
    fun updateDownloadProgress(
        guid:String?,
        itemTitle: String?,
        playableLength: Long,
        playPosition: Long
    ) {

        if (playableLength <= 0) {
            return
        }
        // In thousandths, as the playProgress column holds it. For example, 30000
        // of 120000 gives 250.
        val percentage = PlaybackUtility.calcProgressPercent(playPosition, playableLength)
        PlaybackUtility.savePlayPositionAsync(itemTitle, guid, playPosition, percentage, true)
        val player = MediaPlayerManager
        if (player.isLocalPlayerActive()) {
            player.seekTo(playPosition)
        } else {
            player.saveState(player.currentItem)
        }
    }

    /**
     * An active local player seeks straight to progress. Otherwise the position and progress are
     * saved for the episode, titled from title2 when the episode is a PlaylistEntry and null when
     * it is not, and the player state is saved. Nothing happens unless getPubDate() returns a
     * positive value.
     */
    fun updatePlaybackProgress(episode: ListedItem, progress: Long) {
        val guid = episode.getGuid()
        val length = episode.getPubDate()
        if (length > 0) {
            val player = MediaPlayerManager
            if (player.isLocalPlayerActive()) {
                player.seekTo(progress)
            } else {
                val percentage = PlaybackUtility.calcProgressPercent(progress, length)
                PlaybackUtility.savePlayPositionAsync(
                    (episode as? PlaylistEntry)?.title2,
                    guid,
                    progress,
                    percentage,
                    true
                )
                player.saveState(player.currentItem)
            }
        }
    }

    /**
     * Adds a chapter, in the background, to the stored episode with this id, using the next
     * chapter_d title; an unknown id ends without any change. The position comes from the player's
     * fallbackPosition when the local player is active, and from episode.getLastUpdated()
     * otherwise.
     */
    fun addChapterInBackground(
        episodeId: String
    ) {
        AppCoroutineScope.runInBackground {
            try {
                val episode = AppDatabaseDaos.episodeQueries
                    .getEpisode(episodeId) ?: return@runInBackground
                val player = MediaPlayerManager
                val position =
                    if (player.isLocalPlayerActive()) player.fallbackPosition else episode.getLastUpdated()
                val chapterTitle = PRApplication.appContext.getString(
                    R.string.chapter_d,
                    (episode.getAllChaptersSnapshot()?.size ?: 0) + 1
                )
                addChapterToEpisode(episode, position, chapterTitle)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
