/*
 * A base fragment that keeps a shared map from each concrete class's simple name to its latest
 * instance whose view exists, and offers helpers that need a view or a context. onViewCreated
 * records the layout direction and registers the instance. onDestroyView unregisters it only if
 * the map still points to it. The back icon, tinting and keyboard helpers rely on the state set up
 * in these callbacks.
 */
package msa.apps.podcastplayer.app.views.base

import android.app.Activity
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.itunestoppodcastplayer.app.R

abstract class BaseFragment : Fragment() {


    /**
     * This is set in onViewCreated. Until then it stays false, so backIconRes returns the back
     * arrow.
     */
    private var isRtl: Boolean = false

    /**
     * Return true if the fragment is currently added to its activity.
     */
    val isFragmentActive: Boolean
        get() = activity != null && isAdded

    /**
     * requireContext throws IllegalStateException when the fragment is detached. JvmName keeps
     * this getter from clashing with getAppContext() on the JVM.
     */
    val appContext: Context @JvmName("appContextValue") get() = requireContext().applicationContext

    fun getAppContext(): Context = appContext

    fun isFragmentAlive(): Boolean = isFragmentActive

    fun requireAppContext(): Context = appContext

    override fun onDestroyView() {
        super.onDestroyView()
        // This is an identity check. If a newer instance of the same class has already replaced
        // the entry, that entry is left in place.
        if (fragments[javaClass.simpleName] === this) fragments.remove(javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // The key is the simple class name, so a second instance of one class overwrites the
        // first.
        fragments[javaClass.simpleName] = this
    }


    protected fun <T : View> findViewById(id: Int): T? {
        return view?.findViewById<T>(id)
    }

    val backIconRes: Int
        get() = if (isRtl) R.drawable.arrow_forward_black_24dp else R.drawable.arrow_back_black_24px

    protected fun getDrawableById(id: Int): Drawable {
        return resources.getDrawable(id)
    }

    protected fun getTintedIcon(drawableId: Int, colorInt: Int): Drawable {
        // mutate() keeps the tint from spreading to other drawables that share this resource's
        // state. SRC_IN keeps the icon's alpha shape and replaces its color.
        val menuDrawIcon = getDrawableById(drawableId).mutate()
        val wrappedMenuIconDrawable = DrawableCompat.wrap(menuDrawIcon)
        DrawableCompat.setTint(wrappedMenuIconDrawable, colorInt)
        DrawableCompat.setTintMode(wrappedMenuIconDrawable, PorterDuff.Mode.SRC_IN)
        return wrappedMenuIconDrawable
    }

    protected fun hideKeyboard() {
        try {
            val activity: Activity = activity ?: return
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            val view = activity.currentFocus
            // When no view holds focus, nothing is hidden.
            if (view != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                    view.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * All subclasses share this map for the life of the process, and it holds strong
         * references to the fragments in it.
         */
        val fragments = HashMap<String, Fragment>()
    }
}
