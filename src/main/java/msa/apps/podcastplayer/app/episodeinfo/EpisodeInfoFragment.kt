package msa.apps.podcastplayer.app.episodeinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.download.DownloadManager
import app.episode.model.EpisodeBase
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.R
import kotlinx.coroutines.launch
import msa.apps.podcastplayer.app.views.base.BottomSheetFragment
import java.lang.ref.WeakReference

/**
 * The episode details sheet, opened with the episode's uuid under "LOAD_EPISODE_UID".
 */
class EpisodeInfoFragment : BottomSheetFragment() {

    @get:JvmName("getParentFragmentRef")
    var parentFragment: WeakReference<Fragment>? = null
        private set

    internal val viewModel: EpisodeInfoViewModel by lazy {
        ViewModelProvider(this).get(EpisodeInfoViewModel::class.java)
    }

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
        viewModel.episodeDataLiveData.observe(viewLifecycleOwner) { episode ->
            episode ?: return@observe
            titleText.text = episode.getTitle()
            descriptionText.text = episode.getSummary()
            episode.getPodUuid()?.let { viewModel.setPodcastUUID(it) }
        }
        arguments?.getString("LOAD_EPISODE_UID")?.let { viewModel.setEpisodeUUID(it) }
    }

    fun showError(errorMessage: String) {
        if (isAdded) Toast.makeText(requireContext(), errorMessage, Toast.LENGTH_LONG).show()
    }

    fun savePlaylistTags(episode: EpisodeBase, tagIds: List<Long>) {
        lifecycleScope.launch {
            addSelectionToPlaylistCoroutine(episode, tagIds, viewModel.getNamedTags() ?: emptyList(), this@EpisodeInfoFragment)
        }
    }

    fun onPlaylistsAdded(episodeId: String) {
        DownloadManager.downloadEpisodes(listOf(episodeId))
    }
}
