/*
 * Receives an item count and stores it in the view model; when the count is positive and any of
 * three showcase keys is still unshown, it posts ShowTutorialsRunnable to the RecyclerView.
 * runShowcase builds a sequence that highlights the first visible row's drag handle, the playlist
 * select button and, if present, the playlists tab. Each of these steps is marked showOnce under
 * the same keys that invoke checks.
 */
package msa.apps.podcastplayer.app.playlists

import android.util.TypedValue
import android.view.View
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.main.MainViewModel.MainTab
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseTracker
import msa.apps.podcastplayer.widget.fancyshowcase.FancyShowCaseView
import msa.apps.podcastplayer.widget.fancyshowcase.FocusShape
import msa.apps.podcastplayer.widget.fancyshowcase.ShowCaseSequence

class TutorialShowcaseLambda(private val fragment: PlaylistFragment) : (Int) -> Unit {

    companion object {

        private fun showTutorials(fragment: PlaylistFragment) {
            // Stops when isFragmentActive is false, before any requireActivity call below.
            if (!fragment.isFragmentActive) {
                return
            }
            // Falls back to position 0 when the RecyclerView is null; holder is then null too, and
            // nothing is shown.
            val position = fragment.getRecyclerView()?.firstVisiblePosition ?: 0
            val holder = fragment.getRecyclerView()?.findViewHolderForAdapterPosition(position)
            // The first step needs a bound row, so with no view holder at that position no
            // tutorial runs.
            holder?.let { vh ->
                val v1 = FancyShowCaseView.Builder(fragment.requireActivity())
                    .focusOn(vh.itemView.findViewById<View>(R.id.drag_handle))
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                    .title(fragment.getString(R.string.drag_the_handler_to_sort_manually))
                    .showOnce("intro_sortdragger_v1")
                    .build()
                val v2 = FancyShowCaseView.Builder(fragment.requireActivity())
                    .focusOn(fragment.playlistSelectButton)
                    .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                    .title(fragment.getString(R.string.view_all_your_playlists))
                    .showOnce("intro_select_playlist_button_right_v1")
                    .build()
                // v3 is null when playlistsTabView returns null, and the sequence then has only
                // two steps.
                val v3 = fragment.playlistsTabView()?.let {
                    FancyShowCaseView.Builder(fragment.requireActivity())
                        .focusOn(it)
                        .titleSize(20, TypedValue.COMPLEX_UNIT_SP)
                        .title(fragment.getString(R.string.click_on_the_tab_again_to_view_all_your_playlists))
                        .showOnce("intro_playlists_tab_double_click_v1")
                        .build()
                }
                val sequence = ShowCaseSequence().add(v1).add(v2)
                v3?.let {
                    sequence.add(it)
                }
                sequence.show()
            }
        }

        fun runShowcase(fragment: PlaylistFragment) {
            showTutorials(fragment)
        }
    }

    override operator fun invoke(p1: Int) {
        fragment.viewModel.updateItemCount(p1)
        // showcase
        if (p1 > 0) {
            // These keys must match the showOnce keys in showTutorials, or the post repeats or
            // never happens.
            if (!FancyShowCaseTracker.instance.hasShown("intro_sortdragger_v1")
                || !FancyShowCaseTracker.instance.hasShown("intro_playlists_tab_double_click_v1")
                || !FancyShowCaseTracker.instance.hasShown("intro_select_playlist_button_right_v1")
            ) {
                // View.post defers the work to a later pass of the UI thread instead of running it
                // inside this callback.
                fragment.getRecyclerView()?.post(ShowTutorialsRunnable(fragment))
            }
        }
    }
}
