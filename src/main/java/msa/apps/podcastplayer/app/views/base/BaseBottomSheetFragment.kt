/*
 * Base for bottom-sheet dialog screens that must inflate their layout through inflateRootView,
 * because onViewCreated reads the stored root view to find the sheet container. It then sets the
 * sheet's peek height to a share of the screen height. show refuses to add a second fragment under
 * the same tag.
 */
package msa.apps.podcastplayer.app.views.base

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import app.util3.ScreenUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The name the screens extend. */
typealias BaseBottomSheetFragment = BottomSheetFragment

open class BottomSheetFragment : BottomSheetDialogFragment() {

    private lateinit var rootView: View
    private lateinit var screenSize: Point

    /**
     * True only while the fragment has a host activity and is added, so callers can skip UI work
     * after detaching.
     */
    protected val isActivityAttached: Boolean
        get() = this.activity != null && isAdded

    /**
     * Share of the screen height used as peek height; subclasses override it, e.g. 0.5f on a 2000
     * px screen peeks 1000 px.
     */
    open fun getPeekHeightRatio(): Float {
        return 0.7f
    }

    val appContext: Context
        /**
         * The JVM name is renamed so the generated getter does not clash with getAppContext below.
         */
        @JvmName("appContextValue") get() = requireContext().applicationContext

    fun getAppContext(): Context = appContext

    protected fun inflateRootView(inflater: LayoutInflater, container: ViewGroup?, viewId: Int): View {
        val contextThemeWrapper = inflater.cloneInContext(requireActivity())
        // Stored for onViewCreated; a subclass that skips this method leaves rootView
        // uninitialized and onViewCreated throws.
        rootView = contextThemeWrapper.inflate(viewId, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root's parent is the sheet container inside the dialog's CoordinatorLayout, so its
        // layout params carry the sheet behavior.
        val parent = rootView.parent as View
        val params = parent.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is BottomSheetBehavior<*>) {
            // Screen size is read once per instance and reused when the view is recreated.
            if (!::screenSize.isInitialized) {
                screenSize = ScreenUtils.getScreenSize()
            }
            // Default ratio 0.7 on a 2000 px tall screen gives a peek of 1400 px.
            behavior.setPeekHeight((getPeekHeightRatio() * screenSize.y).toInt())
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // An existing fragment with this tag means the sheet is already showing or pending, so
            // a second one is not added.
            if (manager.findFragmentByTag(tag) != null) {
                return
            }
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
