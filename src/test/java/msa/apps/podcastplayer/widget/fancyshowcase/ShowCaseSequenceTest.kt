/*
 * Checks under Robolectric that a ShowCaseSequence puts its views on the activity one at a time,
 * and what FancyShowCaseTracker records for showOnce ids across two sequences. Every hint focuses
 * the same content view and uses its id both as title and as once-only key, so the tracker can be
 * asked about each id by name.
 */
package msa.apps.podcastplayer.widget.fancyshowcase

import android.app.Activity
import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShowCaseSequenceTest {

    @Test
    fun showsTheHintsInTurnAndEachIdOnlyOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val target = View(activity)
        activity.setContentView(target)
        fun hint(id: String) = FancyShowCaseView.Builder(activity).focusOn(target).title(id).showOnce(id).build()

        ShowCaseSequence().add(hint("intro_a")).add(hint("intro_b")).show()
        assertTrue(FancyShowCaseView.isVisible(activity))
        FancyShowCaseView.hideCurrent(activity)
        // The second hint follows the first one.
        assertTrue(FancyShowCaseView.isVisible(activity))
        FancyShowCaseView.hideCurrent(activity)
        assertFalse(FancyShowCaseView.isVisible(activity))
        assertTrue(FancyShowCaseTracker.getInstance().hasShown("intro_b"))

        // Once dismissed, a hint is skipped: the one on screen now is the new one.
        ShowCaseSequence().add(hint("intro_a")).add(hint("intro_c")).show()
        // intro_c is on screen here, yet the assertions expect an id to be recorded only when its
        // view is dismissed, not when it appears.
        assertFalse(FancyShowCaseTracker.getInstance().hasShown("intro_c"))
        FancyShowCaseView.dismissAll(activity)
        assertTrue(FancyShowCaseTracker.getInstance().hasShown("intro_c"))
        assertFalse(FancyShowCaseView.isVisible(activity))
    }
}
