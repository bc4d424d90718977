/*
 * Shows a dialog fragment, printing and swallowing any exception thrown while showing it, so
 * callers never see the failure.
 */
package msa.apps.podcastplayer.app.views.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

abstract class BaseDialogFragment : DialogFragment() {
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
