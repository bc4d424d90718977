/*
 * Collects a url and an optional user name and password, stores them on the shared view model and
 * starts a fetch. A progress bar stays up until fetchState reports a result. Warnings go through
 * the hosting activity's snackbar. A successful fetch needs no handling here because the view
 * model then moves viewState to the list screen.
 */
package msa.apps.podcastplayer.app.views.finds.textfeeds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.util3.TextZoomHelper
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.finds.textfeeds.FindTextFeedByUrlViewModel.FetchState
import app.util4.IoUtils

class FetchFeedFragment : Fragment() {
    private val viewModel: FindTextFeedByUrlViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            FindTextFeedByUrlViewModel::class.java
        )
    }
    private var progressBar: View? = null
    private var urlEditText: EditText? = null
    private var usernameEditText: EditText? = null
    private var passwordEditText: EditText? = null

    private val EditText.textOrNull: String?
        get() = text?.toString()

    private fun showFetchState(uiState: FetchState?) {
        if (uiState == null) return
        // Every delivered state hides the bar, including Fetching, which startFetch sets
        // synchronously.
        progressBar?.isGone = true
        when (uiState) {
            FetchState.NoWiFi -> {
                (requireActivity() as AddTextFeedByUrlActivity).showWarningMessage(getString(R.string.no_wifi_available))
            }
            // Error and Empty share the no-feeds-found warning, and Found and Fetching show
            // nothing.
            FetchState.Error,
            FetchState.Empty -> {
                (requireActivity() as AddTextFeedByUrlActivity).showWarningMessage(getString(R.string.no_rss_feeds_found_))
            }
            else -> {}
        }
    }

    private fun onFetchClick(v: View) {
        fetchFeed()
    }

    private fun fetchFeed() {
        // Characters up to the space, including whitespace and control characters, are trimmed
        // from both ends, so a pasted url with a trailing newline is fetched without it.
        val url = urlEditText?.textOrNull?.trim { it <= ' ' } ?: return
        viewModel.url = url
        // Stored before the fetch because the view model reads the credentials while looking feeds
        // up and again when a found feed is subscribed.
        viewModel.username = this.usernameEditText?.textOrNull
        viewModel.password = this.passwordEditText?.textOrNull
        if (viewModel.validateUrl(url, requireActivity())) {
            viewModel.startFetch(viewModel.url)
        }
        // Shown only after startFetch: its Fetching state reaches showFetchState at once and hides
        // the bar, so showing it first would be undone.
        progressBar?.visibility = View.VISIBLE
        // hide the virtual keyboard.
        IoUtils.hideKeyboard(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.add_text_feed_url_fetch, container, false)
        progressBar = root.findViewById(R.id.progressBar_fetch_feed)
        urlEditText = root.findViewById(R.id.editText_apod_xml_fetch)
        usernameEditText = root.findViewById(R.id.editText__auth_user)
        passwordEditText = root.findViewById(R.id.editText_auth_psw)
        root.findViewById<View>(R.id.button_fetch_feed).setOnClickListener { onFetchClick(it) }
        TextZoomHelper.applyZoomToView(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle so the observer goes away with the view and its cached
        // widgets.
        viewModel.fetchState.observe(viewLifecycleOwner) { showFetchState(it) }
    }

}
