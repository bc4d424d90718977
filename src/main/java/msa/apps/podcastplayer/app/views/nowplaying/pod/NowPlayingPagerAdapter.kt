/*
 * Feeds a ViewPager2 one fragment per PodPlayerTab value, with positions mapped to tabs by
 * fromIndex, and on construction clears any tab fragments already held by the host's child
 * fragment manager.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import msa.apps.podcastplayer.app.views.nowplaying.chapters.DescriptionFragment
import msa.apps.podcastplayer.app.views.nowplaying.chapters.NoteFragment
import msa.apps.podcastplayer.app.views.nowplaying.chapters.PodPlayerChaptersFragment
import msa.apps.podcastplayer.app.views.nowplaying.chapters.UpNextListFragment

class NowPlayingPagerAdapter(private val fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return PodPlayerTab.values().size
    }

    override fun createFragment(position: Int): Fragment {
        // The when must cover every tab in the enum, because getItemCount counts all of its
        // values.
        return when (PodPlayerTab.fromIndex(position)) {
            PodPlayerTab.UpNext -> UpNextListFragment()
            PodPlayerTab.Notes -> NoteFragment()
            PodPlayerTab.Chapters -> PodPlayerChaptersFragment()
            PodPlayerTab.Description -> DescriptionFragment()
        }
    }

    init {
        // Remove tab fragments already held by the fragment manager.
        val fm = fragment.childFragmentManager
        val trans = fm.beginTransaction()
        // Only set when a fragment matched, so a manager holding none of the four tab types gets
        // no commit; commit is asynchronous, so the removal runs after the constructor returns.
        var removed = false
        for (f in fm.fragments) {
            if (f is UpNextListFragment ||
                f is DescriptionFragment ||
                f is PodPlayerChaptersFragment ||
                f is NoteFragment
            ) {
                trans.remove(f)
                removed = true
            }
        }
        if (removed) trans.commit()
    }
}
