/*
 * Shows a bundled help page: onCreateView inflates the layout and keeps its WebView, then
 * onViewCreated loads the page into it.
 */
package msa.apps.podcastplayer.app.preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.itunestoppodcastplayer.app.R

class HelpFragment : Fragment() {

    /**
     * Assigned in onCreateView. Reading it before then throws, because it is lateinit.
     */
    private lateinit var webView: WebView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.help_fragment_layout, container, false)
        webView = view.findViewById(R.id.webView1)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView.loadUrl("file:///android_res/raw/faqs.html")
    }
}
