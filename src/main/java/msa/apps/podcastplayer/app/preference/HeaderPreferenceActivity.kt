/*
 * Shows a settings screen made of a header list supplied by subclasses and one preference fragment
 * per header, laid out in one pane or two. onCreate picks the mode from a no-headers intent extra
 * and a boolean resource. It then restores saved headers, shows a fragment named in the intent, or
 * asks onBuildHeaders for the list. In single-pane mode, choosing a header or a nested preference
 * screen relaunches this same activity class with extras naming the fragment and its title. In
 * dual-pane mode, fragments are swapped into the prefs container instead. setCurrentHeader keeps
 * currentHeader, the headers list and the list's checked row in step, and the list and current
 * index are saved across recreation.
 */
package msa.apps.podcastplayer.app.preference

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.itunestoppodcastplayer.app.R
import app.util3.TextZoomHelper
import app.util3.ViewUtils
import msa.apps.podcastplayer.app.views.base.ThemedToolbarBaseActivity

abstract class HeaderPreferenceActivity : ThemedToolbarBaseActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    /**
     * The header whose fragment is on screen. Header does not override equals, so lookups in
     * headers match only this exact instance.
     */
    private var currentHeader: Header? = null
    private var listView: ListView? = null
    private var adapter: HeaderAdapter? = null
    /**
     * Set once in onCreate. Every later navigation branches on it: single pane starts a new
     * activity, dual pane replaces the fragment in place.
     */
    private var singlePane: Boolean = false
    /**
     * Filled either from saved state or by onBuildHeaders. It stays empty when a fragment is
     * requested in single-pane mode on first creation. The adapter wraps this same list.
     */
    private val headers = ArrayList<Header>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.preferences)

        findToolbar(R.id.action_toolbar)
        displayBackArrowOnActionToolBar()
        setTitle(R.string.settings)

        listView = findViewById(R.id.pref_list)
        listView?.setOnItemClickListener(HeaderItemClickListener(this))
        val prefsFrame = findViewById<ViewGroup>(R.id.prefs_frame)

        // 3 Cases:
        // 1. No headers & Single pane
        // 2. Headers & Single pane
        // 3. Headers & Multi pane
        // 这个参数指示 header 是否都放在一个 fragment 中，设置为 true，那么 singlePane 也就 true
        singlePane = hasNoHeadersExtra() || !isDualPanePreferred()

        // 要显示的 fragment，如果为空，则显示 header
        val initialFragment = intent.getStringExtra(EXTRA_SHOW_FRAGMENT)
        // The current fragment title
        val initialTitle: CharSequence? = intent.getStringExtra(EXTRA_SHOW_FRAGMENT_TITLE)

        // On recreation the list and index come from the bundle, so onBuildHeaders is not called
        // again. Any saved index outside 0 until size, including the -1 default, leaves no current
        // header.
        if (savedInstanceState != null) {
            // 重载上次的 header list
            val savedHeaders = savedInstanceState.getParcelableArrayList<Header>(SAVE_HEADERS)
            if (savedHeaders != null) {
                headers.addAll(savedHeaders)
                val header = savedInstanceState.getInt(SAVE_CUR_HEADER, -1).let {
                    if (it in 0 until headers.size) headers[it] else null
                }
                if (header != null) setCurrentHeader(header)
            }
        }
        // If an initial fragment was passed, switch to that fragment in single pane mode.
        else if (initialFragment != null && singlePane) {
            // headers is still empty here, so no header matches. The list check is cleared and the
            // existing title is kept until initialTitle, if non-empty, replaces it.
            showHeaderForFragment(initialFragment)
            if (!initialTitle.isNullOrEmpty()) updateTitle(initialTitle)
        }
        // Otherwise build the headers.
        else {
            // Subclasses append their headers here. An empty result leaves the header list
            // unshown.
            onBuildHeaders(headers)

            // 如果有 header 且不是 single pane 模式，选中第一个 header
            if (headers.size > 0 && !singlePane) {
                // A requested fragment suppresses auto-selection of the first header.
                // getFirstHeaderWithFragment throws if no header names a fragment, so dual-pane
                // subclasses must supply at least one.
                val initialHeader = if (initialFragment == null) {
                    getFirstHeaderWithFragment()
                } else {
                    null
                }

                if (initialHeader != null) {
                    switchHeader(initialHeader)
                } else if (initialFragment != null) {
                    showHeaderForFragment(initialFragment)
                }
            }
        }

        // 要显示的 fragment 存在，并且是 single pane 模式
        if (initialFragment != null && singlePane) {
            // Only the fragment frame is visible in this case. The fragment itself was placed by
            // showHeaderForFragment, or by the fragment manager on recreation.
            ViewUtils.setGone(findViewById(R.id.headers))
            ViewUtils.setVisible(prefsFrame)
            if (!initialTitle.isNullOrEmpty()) {
                updateTitle(initialTitle)
            }
        }
        // 显示 header
        // No fragment is specified, display the list of header.
        else if (headers.size > 0) {
            // removeIconBehavior is false, so every row calls setImageResource with its icon id,
            // even 0.
            adapter = HeaderAdapter(this, headers, false)
            listView?.adapter = adapter
            if (!singlePane) {
                listView?.choiceMode = ListView.CHOICE_MODE_SINGLE
                // Applied again now that the adapter and single choice mode are set.
                // setItemChecked has no effect while the list's choice mode is none, so the
                // earlier call could not mark the row.
                currentHeader?.let { setCurrentHeader(it) }
                ViewUtils.setVisible(prefsFrame)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Nothing is saved when there are no headers, as in a single-pane child showing one
        // fragment.
        if (headers.size > 0) {
            outState.putParcelableArrayList(SAVE_HEADERS, headers)
            currentHeader?.run {
                // indexOf falls back to reference equality, so only the same Header instance is
                // found.
                val index = headers.indexOf(this)
                if (index >= 0) {
                    outState.putInt(SAVE_CUR_HEADER, index)
                }
            }
        }
    }

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat,
        pref: Preference,
    ): Boolean {
        // A preference without a fragment name returns false, leaving the click unhandled by this
        // activity.
        val fragment = pref.fragment ?: return false
        // The preference title is used both as the breadcrumb title and as its fallback. A null
        // title becomes an empty string for the first argument.
        startPreferenceFragment(
            fragment = fragment,
            args = pref.extras,
            title = pref.title ?: "",
            mainTitle = pref.title
        )
        return true
    }

    /**
     * Populate the activity with the top-level headers.
     */
    open fun onBuildHeaders(target: MutableList<Header>) {}

    /**
     * Implementation of [AdapterView.OnItemClickListener]
     */
    private class HeaderItemClickListener(
        private val activity: HeaderPreferenceActivity,
    ) : AdapterView.OnItemClickListener {
        override fun onItemClick(
            parent: AdapterView<*>, clickedView: View, position: Int,
            id: Long,
        ) {
            // position indexes the adapter directly, since no header or footer views are added to
            // the list.
            activity.onHeaderSelected(position)
        }
    }

    private fun switchToHeader(header: Header) {
        // Headers without a fragment do nothing when clicked.
        if (header.fragment != null) {
            if (singlePane) {
                val fragment = header.fragment
                // Relaunches this activity with the header's fragment and title. The header title
                // may be null when its titleRes is 0.
                val intent = createShowFragmentIntent(fragment!!, header.getTitleText(resources))
                startActivity(intent)
            } else {
                switchHeader(header)
            }
        }
    }

    private fun createShowFragmentIntent(fragmentName: String?, title: CharSequence?): Intent {
        val intent = Intent(Intent.ACTION_MAIN)
        // javaClass is the runtime subclass, so the concrete settings activity relaunches itself
        // rather than this abstract base.
        intent.setClass(this, javaClass)
        intent.putExtra(EXTRA_SHOW_FRAGMENT, fragmentName)
        intent.putExtra(EXTRA_SHOW_FRAGMENT_TITLE, title)
        // Forces the new instance into single pane, showing only the named fragment.
        intent.putExtra(EXTRA_NO_HEADERS, true)
        return intent
    }

    private fun hasNoHeadersExtra(): Boolean {
        return intent.getBooleanExtra(EXTRA_NO_HEADERS, false)
    }

    private fun isDualPanePreferred(): Boolean {
        return resources.getBoolean(R.bool.preferences_prefer_dual_pane)
    }

    /**
     * Returns the first header in list order that names a fragment, or throws when none does.
     */
    private fun getFirstHeaderWithFragment(): Header {
        headers.forEach {
            if (it.fragment != null) return it
        }
        throw IllegalStateException("Must have at least one header with a fragment")
    }

    /**
     * Called by [HeaderPreferenceActivity.HeaderItemClickListener] when the user selects an item in
     * the header list.
     */
    private fun onHeaderSelected(position: Int) {
        // Null when no adapter was attached, in which case the click is ignored.
        val header = adapter?.getItem(position)
        when (header) {
            null -> return
            else -> switchToHeader(header)
        }
    }

    /**
     * During creation, if an initialFragment was requested, we will select it here.
     *
     * @param fragmentName The name of the fragment to display.
     */
    private fun showHeaderForFragment(fragmentName: String) {
        // Matches the fragment name exactly. No match passes null, which clears the list check and
        // leaves the title as it was.
        val correspondingHeader = headers.firstOrNull {
            fragmentName == it.fragment
        }
        setCurrentHeader(correspondingHeader)
        showFragment(fragmentName)
    }

    private fun switchHeader(header: Header) {
        // Reselecting the current header pops every fragment pushed under BACK_STACK_PREFS. That
        // returns to the header's root fragment, which showFragment placed without a back stack
        // entry.
        if (currentHeader == header) {
            supportFragmentManager.popBackStack(BACK_STACK_PREFS, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } else {
            // The fragment is shown before the header is marked current. A header with no fragment
            // throws before currentHeader changes.
            showFragment(header.fragment?.let { it } ?: throw IllegalStateException("can't switch to header that has no fragment"))
            setCurrentHeader(header)
        }
    }

    private fun setCurrentHeader(header: Header?) {
        currentHeader = header
        // Compares by reference. A null header or one not in the list gives -1, so the check is
        // cleared rather than left on a stale row.
        val index = header.let { headers.indexOfFirst { it == header } }
        if (index >= 0) {
            listView?.setItemChecked(index, true)
        } else {
            listView?.clearChoices()
        }
        setHeaderTitle(header)
    }

    private fun updateTitle(titleText: CharSequence?) {
        titleText?.let {
            title = it
        }
    }

    private fun setHeaderTitle(header: Header?) {
        when (header) {
            // With no header, or a header whose title text is null, the activity's current title
            // is reassigned and stays unchanged.
            null -> updateTitle(title)
            else -> updateTitle(header.getTitleText(resources) ?: title)
        }
    }

    /**
     * Start a new fragment.
     *
     * @param fragment The name of the fragment to open.
     * @param args     The arguments to supply to the fragment.
     * @param title    The breadcrumb title of the fragment, also passed on in single pane mode.
     * @param mainTitle The breadcrumb title used when [title] is empty.
     */
    private fun startPreferenceFragment(
        fragment: String, args: Bundle,
        title: CharSequence, mainTitle: CharSequence?,
    ) {
        // Single pane opens a new instance of this activity, so args are not passed on. Only the
        // fragment name and title travel in the intent.
        if (singlePane) {
            // Single pane style uses new activity intent.
            startPreferenceActivity(fragment, title)
        } else {
            // Multi pane selected from preference xml file.
            val f = Fragment.instantiate(this, fragment, args)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.prefs, f)
            // From onPreferenceStartFragment both titles are the preference title. An empty title
            // therefore comes with a null mainTitle, and no breadcrumb is set.
            if (title.isNotEmpty()) {
                transaction.setBreadCrumbTitle(title)
            } else if (mainTitle != null) {
                transaction.setBreadCrumbTitle(mainTitle)
            }
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // Tagging with BACK_STACK_PREFS lets showFragment and switchHeader discard these
            // nested screens in one inclusive pop.
            transaction.addToBackStack(BACK_STACK_PREFS)
            transaction.commit()
        }
    }

    private fun startPreferenceActivity(fragment: String, title: CharSequence?) {
        val intent = createShowFragmentIntent(fragment, title)
        startActivity(intent)
    }

    private fun showFragment(fragmentName: String) {
        // Clears nested screens from the previous header first, so they cannot be popped back onto
        // the new header's fragment. The replacement itself is not added to the back stack.
        supportFragmentManager.popBackStack(BACK_STACK_PREFS, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val f: Fragment = Fragment.instantiate(this, fragmentName, null)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.replace(R.id.prefs, f)
        transaction.commit()
    }

    /**
     * An adapter for the header list that reuses views where possible.
     */
    private class HeaderAdapter(
        context: Context,
        objects: List<Header>,
        private val removeIconBehavior: Boolean,
    ) : ArrayAdapter<Header>(context, 0, objects) {
        /**
         * Inflates header rows with the context passed to the adapter.
         */
        private val inflater: LayoutInflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Recycle existing views if possible.
            val (view, holder) = convertView?.let {
                val v = it
                val td = it.tag as HeaderViewHolder
                    v to td
            } ?: run {
                val v = inflater.inflate(R.layout.preference_header_item, parent, false)
                v to HeaderViewHolder().apply {
                    iconView = v.findViewById(R.id.icon)
                    titleView = v.findViewById(R.id.title)
                }.also {
                    v.tag = it
                }
            }

            // Zoom is applied on every bind, so recycled rows get it too.
            TextZoomHelper.applyZoomToView(view)

            // All view fields must be updated every time, because the view may be recycled
            // Update the icon.
            getItem(position)?.also {
                // When true, rows with icon id 0 hide the icon view. Otherwise the id is set
                // directly.
                if (removeIconBehavior) {
                    // Hide the icon if the preference does not have one.
                    if (it.getIconRes() == 0) {
                        ViewUtils.setGone(holder.iconView)
                    } else {
                        // Need to show the icon view here because it might have been
                        // hidden for a previously recycled view.
                        ViewUtils.setVisible(holder.iconView)
                        holder.iconView?.setImageResource(it.getIconRes())
                    }
                } else {
                    holder.iconView?.setImageResource(it.getIconRes())
                }

                // Update the title.
                holder.titleView?.text = it.getTitleText(context.resources)
            }

            return view
        }

        private class HeaderViewHolder {
            var iconView: ImageView? = null
            var titleView: TextView? = null
        }
    }

    /**
     * Holds a title resource id and an icon resource id, with 0 meaning none, plus a fragment
     * class name. It is parcelable so the header list can be kept in the saved state bundle.
     */
    class Header : Parcelable {
        private var titleRes = 0
        private var iconRes = 0

        var fragment: String? = null
            private set

        constructor(titleRes: Int, iconRes: Int, fragment: String?) {
            this.titleRes = titleRes
            this.iconRes = iconRes
            this.fragment = fragment
        }

        override fun describeContents(): Int {
            return 0
        }

        fun getTitleRes(): Int {
            return titleRes
        }

        fun getIconRes(): Int {
            return iconRes
        }

        /**
         * Resolves the title against the given resources on each call, returning null for 0.
         */
        fun getTitleText(res: Resources): CharSequence? = when (titleRes) {
            0 -> null
            else -> res.getText(titleRes)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes titleRes, iconRes, then fragment. readFromParcel must read in the same order,
            // or the ids and the name are mismatched.
            dest.writeInt(titleRes)
            dest.writeInt(iconRes)
            dest.writeString(fragment)
        }

        constructor(parcel: Parcel) {
            readFromParcel(parcel)
        }

        private fun readFromParcel(parcel: Parcel) {
            this.titleRes = parcel.readInt()
            this.iconRes = parcel.readInt()
            this.fragment = parcel.readString()
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Header> = object : Parcelable.Creator<Header> {
                override fun createFromParcel(parcel: Parcel): Header {
                    return Header(parcel)
                }

                override fun newArray(size: Int): Array<Header?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * Bundle keys for the header list and the current header's index within it.
         */
        private const val SAVE_HEADERS = ":android:headers"
        private const val SAVE_CUR_HEADER = ":android:cur_header"

        // The back stack name used for preference fragments.
        private const val BACK_STACK_PREFS = ":android:prefs"

        // The Intent extra for the name of the fragment to show.
        private const val EXTRA_SHOW_FRAGMENT = ":android:show_fragment"

        /**
         * The Intent extra for the title shown with the fragment. It is read only when the
         * activity runs single pane.
         */
        private const val EXTRA_SHOW_FRAGMENT_TITLE = ":android:show_fragment_title"

        // The Intent extra for the flag for whether to show the fragment only, not the headers.
        private const val EXTRA_NO_HEADERS = ":android:no_headers"
    }
}
