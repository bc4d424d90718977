package msa.apps.podcastplayer.app.discover.list

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import app.apiserver.PodcastApiStubServer
import app.network.ApiClient
import app.ui.common.ScreenType
import com.itunestoppodcastplayer.app.StartupActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.ScreenTestSupport.await
import app.ScreenTestSupport.texts

@RunWith(RobolectricTestRunner::class)
class DiscoverHomeTest {

    private fun lists(view: View): List<String> = (view as? androidx.recyclerview.widget.RecyclerView)?.let { listOf("${it.isShown}/${it.height}/${it.adapter?.itemCount}/${it.childCount}") + (0 until it.childCount).flatMap { i -> lists(it.getChildAt(i)) } }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList()

    @Test
    fun homeListsShowTheServersFeaturedPodcasts() {
        val server = PodcastApiStubServer.start(0)
        try {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ApiClient.SERVER_URL_KEY, "http://127.0.0.1:${server.port}").commit()
            val activity = Robolectric.buildActivity(StartupActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), StartupActivity::class.java).setAction(Intent.ACTION_MAIN)).setup().get()
            activity.openScreen(ScreenType.DISCOVER_PAGE)
            // The featured row lists the server's featured podcasts (stub data: p3, p1).
            runCatching {
                await("the featured podcasts") {
                    texts(activity.window.decorView).takeIf { it.containsAll(listOf("Code and Coffee", "Morning Science Hour")) }
                }
            }.getOrElse { throw AssertionError(texts(activity.window.decorView).toString() + lists(activity.window.decorView)) }
        } finally {
            server.stop()
        }
    }
}
