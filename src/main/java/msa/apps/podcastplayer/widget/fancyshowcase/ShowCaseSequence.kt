package msa.apps.podcastplayer.widget.fancyshowcase

/** Shows its showcases one after another; each next one when the previous is dismissed. */
class ShowCaseSequence {

    private val queue = ArrayDeque<FancyShowCaseView>()
    private var current: FancyShowCaseView? = null

    fun add(showCaseView: FancyShowCaseView): ShowCaseSequence {
        queue.addLast(showCaseView)
        return this
    }

    fun show() {
        val next = queue.removeFirstOrNull()
        current = next
        if (next == null) return
        next.dismissListener = { show() }
        next.show()
    }

    /** Drops the showcases not shown yet, and the one on screen too when [hideCurrent]. */
    fun finish(hideCurrent: Boolean) {
        queue.clear()
        val view = current ?: return
        current = null
        view.dismissListener = null
        if (hideCurrent) view.hide()
    }
}

/** The screens name the sequence under this name too. */
typealias FancyShowCaseQueue = ShowCaseSequence
