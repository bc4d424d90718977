/*
 * Shows one episode in a bottom sheet: its title, a Description, Chapters or Notes text picked by
 * tabs, and a popup menu of actions on it. The uuid from the arguments goes to
 * EpisodeInfoViewModel, whose episode LiveData fills the title, stores the chapter titles and
 * redraws the selected tab. Every tab switch and every load goes through showSelectedTab, which
 * reads only view model state. Menu actions run in lifecycleScope, and a caller may hand in the
 * parent fragment, whose list type becomes screenType.
 */
package msa.apps.podcastplayer.app.episodeinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.PopupMenu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.download.DownloadManager
import app.episode.model.EpisodeBase
import app.episode.model.uuid
import app.podcast.playtask.PreparePodcastPlayTask
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.views.base.BottomSheetFragment
import msa.apps.podcastplayer.widget.tabs.AdaptiveTabLayout
import msa.apps.podcastplayer.widget.tabs.SimpleTabLayout
import java.lang.ref.WeakReference

/**
 * The episode details sheet, opened with the episode's uuid under "LOAD_EPISODE_UID".
 */
class EpisodeInfoFragment : BottomSheetFragment() {

    /**
     * The getter gets another JVM name so it does not collide with Fragment's own
     * getParentFragment; the weak reference keeps this sheet from holding the parent alive.
     */
    @get:JvmName("getParentFragmentRef")
    var parentFragment: WeakReference<Fragment>? = null
        private set

    internal val viewModel: EpisodeInfoViewModel by lazy {
        ViewModelProvider(this).get(EpisodeInfoViewModel::class.java)
    }

    /**
     * Null when no parent was set, when the parent has been collected, or when it is not a
     * ToolbarFragment.
     */
    val screenType: ScreenType?
        get() = (parentFragment?.get() as? msa.apps.podcastplayer.app.views.base.ToolbarFragment)?.listType

    fun setParentFragment(fragment: Fragment) {
        parentFragment = WeakReference(fragment)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateRootView(inflater, container, R.layout.episode_info)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleText = view.findViewById<TextView>(R.id.episode_title)
        val descriptionText = view.findViewById<TextView>(R.id.episode_info_description)
        // The page's tabs: the episode's description, its chapters and the user's notes.
        val tabs = view.findViewById<AdaptiveTabLayout>(R.id.episode_info_tabs)
        // Titles are looked up by each tab's index, so every index in EpisodeInfoTab must fall
        // within this array's three entries.
        val tabTitles = intArrayOf(R.string.description, R.string.chapters, R.string.notes)
        for (tab in EpisodeInfoTab.values()) {
            // The tab stored in the view model starts selected, so a recreated view reopens on the
            // same tab.
            tabs.addTab(tabs.newTab().setText(tabTitles[tab.index]).setTag(tab), tab == viewModel.selectedTabValue)
        }
        tabs.addOnTabSelectedListener(object : SimpleTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: SimpleTabLayout.Tab) {
                // The tag set above is the EpisodeInfoTab itself; the choice is stored first
                // because showSelectedTab reads it back from the view model.
                viewModel.setSelectedTab(tab.tag as EpisodeInfoTab)
                showSelectedTab(descriptionText)
            }

            override fun onTabUnselected(tab: SimpleTabLayout.Tab) {}

            override fun onTabReselected(tab: SimpleTabLayout.Tab) {}
        })
        viewModel.episodeDataLiveData.observe(viewLifecycleOwner) { episode ->
            episode ?: return@observe
            titleText.text = episode.getTitle()
            // Chapters without a title are dropped, so only named ones are listed; the list is
            // null when the episode has no chapter list.
            viewModel.chapterTitlesList = episode.getAllChapters()?.mapNotNull { it.title }
            showSelectedTab(descriptionText)
            episode.getPodUuid()?.let { viewModel.setPodcastUUID(it) }
        }
        // The observer is registered before the uuid is handed over; without the argument nothing
        // is loaded here.
        arguments?.getString("LOAD_EPISODE_UID")?.let { viewModel.setEpisodeUUID(it) }
        // The page's options menu: each item runs its action on the loaded episode.
        view.findViewById<View>(R.id.episode_info_more).setOnClickListener { v ->
            val popup = PopupMenu(requireContext(), v)
            popup.inflate(R.menu.episode_info_actionbar)
            // The popup gets the handler's result: false while no episode has loaded or for an
            // unknown item.
            popup.setOnMenuItemClickListener { onEpisodeMenuItemClick(it) }
            popup.show()
        }
    }

    /** Shows the selected tab's text in [contentText]. */
    private fun showSelectedTab(contentText: TextView) {
        // Does nothing until an episode has loaded, so a tab tap before that leaves the text as it
        // is.
        val episode = viewModel.episodeData ?: return
        contentText.text = when (viewModel.selectedTabValue) {
            // A null or empty summary falls back to the full episode description.
            EpisodeInfoTab.Description -> episode.getSummary().takeUnless { it.isNullOrEmpty() } ?: episode.getEpisodeDesc()
            // One chapter title per line, e.g. "Intro" and "Q&A" show as two lines; with no
            // chapter list the text is set to null.
            EpisodeInfoTab.Chapters -> viewModel.chapterTitlesList?.joinToString("\n")
            EpisodeInfoTab.Notes -> episode.getUserNotes()
        }
    }

    private fun onEpisodeMenuItemClick(item: MenuItem): Boolean {
        val episode = viewModel.episodeData ?: return false
        when (item.itemId) {
            R.id.action_episode_play -> PreparePodcastPlayTask.launchTask(
                lifecycleScope,
                EpisodeOptionsMenu(this, episode, requireActivity(), episode.uuid, episode.getTitle())
            )
            // Database work runs on the IO dispatcher; only the download request stays on the main
            // dispatcher.
            R.id.action_episode_favorite -> lifecycleScope.launch(Dispatchers.IO) { episode.toggleFavorite() }
            R.id.action_episode_mark_played -> lifecycleScope.launch(Dispatchers.IO) { updateEpisodePlayedStateCoroutine(episode, true) }
            R.id.action_episode_mark_unplayed -> lifecycleScope.launch(Dispatchers.IO) { updateEpisodePlayedStateCoroutine(episode, false) }
            R.id.action_episode_download -> lifecycleScope.launch { addItemToDownloadCoroutine(episode.uuid) }
            R.id.action_episode_delete_download -> lifecycleScope.launch(Dispatchers.IO) { downloadEpisodeCoroutine(episode) }
            R.id.action_episode_delete -> lifecycleScope.launch(Dispatchers.IO) { deleteSelectedEpisodesCoroutine(episode, true) }
            else -> return false
        }
        return true
    }

    fun showError(errorMessage: String) {
        // requireContext throws once the fragment is detached, so errors arriving later are
        // dropped.
        if (isAdded) Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show()
    }

    fun savePlaylistTags(episode: EpisodeBase, tagIds: List<Long>) {
        lifecycleScope.launch {
            // A null tag list from the view model is passed on as empty.
            addSelectionToPlaylistCoroutine(episode, tagIds, viewModel.getNamedTags() ?: emptyList(), this@EpisodeInfoFragment)
        }
    }

    fun onPlaylistsAdded(episodeId: String) {
        // Starts a download of this one episode.
        DownloadManager.downloadEpisodes(listOf(episodeId))
    }
}
