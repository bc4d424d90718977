/*
 * Shows a menu of BottomSheetItem rows in a vertical list inside a bottom sheet and reports taps.
 * Callers fill it through the setters before it is shown. On the first onViewCreated those values
 * are copied into BottomSheetMenuViewModel, and after recreation they are read back from it. A tap
 * goes to itemClickListener, or, when that is null, to a public method named callbackMethodName on
 * the host fragment or activity. The listeners and host references are not kept in the view model;
 * only the host's class name is.
 */
package msa.apps.podcastplayer.widget.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import app.ids.AppSettingsManager
import app.util4.log.Logger
import msa.apps.podcastplayer.app.views.base.BottomSheetFragment as BaseBottomSheetFragment
import msa.apps.podcastplayer.app.views.base.BaseFragment
import msa.apps.podcastplayer.widget.bottomsheet.items.BottomSheetItem
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView

class BottomSheetMenuDialog : BaseBottomSheetFragment() {
    private var title: String? = null
    private var dismissListener: (() -> Unit)? = null
    private lateinit var titleTextView: TextView
    private lateinit var recyclerView: FamiliarRecyclerView
    /**
     * Scoped to this dialog through ViewModelProvider(this), so the same instance comes back when
     * the dialog is recreated.
     */
    private val viewModel: BottomSheetMenuViewModel by lazy {
        ViewModelProvider(this)[BottomSheetMenuViewModel::class.java]
    }

    /**
     * Built on first use in onViewCreated, after data may have been restored from the view model,
     * so it takes the restored data; later changes to data do not reach it.
     */
    private val adapter: BottomSheetAdapter by lazy {
        BottomSheetAdapter(data)
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun getTitle() = title

    fun setDismissListener(dismissListener: (() -> Unit)?) {
        this.dismissListener = dismissListener
    }

    /**
     * Also marks the fragment as the callback target, but the click path reads hostType from the
     * view model, not this field.
     */
    fun setHostFragment(fragment: Fragment?) {
        this.fragment = fragment
        hostType = BottomSheetBuilder.CallbackTarget.Fragment
    }

    fun getHostFragment() = fragment

    fun setHostActivity(activity: FragmentActivity?) {
        this.activity = activity
        hostType = BottomSheetBuilder.CallbackTarget.Activity
    }

    fun getHostActivity() = activity

    var data: Any? = null
    var callbackMethodName: String? = null
    private var hostType: BottomSheetBuilder.CallbackTarget? = null
    private var fragment: Fragment? = null
    private var activity: FragmentActivity? = null
    var itemClickListener: ((BottomSheetMenuItemClicked) -> Unit)? = null
    var dismissOnClick = true
    private val items = mutableListOf<BottomSheetItem>()
    fun setItems(items: List<BottomSheetItem>) {
        this.items.clear()
        this.items.addAll(items)
    }

    override fun getPeekHeightRatio(): Float {
        return 1f
    }

    /**
     * Runs only when the sheet is cancelled, such as by back or an outside tap; closing through
     * dismiss() after an item tap does not call the dismiss listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismissListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflateRootView(inflater, container, R.layout.bottom_sheet)
        titleTextView = view.findViewById(R.id.bottom_sheet_title)
        recyclerView = view.findViewById(R.id.bottom_sheet_grid_view)
        recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model keeps the dialog's setup across recreation; restore from it once it has been filled
        if (viewModel.dismissOnClick) {
            setItems(viewModel.items)
            title = viewModel.title
            data = viewModel.data
            callbackMethodName = viewModel.callbackMethodName
            hostType = viewModel.hostType
            dismissOnClick = viewModel.dismissOnClickEnabled
        } else {
            // Set first so that any later onViewCreated with this view model restores instead of
            // overwriting.
            viewModel.dismissOnClick = true
            viewModel.setItems(items)
            viewModel.title = title
            viewModel.data = data
            viewModel.callbackMethodName = callbackMethodName
            // Each class-name setter also sets the view model's hostType, so if both a fragment
            // and an activity were set, the activity, assigned later, wins.
            fragment?.let {
                viewModel.fragmentClassName = it.javaClass.simpleName
            }
            activity?.let {
                viewModel.activityClassName = it.javaClass.simpleName
            }
            viewModel.dismissOnClickEnabled = dismissOnClick
        }

        if (title.isNullOrEmpty()) {
            titleTextView.visibility = View.GONE
        } else {
            titleTextView.text = title
        }
        // The adapter passes whether the tapped item is enabled. The sheet closes first only for
        // an enabled item with dismissOnClick on, and the tap is passed on in either case.
        adapter.listener = { isEnabled, item ->
            if (dismissOnClick && isEnabled) {
                dismiss()
            }
            if (itemClickListener != null) {
                itemClickListener?.invoke(item)
            } else {
                callbackMethodName?.let { methodName ->
                    // Without a listener, the named method is called on the host by reflection
                    if (viewModel.hostType == BottomSheetBuilder.CallbackTarget.Fragment) {
                        // The fragment is found by its simple class name in BaseFragment.fragments. If
                        // nothing matches, no method is called.
                        setHostFragment(BaseFragment.fragments[viewModel.fragmentClassName] as Fragment?)
                        getHostFragment()?.let { hostFragment ->
                            try {
                                // getMethod finds only public methods with exactly one
                                // BottomSheetMenuItemClicked parameter; a missing method or one
                                // that throws is logged under its name and otherwise ignored.
                                hostFragment.javaClass.getMethod(
                                    methodName,
                                    BottomSheetMenuItemClicked::class.java
                                ).invoke(hostFragment, item)
                            } catch (ex: Exception) {
                                Logger.w(ex, methodName)
                            }
                        }
                    } else {
                        // Taken for an activity target and also when hostType is null; it uses
                        // whatever activity currently hosts the dialog.
                        setHostActivity(requireActivity())
                        getHostActivity()?.let { hostActivity ->
                            try {
                                hostActivity.javaClass.getMethod(
                                    methodName,
                                    BottomSheetMenuItemClicked::class.java
                                ).invoke(hostActivity, item)
                            } catch (ex: Exception) {
                                Logger.w(ex, methodName)
                            }
                        }
                    }
                }
            }
        }
        adapter.setItems(items)
        // The divider colour follows the app theme setting at the time the view is built.
        if (AppSettingsManager.themeConfig.isDarkTheme()) {
            adapter.setDividerColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.divider_dark
                )
            )
        } else {
            adapter.setDividerColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.divider_light
                )
            )
        }
        recyclerView.adapter = adapter
    }

    /**
     * Runs after onViewCreated, so the title saved in the bundle replaces the one from the view
     * model; only the text is updated, not the visibility set earlier.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            title = it.getString("title")
            titleTextView.text = title

        }
    }

    companion object
}
