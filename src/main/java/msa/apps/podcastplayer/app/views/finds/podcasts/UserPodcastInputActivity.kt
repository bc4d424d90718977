/*
 * Takes a podcast address passed in by another app and routes it. OPML sources are imported and
 * the app restarts at its start screen; any other address becomes a feed fetch through
 * FindPodcastByUrlViewModel. The view model's view state then picks which of three fragments fills
 * the container, and a fetched podcast with its URL starts an UpdatePodSourceTask. Intents are
 * handled at creation and again in onNewIntent, and public helpers show confirm, error and warning
 * snackbars on the root layout.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.feed.fetch.OpmlImportExport
import app.podcast.playtask.UpdatePodSourceTask
import app.util3.SnackbarUtil
import app.util3.ViewUtils
import com.google.android.material.snackbar.Snackbar
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.StartupActivity
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity
import msa.apps.podcastplayer.app.views.finds.podcasts.FindPodcastByUrlViewModel.FragmentState
import msa.apps.podcastplayer.widget.animation.loader.LoaderAnimationView
import java.util.Locale

class UserPodcastInputActivity : ThemedToolbarBaseActivity() {
    private lateinit var progressView: LoaderAnimationView
    /**
     * Obtained through ViewModelProvider, so the same instance and its searchQuery survive a
     * configuration change.
     */
    private val viewModel: FindPodcastByUrlViewModel by lazy {
        ViewModelProvider(this)[FindPodcastByUrlViewModel::class.java]
    }

    private fun handleIntent(intent: Intent) {
        // VIEW intents carry the address as data; SEND intents carry it as text, or as a stream
        // when the text is empty.
        val uri: String? = when {
            Intent.ACTION_VIEW == intent.action -> {
                intent.dataString
            }
            Intent.ACTION_SEND == intent.action -> {
                val u = intent.getStringExtra(Intent.EXTRA_TEXT)
                if (u.isNullOrEmpty()) {
                    val uri = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM)
                    // The scheme check ignores case, so content and CONTENT both match; any other
                    // stream, or a non-Uri extra, falls through with the empty text and stops at
                    // the null-or-empty check below.
                    if (uri is Uri && uri.scheme?.lowercase(Locale.getDefault())?.startsWith("content") == true) {
                        // A shared content file is imported as OPML, then the app restarts at its start screen
                        OpmlImportExport.importOpmlAsync(applicationContext, uri)
                        // finishAffinity closes this task's activities before the start screen is
                        // launched; CLEAR_TOP with SINGLE_TOP reuses an existing start activity in
                        // the task instead of stacking a new one.
                        finishAffinity()
                        val newIntent = Intent(applicationContext, StartupActivity::class.java)
                        newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(newIntent)
                        return
                    }
                }
                u
            }
            else -> {
                null
            }
        }
        if (uri.isNullOrEmpty()) return
        if (uri.lowercase(Locale.getDefault()).endsWith(".opml")) {
            val uriBuilder = Uri.parse(uri).buildUpon()
            OpmlImportExport.importOpmlAsync(applicationContext, uriBuilder.build())
            finishAffinity()
            val newIntent = Intent(applicationContext, StartupActivity::class.java)
            newIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(newIntent)
            return
        } else {
            // The query is stored before the fetch so that, after recreation, onCreate can tell
            // this intent was already handled.
            viewModel.searchQuery = uri
            viewModel.fetchFeed(uri)
        }
    }

    private fun showFragment(fragmentState: FragmentState) {
        val fragment = supportFragmentManager.findFragmentById(R.id.layout_container)
        // Returns early when the requested fragment already fills the container, so repeated state
        // posts don't recreate it.
        when (fragment) {
            is AddUserPodcastFragment -> {
                if (fragmentState == FragmentState.FetchView) return
            }
            is FindPodcastListFragment -> {
                if (fragmentState == FragmentState.ListView) return
            }
            is FindPodcastEditFragment -> {
                if (fragmentState == FragmentState.EditView) return
            }
        }
        ViewUtils.setGone(
            this.progressView
        )
        val newFragment: Fragment
        when (fragmentState) {
            FragmentState.FetchView -> {
                newFragment = AddUserPodcastFragment()
            }
            FragmentState.ListView -> {
                newFragment = FindPodcastListFragment()
            }
            FragmentState.EditView -> {
                newFragment = FindPodcastEditFragment()
            }
        }

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // commit can throw once the activity state is saved; the exception is printed and the
        // current fragment stays.
        try {
            fragmentTransaction.replace(
                R.id.layout_container,
                newFragment
            )
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun showConfirmMessage(message: String) {
        try {
            val layoutRoot = findViewById<View>(R.id.layout_root)
            SnackbarUtil.showSnackbarSimple(
                layoutRoot,
                message,
                Snackbar.LENGTH_SHORT,
                SnackbarUtil.MessageType.Confirm
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Errors stay on screen longer (LENGTH_LONG) than confirm and warning messages, which use
     * LENGTH_SHORT.
     */
    fun showErrorMessage(message: String) {
        try {
            val layoutRoot = findViewById<View>(R.id.layout_root)
            SnackbarUtil.showSnackbarSimple(
                layoutRoot,
                message,
                Snackbar.LENGTH_LONG,
                SnackbarUtil.MessageType.Error
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showWarningMessage(message: String) {
        try {
            val layoutRoot = findViewById<View>(R.id.layout_root)
            SnackbarUtil.showSnackbarSimple(
                layoutRoot,
                message,
                Snackbar.LENGTH_SHORT,
                SnackbarUtil.MessageType.Warning
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_user_podcast)
        progressView = findViewById(R.id.progressBar)
        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        setTitle(R.string.add_a_podcast_by_url)
        // The launching intent is handled on first creation, or when a recreated activity has no
        // query yet; otherwise the view model already holds its result.
        if (savedInstanceState == null || viewModel.searchQuery == null) intent?.run {
            handleIntent(this)
        }
        val query = viewModel.searchQuery
        // Without a query, the fetch form is shown directly; with one, the fragment is chosen by
        // viewStateLiveData.
        if (query.isNullOrEmpty())
            showFragment(FragmentState.FetchView)

        viewModel.viewStateLiveData.observe(this) { fragmentState ->
            if (fragmentState != null)
                showFragment(fragmentState)
        }
        // Each non-null fetched podcast starts an update task, passing the activity's
        // lifecycleScope along with the podcast and its URL.
        viewModel.podcastLiveDataValue.observe(this) { podcastWithUrl ->
            if (podcastWithUrl != null) {
                UpdatePodSourceTask.startTask(
                    lifecycleScope,
                    UpdatePodSourceTask(
                        this,
                        podcastWithUrl.podcast,
                        podcastWithUrl.url,
                        null,
                        null
                    )
                )
            }
        }
    }

    /**
     * Intents that reach the running activity go through the same routing as the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        this.handleIntent(intent)
    }

}
