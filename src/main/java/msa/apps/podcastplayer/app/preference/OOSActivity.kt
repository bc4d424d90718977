/*
 * Shows the bundled open-source licenses page, loaded from a raw resource HTML file into a WebView
 * below a toolbar with a back arrow and a licenses title.
 */
package msa.apps.podcastplayer.app.preference

import android.os.Bundle
import android.webkit.WebView
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity

class OOSActivity : ThemedToolbarBaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.web_view_layout)
        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        setToolbarTitle(getString(R.string.open_source_licenses))

        val webView = findViewById<WebView>(R.id.webView1)

        webView.loadUrl("file:///android_res/raw/oos.html")
    }
}
