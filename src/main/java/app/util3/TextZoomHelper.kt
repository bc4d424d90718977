/*
 * Scales text relative to a font-size setting in which level 2 means unchanged. Each TextView
 * keeps its first-seen size in a view tag, so repeated calls do not compound: every step changes
 * that size by 10%. For a WebView, each step changes textZoom by 20 percentage points.
 * applyZoomToView walks every leaf view under a root and scales each TextView it finds.
 */
package app.util3

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.ids.AppSettingsManager
import msa.apps.podcastplayer.widget.text.SegmentTextView
import java.util.LinkedList

object TextZoomHelper {
    /**
     * Added to each view's id to form the tag key that stores the original size.
     */
    private const val tagKeyBase = -1539906063

    /**
     * Collects only the leaf views: ViewGroups themselves are never included. An empty ViewGroup
     * yields an empty list, and the recursion is as deep as the hierarchy.
     */
    private fun getViewsList(rootView: View): LinkedList<View> {
        if (rootView !is ViewGroup) {
            val viewLinkedList = LinkedList<View>()
            viewLinkedList.add(rootView)
            return viewLinkedList
        }
        val viewLinkedList = LinkedList<View>()
        val count = rootView.childCount
        for (i in 0 until count) {
            val childAt = rootView.getChildAt(i)
            val childLinkedList = getViewsList(childAt)
            viewLinkedList.addAll(childLinkedList)
        }
        return viewLinkedList
    }

    private fun applyZoomToSegmentText(
        view: SegmentTextView,
        zoomLevel: Float
    ) {
        val tagKey = view.id + tagKeyBase
        // A missing tag, or one that is not a Float, becomes -1. The < 1f check then treats it as
        // unset and captures the current size once.
        val originalTextSize: Float = view.getTag(tagKey) as? Float ?: -1f
        var finalOriginalTextSize = originalTextSize
        if (finalOriginalTextSize < 1f) {
            finalOriginalTextSize = view.textSize
            view.setTag(tagKey, finalOriginalTextSize)
        }

        // Worked from the stored original: 30px at level 1 gives 33px, and at level -2 gives 24px.
        // Applying level 1 twice still gives 33px.
        val newTextSize =
            finalOriginalTextSize * (1 + zoomLevel * 0.1f)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
    }

    private fun applyZoomToTextView(view: TextView, zoomLevel: Float) {
        val tagKey = view.id + tagKeyBase
        val originalTextSize: Float = view.getTag(tagKey) as? Float ?: -1f
        var finalOriginalTextSize = originalTextSize
        if (finalOriginalTextSize < 1f) {
            finalOriginalTextSize = view.textSize
            view.setTag(tagKey, finalOriginalTextSize)
        }

        val newTextSize = finalOriginalTextSize * (1 + zoomLevel * 0.1f)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
    }

    /**
     * Applies the same minus-2 offset, but to the RSS article font size.
     */
    fun getBaseZoomLevel() = AppSettingsManager.instance.rssArticleFontSize - 2

    fun applyZoomToView(rootView: View) {
        // A setting of 2 gives 0 and leaves all views untouched.
        val zoomLevel: Int = AppSettingsManager.instance.fontSize - 2
        if (zoomLevel == 0) {
            // No need to apply zoom.
            return
        }
        val viewLinkedList = getViewsList(rootView)
        for (view in viewLinkedList) {
            // TextView is tested first, so the SegmentTextView branch only runs for views that are
            // not TextViews.
            if (view is TextView) {
                applyZoomToTextView(view, zoomLevel.toFloat())
            } else if (view is SegmentTextView) {
                applyZoomToSegmentText(view, zoomLevel.toFloat())
            }
        }
    }

    fun setTextZoom2(view: TextView, defaultZoomLevel: Int) {
        // The caller's level is offset by 2. For example, level 3 scales the stored original by
        // 1.1.
        applyZoomToTextView(view, (defaultZoomLevel - 2).toFloat())
    }

    /**
     * Sets the text zoom of a WebView from a font size level.
     * The original text zoom is remembered in a tag on the first call.
     */
    fun setWebViewTextZoom(webView: WebView, zoomLevel: Int) {
        // Level 2 gives 100, level 4 gives 140, and level 0 gives 60.
        val userPercentage = 100 + (zoomLevel - 2) * 20
        val tagKey = webView.id + tagKeyBase
        val defaultPercentage: Int = webView.getTag(tagKey) as? Int ?: -1
        // Records the WebView's current textZoom under the tag only on the first call.
        if (defaultPercentage < 0) {
            val v = webView.settings.textZoom
            webView.setTag(tagKey, v)
        }
        val percent = webView.settings.textZoom
        // textZoom is written only when it differs from the target.
        if (percent != userPercentage) {
            webView.settings.textZoom = userPercentage
        }
    }
}
