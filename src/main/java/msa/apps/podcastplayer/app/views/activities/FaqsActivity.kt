/*
 * Shows the bundled FAQ page in a WebView under a toolbar with a back arrow.
 */
package msa.apps.podcastplayer.app.views.activities

import android.os.Bundle
import android.webkit.WebView
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity

class FaqsActivity : ThemedToolbarBaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_view_layout)
        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()

        setTitle(R.string.help_faqs)

        val webView = findViewById<WebView>(R.id.webView1)
        // Loads the page from the app's raw resources through an android_res file URL, so no
        // network is needed.
        webView.loadUrl("file:///android_res/raw/faqs.html")
    }
}
