/*
 * Shows HTML as styled text, either parsed at once from a string or extracted from an article and
 * parsed in a coroutine. Images come from UrlImageGetter or are blanked by EmptyImageGetter, and
 * links found by Linkify are added while the document's own links are kept. html skips repeated
 * input, and asyncToken drops async results that a later call has overtaken. pendingText carries
 * the text across detach and attach, and taps on PDF or chapter links are routed through
 * handleUrl.
 */
package msa.apps.podcastplayer.widget.htmltextview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Html
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.AttributeSet
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import app.asynctask.executeAsyncTask
import app.chapter.ChapterLoader
import app.feed.sync.ArticleExtractor
import app.util3.ScreenUtils
import app.util4.StringHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import msa.apps.podcastplayer.app.views.activities.PDFViewerActivity
import java.util.Locale

class HtmlTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private val serviceJob by lazy { Job() }

    /**
     * The scope runs on Dispatchers.Main.immediate and is created on the first async call.
     */
    private val serviceScope by lazy { CoroutineScope(Dispatchers.Main.immediate + serviceJob) }

    /**
     * Last source string set; a call with the same string returns early. It is cleared by null
     * input and by onDetachedFromWindow, so the next identical call parses again.
     */
    private var html: String? = null

    /**
     * Raised by every set call; an async result is applied only while its token still equals this
     * value.
     */
    private var asyncToken = 0

    var viewWidthDp: Int = 0
        private set

    /**
     * Text that onAttachedToWindow puts back; it is set on each parse and on detach.
     */
    private var pendingText: CharSequence? = null

    private fun openPdf(url: String) {
        val ctx = context
        val uri = Uri.parse(url)
        val intent = Intent(ctx, PDFViewerActivity::class.java)
        intent.setDataAndType(uri, "application/pdf")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Any failure to start the viewer, such as no matching activity, ends in a short toast
        // instead of an exception.
        try {
            ctx.startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(ctx.applicationContext, "No Application available to view PDF.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Parses h with images loaded or blanked, then adds Linkify links while keeping the <a> links.
     * A parse exception falls back to showing h as raw text. Null clears the text. In either case
     * asyncToken rises, so a pending async load cannot overwrite the result.
     */
    fun setHtmlWithLinks(h: String?, allowLoadImage: Boolean) {
        if (h != null) {
            if (html == h) return
            html = h
            asyncToken++
            val imageGetter: Html.ImageGetter = if (allowLoadImage) UrlImageGetter(this) else EmptyImageGetter()
            try {
                val spanned = Html.fromHtml(h, imageGetter, null)
                pendingText = spanned.linkify(Linkify.ALL)
                text = pendingText
            } catch (e: Exception) {
                pendingText = h
                text = h
            }
            // Attached on the fallback path as well; setHtmlFromString never attaches it.
            LinkMovementHandler.attachTo(this)
        } else {
            html = null
            asyncToken++
            text = ""
        }
    }

    /**
     * Works like setHtmlWithLinks, but without Linkify and without LinkMovementHandler, so only
     * the HTML's own spans remain.
     */
    fun setHtmlFromString(h: String?, allowLoadImage: Boolean) {
        if (h != null) {
            if (html == h) return
            html = h
            val imageGetter: Html.ImageGetter = if (allowLoadImage) UrlImageGetter(this) else EmptyImageGetter()
            try {
                val spanned = Html.fromHtml(h, imageGetter, null)
                pendingText = spanned
                text = pendingText
            } catch (e: Exception) {
                pendingText = h
                text = h
            }
            asyncToken++
        } else {
            html = null
            asyncToken++
            text = ""
        }
    }

    fun setHtmlFromStringAsync(c: String?, allowLoadImage: Boolean, l: ((Long) -> Unit)?) {
        if (c != null) {
            if (html == c) return
            html = c
            // Example: call A takes token 5, then call B raises the counter to 6 before A
            // finishes, so A's result fails the check below and is dropped.
            val token = ++asyncToken
            serviceScope.executeAsyncTask({}, {
                // Extracts the article HTML from c with the fixed base URL shown, then parses it.
                // Here allowLoadImage only decides whether Linkify runs.
                val txt = ArticleExtractor.extractHtml(c, "https://invalid")
                val imageGetter = UrlImageGetter(this@HtmlTextView)
                val spanned = Html.fromHtml(txt, imageGetter, null)
                if (allowLoadImage) {
                    spanned.linkify(Linkify.ALL)
                } else {
                    spanned
                }
            }, { spanned ->
                if (token == asyncToken) {
                    if (isAttachedToWindow) {
                        // A null result shows the raw string c. While the view is detached, the
                        // text waits in pendingText for onAttachedToWindow.
                        text = spanned ?: c
                    } else {
                        pendingText = spanned ?: c
                    }
                }
            })
        } else {
            html = null
            asyncToken++
            text = ""
        }
        // Runs for null input too; link taps go to handleUrl, and l receives chapter times.
        if (allowLoadImage) {
            LinkMovementHandler.attachTo(this).setOnLinkClickListener { textView, url ->
                handleUrl(l, textView, url)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val cached = pendingText
        if (cached != null) {
            text = cached
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing html lets the same string be set again after reattach, and the current text is
        // saved so that onAttachedToWindow restores it.
        html = null
        pendingText = text
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // After setClickable(false), selection changes are ignored and not passed to super.
        if (!clickable) return
        // Without a valid selection range, move the selection to the start of the text.
        if (selStart == -1 || selEnd == -1) {
            (text as? Spannable)?.let { Selection.setSelection(it, 0, 0) }
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }

    /**
     * Returns true when the URL is handled here, and matching uses the lowercased copy. A URL
     * ending in .PDF opens the viewer with the original URL. A chapter link needs a callback and
     * has the prefix removed before the rest is parsed as a duration. Empty URLs and all other
     * URLs return false.
     */
    private fun handleUrl(callback: ((Long) -> Unit)?, textView: TextView?, url: String): Boolean {
        if (url.isEmpty()) {
            return false
        }
        val lowerUrl = url.lowercase(Locale.getDefault())
        return if (lowerUrl.endsWith(".pdf")) {
            openPdf(url)
            true
        } else if (callback != null && lowerUrl.startsWith(ChapterLoader.linkPrefix)) {
            callback.invoke(StringHelper.parseDuration(lowerUrl.replace(ChapterLoader.linkPrefix, "")))
            true
        } else {
            false
        }
    }

    companion object {

        /**
         * Linkify.addLinks may replace the document's <a> spans, so their ranges are recorded
         * first. Any auto link with exactly the same range is removed and the original span set
         * back. Example: <a href="x">example.com</a> keeps x as its target instead of a link built
         * from the visible text. Auto links with other ranges remain.
         */
        private fun Spanned.linkify(linkifyMask: Int): Spannable {
            // 1. store existing urlspans
            val urlSpans = getSpans(0, length, URLSpan::class.java)
            val spanLocations = urlSpans.map { span ->
                val end = getSpanEnd(span)
                val start = getSpanStart(span)
                SpanData(start, end)
            }
            // 2. linkify
            val spannable = SpannableString(this)
            Linkify.addLinks(spannable, linkifyMask)
            // 3. remove auto-generated links in the positions of the original urlspans
            spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
                val end = spannable.getSpanEnd(span)
                val start = spannable.getSpanStart(span)
                val existsInOriginalSpan = spanLocations.any { SpanData(start, end) == it }
                if (existsInOriginalSpan) {
                    spannable.removeSpan(span)
                }
            }
            // 4. re-attach the original urlspans
            urlSpans.forEach { span ->
                spannable.setSpan(span, getSpanStart(span), getSpanEnd(span), 0)
            }
            return spannable
        }

        /**
         * A data class, so that ranges in step 3 compare by value.
         */
        data class SpanData(val start: Int, val end: Int)
    }

    private var clickable = true

    /**
     * Stores the flag only; super.setClickable is not called, so the View's own clickable state is
     * unchanged.
     */
    override fun setClickable(clickable: Boolean) {
        this.clickable = clickable
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Width in dp, read by UrlImageGetter to decide whether an image must shrink to fit the
        // view.
        viewWidthDp = ScreenUtils.pxToDp(w.toFloat()).toInt()
    }
}
