/*
 * Shows the document whose URI comes in the intent data. It loads the document through the Google
 * Docs viewer in a WebView, with zoom and JavaScript on.
 */
package msa.apps.podcastplayer.app.views.activities

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity

/**
 * PDF file viewer. Displays the PDF through the Google Docs viewer.
 */
class PDFViewerActivity : ThemedToolbarBaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.web_view_layout)
        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        if (intent != null) {
            // With no intent data, the activity stays open with an empty page and no title.
            val uri = intent.data ?: return
            setToolbarTitle(uri.toString())
            val webView = findViewById<WebView>(R.id.webView1)
            val webSettings = webView.settings
            webSettings.setSupportZoom(true)
            webSettings.javaScriptEnabled = true


            // Encodes the URI so its own characters cannot break the viewer's query string.
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(uri.toString()))
        }
    }
}
