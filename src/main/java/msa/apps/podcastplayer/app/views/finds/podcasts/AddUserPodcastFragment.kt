/*
 * Collects a feed URL and two optional credential fields, passes them to an activity-scoped
 * FindPodcastByUrlViewModel, and starts a fetch while showing a progress bar. The outcome returns
 * through the view model's searchResult LiveData, which the view observes. handleFetchState then
 * hides the progress bar and, for a failure or no-WiFi status, shows a warning through the host
 * activity.
 */
package msa.apps.podcastplayer.app.views.finds.podcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.util3.TextZoomHelper
import com.itunestoppodcastplayer.app.R
import app.util4.IoUtils

class AddUserPodcastFragment : Fragment() {

    /**
     * The view model is taken from the activity, so a running fetch and its result outlive this
     * fragment's view.
     */
    private val viewModel: FindPodcastByUrlViewModel by lazy {
        ViewModelProvider(requireActivity())[FindPodcastByUrlViewModel::class.java]
    }
    private var progressBar: View? = null
    private var urlEditText: EditText? = null
    private var usernameEditText: EditText? = null
    private var passwordEditText: EditText? = null

    private fun handleFetchState(event: FindPodcastByUrlViewModel.FetchStatus?) {
        // LiveData.value is null until a status is posted, so a fragment that has not fetched
        // anything yet shows nothing.
        if (event == null) return

        // This runs for every non-null status, including the ones the else branch ignores.
        progressBar?.visibility = View.GONE
        when (event) {
            FindPodcastByUrlViewModel.FetchStatus.Empty,
            FindPodcastByUrlViewModel.FetchStatus.Error -> {
                (requireActivity() as UserPodcastInputActivity)
                    .showWarningMessage(getString(R.string.no_podcast_found_))
            }
            FindPodcastByUrlViewModel.FetchStatus.NoWiFi -> {
                (requireActivity() as UserPodcastInputActivity)
                    .showWarningMessage(getString(R.string.no_wifi_available))
            }
            else -> {}
        }
    }

    private fun getTextValue(editText: EditText?): String? {
        // This is null only when the field is not bound; an empty field gives "".
        return editText?.text?.toString()
    }

    private fun fetchPodcast() {
        getTextValue(urlEditText)?.let { url ->
            viewModel.searchQuery = url.trim { it <= ' ' }
            viewModel.requestUserAgent = getTextValue(usernameEditText)
            viewModel.requestReferer = getTextValue(passwordEditText)
            viewModel.fetchFeed(viewModel.searchQuery)
            progressBar?.visibility = View.VISIBLE
            IoUtils.hideKeyboard(requireActivity())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.add_user_podcast_fetch,
            container, false
        )
        progressBar = view.findViewById(R.id.progressBar_fetch_feed)
        urlEditText = view.findViewById(R.id.editText_apod_xml_fetch)
        usernameEditText = view.findViewById(R.id.editText__auth_user)
        passwordEditText = view.findViewById(R.id.editText_auth_psw)

        view.findViewById<View>(R.id.button_fetch_feed).setOnClickListener {
            fetchPodcast()
        }
        TextZoomHelper.applyZoomToView(view)
        return view
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // later status cannot reach views that no longer exist.
        viewModel.searchResult.observe(viewLifecycleOwner) { handleFetchState(it) }
        // A fetch that ended before this view (a feed link) shows its result now.
        handleFetchState(viewModel.searchResult.value)
    }
}
