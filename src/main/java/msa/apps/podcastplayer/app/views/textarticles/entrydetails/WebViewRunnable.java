/*
 * Runnable that holds one WebView and, when run, passes it to
 * EntryDetailsView.LinkWebViewClient.resetScroll.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails;

import android.webkit.WebView;

public final class WebViewRunnable implements Runnable {

    public final WebView webView;

    public WebViewRunnable(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        EntryDetailsView.LinkWebViewClient.resetScroll(webView);
    }
}
