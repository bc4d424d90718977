/*
 * Shows the now-playing episode's chapters in a sliding player panel and handles taps, long
 * presses, adding and removing chapters. Each now-playing episode emission feeds its UUID to the
 * view model, which loads the episode item; bindChapterSource then shows that item's chapters.
 * Playback's current chapter marks the selected row, and PanelEvents reports whether the panel is
 * expanded. The adapter and views are created in onCreateView and onViewCreated and released in
 * onDestroyView.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.asynctask.executeAsyncTask
import app.chapter.Chapter
import app.episode.model.QueueItem
import app.playback.model.PlaybackLiveData
import app.ids.AppSettingsManager
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.chapters.dialog.ChapterChangeListener
import msa.apps.podcastplayer.app.chapters.dialog.ChapterEditor
import msa.apps.podcastplayer.app.chapters.dialog.ChapterListAdapter
import msa.apps.podcastplayer.app.views.base.BaseFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerTab
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout

class PodPlayerChaptersFragment : BaseFragment(), ChapterChangeListener {

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives configuration
     * changes but not the fragment.
     */
    private val viewModel: ChaptersViewModel by lazy {
        ViewModelProvider(this).get(ChaptersViewModel::class.java)
    }

    private var chapterAdapter: ChapterListAdapter? = null
    private var chaptersList: FamiliarRecyclerView? = null
    private var addButton: Button? = null

    /**
     * Starts true so clicks work before any panel state arrives. It is updated from
     * PanelEvents.panelStateLiveData in onViewCreated.
     */
    private var panelExpanded = true

    private fun setUpAdapter() {
        val adapter = ChapterListAdapter(this, R.layout.pod_player_chapter_list_item)
        chapterAdapter = adapter
        adapter.apply {
            setClickListener { _, position ->
                if (!panelExpanded)
                    return@setClickListener
                val episodeInfo = findCurrentEpisode()
                    ?: return@setClickListener
                // A negative chapter start is treated as no position, and nothing is passed to
                // ChapterEditor.
                val chapterStart = ChapterEditor.getChapterPosition(episodeInfo.getAllChapters(), position)
                if (chapterStart >= 0) {
                    ChapterEditor.updateDownloadProgress(
                        episodeInfo.getGuid(),
                        episodeInfo.getSummary(),
                        episodeInfo.getPubDate(),
                        chapterStart
                    )
                }
            }
            // An ignored long press returns false, leaving it unhandled. Otherwise the lambda
            // returns the result of ChapterEditor.onChapterClicked.
            setLongClickListener { _, position ->
                if (!panelExpanded)
                    return@setLongClickListener false
                val episodeInfo = findCurrentEpisode()
                    ?: return@setLongClickListener false
                ChapterEditor.onChapterClicked(requireActivity(), episodeInfo, position)
            }
        }
    }

    /**
     * The last played time is read from the database in the background, and the add-chapter dialog
     * opens at that time. A null time opens nothing. The task runs in the view lifecycle scope, so
     * it is cancelled if the view is destroyed first.
     */
    private fun addChapterAtPosition() {
        val episodeInfo = findCurrentEpisode() ?: return
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            onPreExecute = {},
            doInBackground = {
                AppDatabaseDaos.episodeQueries.getEpisodeLastPlayedTime(episodeInfo.getGuid())
            },
            onPostExecute = {
                it?.let {
                    ChapterEditor.showAddChapterDialog(episodeInfo, it, requireActivity())
                }
            }
        )
    }

    private fun findCurrentEpisode() = viewModel.getCurrentEpisodeInfo()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.pod_player_chapters, container, false)
        val viewGroup = view as ViewGroup
        chaptersList = viewGroup.findViewById(R.id.chapters_list)
        // If the button is not in the layout, addButton stays null and no listener is set.
        addButton = viewGroup.findViewById<Button>(R.id.btnAdd)?.also {
            it.setOnClickListener { addChapterAtPosition() }
        }
        // In right-hand mode the list's scrollbar moves to the left edge.
        if (AppSettingsManager.isRightHandOperation) {
            chaptersList?.verticalScrollbarPosition = View.SCROLLBAR_POSITION_LEFT
        }
        TextZoomHelper.applyZoomToView(viewGroup)
        return viewGroup
    }

    /**
     * The adapter's listeners capture this fragment, so they are cleared before the adapter is
     * dropped. The list reference is nulled so the destroyed view is not held.
     */
    override fun onDestroyView() {
        chapterAdapter?.clearListeners()
        chapterAdapter = null
        super.onDestroyView()
        chaptersList = null
    }

    override fun onResume() {
        super.onResume()
        // Posted again on every resume, so the bus names this tab and its list each time it
        // becomes visible.
        PanelEvents.panelEventBus.setValue(
            PanelEvents.PanelEvent(
                PodPlayerTab.Chapters,
                chaptersList
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpAdapter()
        // The list stays hidden until bindChapterSource receives a non-null episode item.
        chaptersList?.setListShown(false, false)
        chaptersList?.adapter = chapterAdapter
        // A null episode is ignored and the current list stays. setEpisode reloads only when the
        // UUID changes, but the list scrolls to the top on every emission.
        viewModel.episodeLiveData.observe(viewLifecycleOwner) { episode ->
            episode ?: return@observe
            viewModel.setEpisode(episode.uuid, episode.podUUID)
            chaptersList?.scrollToPosition(0)
        }
        viewModel.chapterSourceLiveData.observe(viewLifecycleOwner) { queueItem ->
            bindChapterSource(queueItem)
        }
        // The raw chapter is stored for bindChapterSource. A null or empty-titled chapter clears
        // the highlight instead of selecting a row.
        PlaybackLiveData.episodeLiveData.observe(viewLifecycleOwner) { chapter ->
            viewModel.selectedChapter = chapter
            if (chapter?.title.isNullOrEmpty()) {
                chapterAdapter?.setSelectedChapter(null)
            } else {
                chapterAdapter?.setSelectedChapter(chapter)
            }
        }

        PanelEvents.panelStateLiveData.observe(viewLifecycleOwner) { panelState ->
            panelExpanded = panelState == SlidingUpPanelLayout.PanelState.EXPANDED
        }
    }

    /**
     * Invoked through ChapterChangeListener. The chapter is removed in the background, and the
     * adapter receives the list that removeChapterFromEpisode returns.
     */
    override fun onChapterChanged(chapter: Chapter?) {
        chapter ?: return
        val episodeInfo = findCurrentEpisode() ?: return
        executeAsyncTask(
            viewLifecycleOwner.lifecycleScope,
            onPreExecute = {},
            doInBackground = {
                ChapterEditor.removeChapterFromEpisode(episodeInfo, chapter)
            },
            onPostExecute = {
                chapterAdapter?.setChapters(it)
            }
        )
    }

    private fun bindChapterSource(
        queueItem: QueueItem?
    ) {
        // A null item leaves the list hidden and the add button unchanged.
        queueItem ?: return
        ViewUtils.setVisible(addButton)
        addButton?.setText(R.string.add_a_chapter)
        chaptersList?.setListShown(true, false)
        chapterAdapter?.setChapters(queueItem.getAllChapters())
        // The stored selection is applied again after the new list is set, using the same
        // empty-title rule as the playback observer. This way a chapter reported before the list
        // loaded is still highlighted.
        chapterAdapter?.setSelectedChapter(viewModel.selectedChapter?.takeUnless { it.title.isNullOrEmpty() })
    }
}
