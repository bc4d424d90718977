package msa.apps.podcastplayer.widget.bottomsheet

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import msa.apps.podcastplayer.widget.bottomsheet.items.BaseItem
import msa.apps.podcastplayer.widget.bottomsheet.items.BottomSheetItem
import msa.apps.podcastplayer.widget.bottomsheet.items.CompositeItem
import msa.apps.podcastplayer.widget.bottomsheet.items.CountItem
import msa.apps.podcastplayer.widget.bottomsheet.items.ItemType
import msa.apps.podcastplayer.widget.bottomsheet.items.SliderItem
import msa.apps.podcastplayer.widget.bottomsheet.items.TextItem

class BottomSheetBuilder
/**
 * Constructor
 *
 * @param context
 * @param data    any extra data object that is passed to the dialog
 */
constructor(private val context: Context, private val data: Any? = null) {

    enum class CallbackTarget {
        Fragment, Activity
    }

    private val items: MutableList<BottomSheetItem> = mutableListOf()
    private var callbackTarget: CallbackTarget? = null

    // The dialog is created with the builder, and every setter below writes straight into it, so
    // settings apply even if made after items are added.
    private val callbacks = BottomSheetMenuDialog()

    // Returns the first CompositeItem added, so every header item ends up in one shared composite
    // placed where the first header call happened.
    private fun findHeader(): CompositeItem? {
        for (item in items) {
            if (item is CompositeItem) {
                return item
            }
        }
        return null
    }

    /**
     * Add item with a count
     *
     * @param itemId
     * @param title
     * @param icon
     * @param count
     * @return current object
     */
    fun addItem(itemId: Int, title: String, icon: Drawable?, count: Int): BottomSheetBuilder = apply {
        items.add(CountItem(itemId, title, count).apply {
            setIcon(icon)
        })
    }

    fun addColorItem(itemId: Int, title: String, icon: Drawable?): BottomSheetBuilder = apply {
        items.add(BaseItem(itemId, title, ItemType.ColorItem).apply {
            setIcon(icon)
        })
    }

    fun addHeaderItem(itemId: Int, titleId: Int, iconId: Int): BottomSheetBuilder = apply {
        // Only the first call creates the composite, and its title comes from that call's titleId;
        // titleIds from later calls only label their own entries.
        var header = findHeader()
        if (header == null) {
            header = CompositeItem(titleId)
            items.add(header)
        }
        // The title and icon are resolved from the builder's context when the item is added, not
        // when the sheet is shown. A bad iconId makes ContextCompat.getDrawable throw here.
        header.addItem(BaseItem(itemId, context.getString(titleId), ItemType.Regular).apply {
            setIcon(ContextCompat.getDrawable(context, iconId))
        })
    }


    fun addDivider(title: String? = null): BottomSheetBuilder = apply {
        items.add(TextItem().apply {
            setTitle(title)
        })
    }

    /**
     * Add text item
     *
     * @param menuId
     * @param titleId
     * @return current object
     */
    fun addItemRes(menuId: Int, titleId: Int): BottomSheetBuilder = apply {
        addItemWithDrawable(menuId, context.getString(titleId))
    }

    /**
     * Add text item
     *
     * @param menuId
     * @param titleId
     * @param iconId
     * @return current object
     */
    fun addItemResWithIcon(menuId: Int, titleId: Int, iconId: Int): BottomSheetBuilder = apply {
        addItemWithIconRes(menuId, context.getString(titleId), iconId)
    }

    /**
     * Add text item
     *
     * @param itemId
     * @param title
     * @param iconId
     * @return current object
     */
    fun addItemWithIconRes(itemId: Int, title: String, iconId: Int): BottomSheetBuilder = apply {
        items.add(BaseItem(itemId, title, ItemType.Regular).apply {
            setIcon(ContextCompat.getDrawable(context, iconId))
        })
    }

    /**
     * Add text item
     *
     * @param itemId
     * @param title
     * @param icon
     * @return current object
     */
    fun addItemWithDrawable(itemId: Int, title: String, icon: Drawable? = null): BottomSheetBuilder = apply {
        items.add(BaseItem(itemId, title, ItemType.Regular).apply {
            setIcon(icon)
        })
    }


    /**
     * Add single choice item
     *
     * @param itemId
     * @param titleId
     * @param iconId
     * @return current object
     */
    fun addSingleChoice(itemId: Int, titleId: Int, iconId: Int): BottomSheetBuilder = apply {
        items.add(BaseItem(itemId, context.getString(titleId), ItemType.SingleChoice).apply {
            setIcon(ContextCompat.getDrawable(context, iconId))
        })
    }

    /**
     * Add slider item without title
     *
     * @param itemId
     * @param iconId
     * @param vMax
     * @param vMin
     * @param vValue
     * @return current object
     */
    fun addSlider(itemId: Int, iconId: Int, vMax: Int, vMin: Int, vValue: Int): BottomSheetBuilder = apply {
        // A slider added this way gets an empty title and shows only its icon.
        items.add(SliderItem(itemId, "", ItemType.Slider, vMin, vMax, vValue).apply {
            setIcon(ContextCompat.getDrawable(context, iconId))
        })
    }

    /**
     * Add slider item
     *
     * @param menuId
     * @param titleId
     * @param iconId
     * @param vMax
     * @param vMin
     * @param vValue
     * @return current object
     */
    fun addSliderRes(menuId: Int, titleId: Int, iconId: Int, vMax: Int, vMin: Int, vValue: Int): BottomSheetBuilder = apply {
        addSliderItem(menuId, context.getString(titleId), iconId, vMin, vMax, vValue)
    }

    /**
     * Add slider item
     *
     * @param itemId
     * @param title
     * @param iconId
     * @param vMin
     * @param vMax
     * @param vValue
     * @return current object
     */
    fun addSliderItem(itemId: Int, title: String, iconId: Int, vMin: Int, vMax: Int, vValue: Int): BottomSheetBuilder = apply {
        items.add(SliderItem(itemId, title, ItemType.Slider, vMin, vMax, vValue).apply {
            setIcon(ContextCompat.getDrawable(context, iconId))
        })
    }

    /**
     * Add switch item
     *
     * @param itemId
     * @param titleId
     * @param iconId
     * @param isChecked
     * @return current object
     */
    fun addSwitchRes(itemId: Int, titleId: Int, iconId: Int, isChecked: Boolean): BottomSheetBuilder = apply {
        addSwitchItem(itemId, context.getString(titleId), iconId, isChecked)
    }

    /**
     * Add switch item
     *
     * @param menuId
     * @param title
     * @param iconId
     * @param isChecked
     * @return current object
     */
    fun addSwitchItem(menuId: Int, title: String, iconId: Int, isChecked: Boolean): BottomSheetBuilder = apply {
        items.add(BaseItem(menuId, title, ItemType.Switch).apply {
            setIcon(ContextCompat.getDrawable(context, iconId))
            setChecked(isChecked)
        })
    }

    /**
     * Set-up for callback method, which will be called for click on bottom sheet item
     *
     * @param callbackMethod
     * @param callbackName
     * @return current object
     */
    fun setCallback(callbackMethod: (BottomSheetMenuItemClicked) -> Unit,
                    callbackName: String): BottomSheetBuilder = apply {
        callbacks.apply {
            itemClickListener = callbackMethod
            callbackMethodName = callbackName
        }
    }

    // Both target setters pass their host to the same dialog. callbackTarget keeps only the last
    // one called, but the dialog is not cleared of a host set earlier.
    fun setCallbackTargetActivity(callbackTargetActivity: FragmentActivity): BottomSheetBuilder = apply {
        callbacks.setHostActivity(callbackTargetActivity)
        this.callbackTarget = CallbackTarget.Activity
    }

    fun setCallbackTargetFragment(callbackTargetFragment: Fragment): BottomSheetBuilder = apply {
        callbacks.setHostFragment(callbackTargetFragment)
        this.callbackTarget = CallbackTarget.Fragment
    }

    /**
     * Switch which controls dialog dismissal
     *
     * @param dismissOnClick - true for automatic dialog dismissal
     * @return current object
     */
    fun setCallbackEnabled(dismissOnClick: Boolean): BottomSheetBuilder = apply {
        // Despite the name, this only sets whether a click dismisses the dialog. It does not turn
        // the click callback on or off.
        callbacks.dismissOnClick = dismissOnClick
    }

    /**
     * Set "checked" state of the first switch item with the given id
     *
     * @param menuId
     * @param isChecked
     * @return current object
     */
    fun setSwitchChecked(menuId: Int, isChecked: Boolean): BottomSheetBuilder = apply {
        // Only top-level items are checked, and the first BaseItem with this id is changed
        // whatever its type. If no item matches, nothing happens.
        for (item in items) {
            if (item is BaseItem && item.id == menuId) {
                item.setChecked(isChecked)
                break
            }
        }
    }

    /**
     * Callback method called on dismiss event
     *
     * @param dismissListener
     * @return current object
     */
    fun setDismissCallback(dismissListener: (() -> Unit)?) = apply {
        callbacks.setDismissListener(dismissListener)
    }

    /**
     * Set title for dialog
     *
     * @param titleRes
     * @return current object
     */
    fun setMessageRes(titleRes: Int): BottomSheetBuilder {
        // The string is resolved now with the builder's context, then handled exactly like
        // setMessage.
        return setMessage(context.getString(titleRes))
    }

    /**
     * Set title for dialog
     *
     * @param title
     * @return current object
     */
    fun setMessage(title: String?) = apply {
        callbacks.setTitle(title)
    }

    /**
     * Get your Bottom Sheet built and shown
     */
    fun show(fragmentManager: FragmentManager) {
        // Data and items must be set before show so the dialog has them when it is created.
        // javaClass is read on the dialog, the receiver of apply, so the tag is the dialog class's
        // simple name.
        callbacks.apply {
            this.data = this@BottomSheetBuilder.data
            // The builder's own list is passed, so the sheet shows items in the order they were
            // added.
            setItems(items)
            show(fragmentManager, javaClass.simpleName)
        }
    }

    // The forms the screens call these builders by.
    fun addItemRes(menuId: Int, titleId: Int, iconId: Int): BottomSheetBuilder = addItemResWithIcon(menuId, titleId, iconId)

    fun setTitleRes(titleRes: Int): BottomSheetBuilder = setMessageRes(titleRes)

    fun addCheckableItemRes(itemId: Int, titleId: Int, iconId: Int): BottomSheetBuilder = addSingleChoice(itemId, titleId, iconId)

    fun setChecked(menuId: Int, isChecked: Boolean): BottomSheetBuilder = setSwitchChecked(menuId, isChecked)

    // The forms PodcastsFragment calls these builders by.
    fun setCallbackOwner(fragment: Fragment): BottomSheetBuilder = setCallbackTargetFragment(fragment)

    fun setOnItemClickListener(callbackMethod: (BottomSheetMenuItemClicked) -> Unit, callbackName: String): BottomSheetBuilder =
        setCallback(callbackMethod, callbackName)

    fun setTitle(title: String?): BottomSheetBuilder = setMessage(title)

    fun addItem(itemId: Int, titleId: Int, iconId: Int): BottomSheetBuilder = addItemResWithIcon(itemId, titleId, iconId)

    fun addTextItem(itemId: Int, title: String, icon: Drawable?): BottomSheetBuilder = addItemWithDrawable(itemId, title, icon)

    fun addCheckableItem(itemId: Int, titleId: Int, iconId: Int): BottomSheetBuilder = addSingleChoice(itemId, titleId, iconId)

    fun addRadioItem(itemId: Int, titleId: Int, iconId: Int): BottomSheetBuilder = addSingleChoice(itemId, titleId, iconId)

    fun addSwitchItem(itemId: Int, titleId: Int, iconId: Int, isChecked: Boolean): BottomSheetBuilder = addSwitchRes(itemId, titleId, iconId, isChecked)

    fun setItemChecked(menuId: Int, isChecked: Boolean): BottomSheetBuilder = setSwitchChecked(menuId, isChecked)

    // The forms the now-playing screens call these builders by.
    fun setTitle(titleRes: Int): BottomSheetBuilder = setTitleRes(titleRes)

    fun addItem(itemId: Int, title: String): BottomSheetBuilder = addItemWithDrawable(itemId, title)

    fun addItem(itemId: Int, title: String, iconId: Int): BottomSheetBuilder = addItemWithIconRes(itemId, title, iconId)

    fun addHeader(): BottomSheetBuilder = addDivider()

    fun addTextItem(itemId: Int, title: String, iconId: Int): BottomSheetBuilder = addItemWithIconRes(itemId, title, iconId)

    fun addResItem(itemId: Int, titleId: Int, iconId: Int): BottomSheetBuilder = addItemResWithIcon(itemId, titleId, iconId)

    // The grid row of the episode action sheets (share, episode, podcast, notes) as list items.
    fun addGridItem(itemId: Int, titleId: Int, iconId: Int): BottomSheetBuilder = addItem(itemId, titleId, iconId)
}
