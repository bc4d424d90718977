/*
 * Renders one article inside a WebView as HTML. The page is the article body, wrapped in a
 * generated head with inline CSS, a linked title and a subtitle line. applyTheme has to run before
 * loadEntry because it builds that CSS and the matching background colour; every constructor calls
 * it first. JavaScript and caching are turned off. Images are removed when the image-loading
 * setting allows only Wi-Fi and Wi-Fi is not connected. Every link the user taps is handed to
 * another app instead of loading in the view.
 */
package msa.apps.podcastplayer.app.views.textarticles.entrydetails

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import app.feed.model.ArticleDraft
import app.ids.AppSettingsManager as PRef
import app.asynctask.ActivityUtils
import app.util3.NetworkState
import app.util3.TextZoomHelper
import com.itunestoppodcastplayer.app.R

internal class EntryDetailsView : WebView {

    private val mimeType = "text/html"
    /**
     * Case-insensitive, and matches opening or closing img tags with an optional space after the
     * bracket, lazily up to the first '>'.
     */
    private val imageRegex = "(?i)<[/]?[ ]?img(.|\n)*?>"
    /**
     * These dark defaults are replaced by applyTheme, which every constructor runs.
     */
    private var backgroundColor = colorToHex(R.color.colorBackground)
    private var quoteBackgroundColor = colorToHex(R.color.quote_background_dark)
    private var quoteLeftColor = colorToHex(R.color.quote_left_dark)
    private var textColor = colorToHex(R.color.article_text_dark)
    private var subtitleColor = colorToHex(R.color.subtitle_dark)
    private var subtitleBorder = "solid " + colorToHex(R.color.subtitle_border_dark)
    private val bodyOpenTag = "<body dir=\"auto\">"
    private val bodyCloseTag = "</body>"
    private val titleOpenTag = "<h1><a href='"
    private val titleSeparator = "'>"
    private val titleCloseTag = "</a></h1>"
    private val subtitleOpenTag = "<p class='subtitle'>"
    private val subtitleCloseTag = "</p>"
    /**
     * Assigned only in applyTheme; loadEntry reads it.
     */
    private lateinit var css: String

    constructor(context: Context) : super(context) {
        applyTheme()
        isHorizontalScrollBarEnabled = false
        settings.apply {
            useWideViewPort = false
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = false
        }

        setBackgroundColor(Color.parseColor(backgroundColor))
        // Turns the stored base level into a percentage, so level 2 gives 120 percent and level 0
        // gives 100.
        settings.textZoom = TextZoomHelper.getBaseZoomLevel() * 10 + 100
        webViewClient = LinkWebViewClient(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTheme()
        isHorizontalScrollBarEnabled = false
        settings.apply {
            useWideViewPort = false
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = false
        }

        setBackgroundColor(Color.parseColor(backgroundColor))
        settings.textZoom = TextZoomHelper.getBaseZoomLevel() * 10 + 100
        webViewClient = LinkWebViewClient(this)

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyTheme()
        isHorizontalScrollBarEnabled = false
        settings.apply {
            useWideViewPort = false
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = false
        }

        setBackgroundColor(Color.parseColor(backgroundColor))
        settings.textZoom = TextZoomHelper.getBaseZoomLevel() * 10 + 100
        webViewClient = LinkWebViewClient(this)
    }

    private fun colorToHex(colorRes: Int): String {
        @Suppress("DEPRECATION") val color = resources.getColor(colorRes)
        // Masks off alpha so CSS gets six hex digits, for example 0xFF336699 becomes "#336699".
        return "#%06X".format(0xFFFFFF and color)
    }

    private fun escapeText(text: CharSequence?): String? {
        // Escapes HTML special characters so titles, dates and URLs cannot add markup; null stays
        // null.
        return text?.let { TextUtils.htmlEncode(it.toString()) }
    }


    fun loadEntry(entry: ArticleDraft?, zoomLevel: Int) {
        if (entry == null) {
            // Without an entry the view is cleared to an empty page.
            loadDataWithBaseURL("", "", mimeType, "UTF-8", null)
        } else {
            // The article body comes from getFilePath() and is inserted unescaped, as markup.
            var html = entry.getFilePath().orEmpty()
            // disable img tags to prevent network connection.
            val setting = this.settings
            if (PRef.isImageLoadWifiOnly && !NetworkState.isWifiConnected()) {
                html = html.replace(Regex(imageRegex), "")
                // Also blocks network images, covering any reference the regex left behind.
                setting.blockNetworkImage = true
            } else {
                setting.blockNetworkImage = false
            }

            TextZoomHelper.setWebViewTextZoom(this, zoomLevel)
            // The subtitle is the escaped date, followed by an em dash and the escaped
            // getImageUrl() value when that value is not empty.
            val pubDate = StringBuilder(escapeText(entry.getPubDateText()).orEmpty())

            entry.getImageUrl()?.let {
                if (it.isNotEmpty()) pubDate.append(" &mdash; ").append(escapeText(it))
            }
            // The result is the head with the CSS, the body tag, an h1 linking to getMediaUrl()
            // with the title, the subtitle paragraph, then the article body.
            html = StringBuilder(css).append(bodyOpenTag)
                .append(titleOpenTag)
                .append(escapeText(entry.getMediaUrl()))
                .append(titleSeparator)
                .append(escapeText(entry.getTitle()))
                .append(titleCloseTag)
                .append(subtitleOpenTag)
                .append(pubDate)
                .append(subtitleCloseTag)
                .append(html)
                .append(bodyCloseTag).toString()
            // An empty base URL gives relative links nothing to resolve against.
            loadDataWithBaseURL("", html, mimeType, "UTF-8", null)
        }
    }

    fun applyTextZoom(textZoomLevel: Int){
        TextZoomHelper.setWebViewTextZoom(this, textZoomLevel)
    }

    /**
     * Picks one of three palettes: light when night mode is off, black when the theme colour says
     * so, otherwise dark. The page already shown keeps its old CSS until loadEntry runs again;
     * only the view background changes now.
     */
    fun applyTheme() {
        val isThemeLight = !ActivityUtils.isNightMode(context)
        val themColor = PRef.themeColor
        if (isThemeLight) {
            backgroundColor = colorToHex(R.color.colorBackgroundLight)
            quoteBackgroundColor = colorToHex(R.color.quote_background_light)
            quoteLeftColor = colorToHex(R.color.quote_left_light)
            textColor = colorToHex(R.color.article_text_light)
            subtitleColor = colorToHex(R.color.subtitle_light)
            subtitleBorder = "solid " + colorToHex(R.color.subtitle_border_light)
        } else if (themColor.isBlackTheme) {
            backgroundColor = colorToHex(R.color.colorBackgroundBlack)
            quoteBackgroundColor = colorToHex(R.color.quote_background_black)
            quoteLeftColor = colorToHex(R.color.quote_left_black)
            textColor = colorToHex(R.color.article_text_black)
            subtitleColor = colorToHex(R.color.subtitle_black)
            subtitleBorder = "solid " + colorToHex(R.color.subtitle_border_black)
        } else {
            backgroundColor = colorToHex(R.color.colorBackground)
            quoteBackgroundColor = colorToHex(R.color.quote_background_dark)
            quoteLeftColor = colorToHex(R.color.quote_left_dark)
            textColor = colorToHex(R.color.article_text_dark)
            subtitleColor = colorToHex(R.color.subtitle_dark)
            subtitleBorder = "solid " + colorToHex(R.color.subtitle_border_dark)
        }

        // The colours are put in as hex from colorToHex. The subtitle rule and the blockquote rule
        // match the tags and class that loadEntry writes.
        css =
            "<head><style type='text/css'> body {max-width: 100%; margin: 0.3cm; font-family: sans-serif-light; color: " +
                    textColor + "; background-color:" + backgroundColor +
                    "; line-height: 150%} * {max-width: 100%; word-break: break-word}h1, h2 {font-weight: normal; line-height: 130%} h1 {font-size: 170%; margin-bottom: 0.1em} h2 {font-size: 140%} a {color: #0099CC}h1 a {color: inherit; text-decoration: none}img {height: auto} pre {white-space: pre-wrap;} blockquote {border-left: thick solid " +
                    quoteLeftColor + "; background-color:" + quoteBackgroundColor +
                    "; margin: 0.5em 0 0.5em 0em; padding: 0.5em} p {margin: 0.8em 0 0.8em 0} p.subtitle {color: " + subtitleColor +
                    "; border-bottom:1px " + subtitleBorder +
                    "; padding-top:2px; padding-bottom:2px; font-weight:800 } ul, ol {margin: 0 0 0.8em 0.6em; padding: 0 0 0 1em} ul li, ol li {margin: 0 0 0.8em 0; padding: 0} </style><meta name='viewport' content='width=device-width'/></head>"

        setBackgroundColor(Color.parseColor(backgroundColor))
    }

    companion object {

    }

    internal class LinkWebViewClient(private val owner: EntryDetailsView) : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String?) {
            // scroll back to the top once the page is rendered
            owner.postDelayed({ view.scrollTo(0, 0) }, 300)
        }

        /**
         * Every navigation is sent out as an ACTION_VIEW intent. Returning true keeps the WebView
         * itself on the article. When no app can open the link, only a short toast is shown.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            try {
                val webPage = Uri.parse(url)
                val intent = Intent(Intent.ACTION_VIEW, webPage)
                owner.context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(owner.context.applicationContext, "Can't open link", Toast.LENGTH_SHORT).show()
            }
            return true
        }
    }
}
