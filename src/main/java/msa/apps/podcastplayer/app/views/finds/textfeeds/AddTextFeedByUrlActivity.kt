/*
 * Reads a url from a VIEW or SEND intent, starts a fetch for it, and then swaps one of three
 * fragments into the layout container whenever the shared view model's viewState changes. The
 * fragments call back into this activity for snackbar messages, which all anchor on the layout
 * root. The intent is processed before the observers are attached. Because viewState starts as
 * FetchView, the first observation puts the fetch screen in place.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.util3.SnackbarUtil
import com.google.android.material.snackbar.Snackbar
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel.FeedViewMode
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity

class AddTextFeedByUrlActivity : ThemedToolbarBaseActivity() {
    /**
     * Scoped to this activity, so it survives rotation and is the same instance the fragments get
     * through requireActivity().
     */
    private val viewModel: FindTextFeedByUrlViewModel by lazy {
        ViewModelProvider(this).get(FindTextFeedByUrlViewModel::class.java)
    }

    private fun navigateToViewState(state: FeedViewMode?) {
        if (state != null) {
            switchFragment(state)
        }
    }

    /**
     * Start an activity by intent safely.
     */
    private fun startActivitySafely(intent: Intent?) {
        if (intent != null)
            startActivity(intent)
    }

    private fun switchFragment(state: FeedViewMode) {
        // Returns early when the fragment already in the container matches the requested mode. A
        // repeated or re-delivered state, such as after recreation when the restored fragment is
        // already present, therefore does not replace it with a fresh one.
        val oldFragment = supportFragmentManager.findFragmentById(R.id.layout_container)
        if (oldFragment is FetchFeedFragment) {
            if (state == FeedViewMode.FetchView) {
                return
            }
        } else if (oldFragment is FindTextFeedListFragment) {
            if (state == FeedViewMode.ListView) {
                return
            }
        } else if (oldFragment is EditFeedFragment) {
            if (state == FeedViewMode.EditView) {
                return
            }
        }

        val newFragment = when (state) {
            FeedViewMode.FetchView -> FetchFeedFragment()
            FeedViewMode.ListView -> FindTextFeedListFragment()
            FeedViewMode.EditView -> EditFeedFragment()
        }
        val transaction = supportFragmentManager.beginTransaction()
        // If building or committing the transaction throws, the error is printed and the previous
        // fragment stays shown.
        try {
            transaction.replace(R.id.layout_container, newFragment)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Confirm and warning snackbars use LENGTH_SHORT and the error one LENGTH_LONG. Any exception
     * while showing one is printed rather than thrown.
     */
    fun showConfirmMessage(message: String) {
        try {
            val root = findViewById<View>(R.id.layout_root)
            SnackbarUtil.showSnackbarSimple(
                root,
                message,
                Snackbar.LENGTH_SHORT,
                SnackbarUtil.MessageType.Confirm
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showErrorMessage(message: String) {
        try {
            val root = findViewById<View>(R.id.layout_root)
            SnackbarUtil.showSnackbarSimple(
                root,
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
            val root = findViewById<View>(R.id.layout_root)
            SnackbarUtil.showSnackbarSimple(
                root,
                message,
                Snackbar.LENGTH_SHORT,
                SnackbarUtil.MessageType.Warning
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.add_text_feed_by_url)
        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        setTitle(R.string.add_a_rss_feed_by_url)

        //process the intent
        val intent = intent
        if (intent != null) {
            // VIEW intents carry the url as data and SEND intents carry it as extra text. Any
            // other action gives null, and nothing is fetched.
            var url = if (Intent.ACTION_VIEW == intent.action) {
                intent.dataString
            } else if (Intent.ACTION_SEND == intent.action) {
                intent.getStringExtra(Intent.EXTRA_TEXT)
            } else {
                null
            }
            // The view model survives recreation, and the new activity gets the same intent again.
            // Skipping a url equal to the stored one keeps a rotation from starting a second
            // fetch.
            if (!url.isNullOrEmpty() && url != viewModel.url) {
                viewModel.url = url
                if (viewModel.validateUrl(url, this)) {
                    viewModel.startFetch(url)
                }
            }
        }

        // Observed with the activity as owner, so new screens and posted intents reach it only
        // while it is at least started.
        viewModel.viewState.observe(this) { navigateToViewState(it) }
        viewModel.intentEvents.observe(this) { startActivitySafely(it) }
    }
}
