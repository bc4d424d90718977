/*
 * Shows and edits the user's notes for the now-playing episode. Each now-playing emission passes
 * its uuid to NoteViewModel, and the EpisodeKey that comes back reaches bindNote, which turns its
 * title text into linkified HTML. The edit button opens a dialog filled from the note the view
 * model emitted last. The panel state from PanelEvents decides whether the note text is clickable,
 * and each resume posts the scroll view to the PanelEvents bus as the Notes tab.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.episode.model.EpisodeKey
import app.core.common.html.HtmlTextHelper
import app.download.tasks.Episode
import app.ids.AppSettingsManager
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import app.util4.StringHelper
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.dialogs.EpisodeUserNotesDialogHelper
import msa.apps.podcastplayer.app.views.base.BaseFragment
import msa.apps.podcastplayer.app.views.nowplaying.pod.PodPlayerTab
import msa.apps.podcastplayer.widget.htmltextview.HtmlTextView
import msa.apps.podcastplayer.widget.slidinguppanel.SlidingUpPanelLayout

class NoteFragment : BaseFragment() {
    private val viewModel by lazy { ViewModelProvider(this).get(NoteViewModel::class.java) }
    private var noteText: HtmlTextView? = null
    private var emptyText: TextView? = null
    private var scrollView: ScrollView? = null

    private val note: EpisodeKey?
        get() = viewModel.note

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val parentView = inflater.inflate(
            R.layout.pod_player_note,
            container,
            false
        ) as ViewGroup

        noteText = parentView.findViewById(R.id.episode_note_text)
        emptyText = parentView.findViewById(R.id.textView_empty)
        scrollView = parentView.findViewById(R.id.episode_note_scrollview)

        // A click before any note has loaded does nothing, because openNoteEditor returns when the
        // view model holds no note.
        parentView.findViewById<View>(R.id.btnEditNote)
            .setOnClickListener(this::onEditClicked)
        TextZoomHelper.applyZoomToView(rootView = parentView)
        return parentView
    }

    private fun onEditClicked(view: View) {
        openNoteEditor()
    }

    private fun onEpisodeDataChanged(episodeData: Episode?) {
        episodeData ?: return
        // Only the uuid is passed here. A null emission is ignored, and the scroll position resets
        // to the top on each non-null one.
        viewModel.setEpisodeUUID(episodeData.uuid)
        scrollView?.scrollTo(0, 0)
    }

    private fun onNoteChanged(note: EpisodeKey?) {
        bindNote(note)
    }

    private fun onPanelStateChanged(panelState: SlidingUpPanelLayout.PanelState) {
        noteText?.isClickable = panelState == SlidingUpPanelLayout.PanelState.EXPANDED
    }

    private fun openNoteEditor() {
        // The dialog gets the note's episodeUuid and uses its title field as the current notes
        // text.
        val note = note ?: return
        EpisodeUserNotesDialogHelper.showEditDialog(
            context = requireActivity(), episodeUUID = note.episodeUuid,
            notes = note.title
        )

    }

    private fun bindNote(note: EpisodeKey?) {
        note ?: return
        val title = note.title
        // html starts empty so that a note without text still clears the view while the
        // empty-state message is shown.
        var html = ""
        if (title.isNullOrEmpty()) {
            emptyText?.setText(R.string.no_user_notes_found)
            ViewUtils.setVisible(view = emptyText)
        } else {
            // Newlines are converted first and links are detected on that result; cleanDescription
            // is then applied before rendering.
            html = StringHelper.linkify(StringHelper.newlinesToBr(title))
            ViewUtils.setGone(view = emptyText)
        }
        // Images are allowed, and the listener is empty, so any position the view reports is
        // ignored on this screen.
        noteText?.setHtmlFromStringAsync(
            c = HtmlTextHelper.cleanDescription(html),
            allowLoadImage = true,
            l = {})
        noteText?.let { TextZoomHelper.setTextZoom2(it, AppSettingsManager.instance.fontSize) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.episodeLiveData.observe(viewLifecycleOwner) { onEpisodeDataChanged(it) }
        viewModel.noteLiveData.observe(viewLifecycleOwner) { onNoteChanged(it) }
        PanelEvents.panelStateLiveData.observe(viewLifecycleOwner) { onPanelStateChanged(it) }
    }

    override fun onResume() {
        super.onResume()
        PanelEvents.panelEventBus.setValue(
            PanelEvents.PanelEvent(
                PodPlayerTab.Notes,
                scrollView
            )
        )
    }
}
