/*
 * Backs a navigation drawer list built from a fixed list of menu entries, choosing one of four row
 * layouts for each entry from its menu type. Rows are inflated in onCreateViewHolder and passed
 * through attachListeners, then filled in onBindViewHolder, which leaves separator rows as
 * inflated. Selection is a single id held by the adapter: swapSelectedId changes it, and rows
 * redraw only when they are refreshed, which notifyItemWithId can do by id. The account row reads
 * the text and click listener stored by their setters, so those must be set before that row is
 * bound or refreshed.
 */
package msa.apps.podcastplayer.app.views.sidenavigation

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.itunestoppodcastplayer.app.R
import com.itunestoppodcastplayer.app.PRApplication
import app.ids.AppSettingsManager
import app.theme.ThemeColors
import app.util3.TextZoomHelper
import app.util3.setGone
import app.util3.setInvisible
import app.util3.setVisible
import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.app.views.sidenavigation.SideNavigationFragment.MenuItem2
import msa.apps.podcastplayer.app.views.sidenavigation.SideNavigationFragment.MenuType
import top.defaults.drawabletoolbox.DrawableBuilder

class SideNavigationAdapter(
    private val items: List<MenuItem2>
) : BaseUuidAdapter<SideNavigationAdapter.TextViewHolder>() {

    /**
     * Null or empty means there is no name to show, so the account row shows the sign-in button
     * instead.
     */
    private var accountText: String? = null
    private var accountClickListener: View.OnClickListener? = null
    /**
     * Built on the first highlighted bind and reused for every later highlighted row.
     */
    private var selectedBackground: Drawable? = null
    /**
     * Zero also means "not loaded yet"; the resource colour is fetched the first time a
     * non-highlighted row needs it.
     */
    private var rippleColor = 0
    /**
     * Compared with MenuItem2.itemId on each bind; the initial -1 highlights nothing unless an
     * item carries that id.
     */
    private var selectedId = -1L

    /**
     * Common base so one adapter type parameter covers every row kind; subclasses add the views
     * their layout provides.
     */
    open class TextViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        // Separator layouts may not contain a text view
        val label: TextView? = v.findViewById(R.id.item_text)
    }

    class SeparatorViewHolder(v: View) : TextViewHolder(v)

    class ItemViewHolder(v: View) : TextViewHolder(v) {
        val icon: ImageView = v.findViewById(R.id.item_icon)
        val selectionIndicator: View = v.findViewById(R.id.menu_item_selection_indicator)
    }

    class AccountViewHolder(v: View) : TextViewHolder(v) {
        val signInButton: Button = v.findViewById(R.id.button_sign_in)
    }

    fun setAccountClickListener(listener: View.OnClickListener?) {
        this.accountClickListener = listener
    }

    fun setAccountText(text: String?) {
        accountText = text
    }

    /**
     * Returns the previous id so the caller can refresh both the row losing and the row gaining
     * the highlight; this call alone redraws nothing.
     */
    fun swapSelectedId(id: Long): Long {
        val oldId = this.selectedId
        this.selectedId = id
        return oldId
    }

    /**
     * Row ids are positions, not MenuItem2.itemId values; notifyItemWithId does its own lookup by
     * itemId.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The menu type's numeric value picks the layout in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    /**
     * Returns null for an out-of-range position instead of throwing, which makes onBindViewHolder
     * skip the bind.
     */
    override fun getItem(position: Int): MenuItem2? {
        if (position in items.indices)
            return items[position]
        return null
    }

    /**
     * Linear scan that refreshes only the first row whose itemId matches; an unknown id does
     * nothing. With items A(7), B(9), passing 9 calls notifyItemChanged(1).
     */
    fun notifyItemWithId(id: Long) {
        var i = 0
        items.forEach {
            if (id == it.itemId) {
                notifyItemChanged(i)
                return
            }
            i++
        }
    }

    /**
     * Separator and Empty share SeparatorViewHolder with different layouts; any type value not
     * listed falls through to the normal item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val holder: TextViewHolder
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            MenuType.Separator.value -> {
                var view = inflater.inflate(R.layout.side_navigation_separator, parent, false)
                holder = SeparatorViewHolder(view)
            }

            MenuType.Empty.value -> {
                var view = inflater.inflate(R.layout.side_navigation_empty_separator, parent, false)
                holder = SeparatorViewHolder(view)
            }

            MenuType.Account.value -> {
                var view = inflater.inflate(R.layout.side_navigation_account, parent, false)
                // Text zoom is applied only to the account and item rows, not to separators.
                TextZoomHelper.applyZoomToView(view)
                holder = AccountViewHolder(view)
            }

            else -> {
                var view = inflater.inflate(R.layout.side_navigation_item, parent, false)
                TextZoomHelper.applyZoomToView(view)
                holder = ItemViewHolder(view)
            }
        }
        return attachListeners(holder)
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        val item = getItem(position) ?: return
        if (item.type == MenuType.Normal) {
            // The cast holds because onCreateViewHolder builds an ItemViewHolder for every type
            // other than Separator, Empty and Account.
            holder as ItemViewHolder
            holder.label?.setText(item.textResId)
            holder.icon.setImageResource(item.iconResId)
            // When isMuteStateOverridden is set, selection shows only through the indicator's
            // visibility and text and icon colours are not touched; otherwise canHighlight also
            // has to be true for the highlight.
            if (AppSettingsManager.instance.isMuteStateOverridden) {
                if (item.itemId == selectedId) {
                    holder.selectionIndicator.setVisible()
                } else {
                    holder.selectionIndicator.setInvisible()
                }
            } else if (item.itemId == selectedId && item.canHighlight) {
                if (selectedBackground == null) {
                    // Secondary theme colour at alpha 60 of 255, about 24% opacity, as the fill.
                    val color = ColorUtils.setAlphaComponent(ThemeColors.colorSecondary, 60)
                    selectedBackground = DrawableBuilder().ripple()
                        .u()
                        .rectangle()
                        .solidColor(color)
                        .F(0)
                        .c(0)
                        .rippleColor(ThemeColors.colorSecondary)
                        .build()
                }
                // Highlighted row: tinted background, with label and icon in the secondary colour.
                holder.selectionIndicator.background = selectedBackground
                holder.label?.setTextColor(ThemeColors.colorSecondary)
                holder.icon.setColorFilter(ThemeColors.colorSecondary)
            } else {
                // The colour is loaded once, but the ripple drawable below is built anew on each
                // bind.
                if (rippleColor == 0) {
                    rippleColor =
                        PRApplication.instance.resources.getColor(R.color.navigation_item_ripper_color)
                }
                val rippleDrawable = DrawableBuilder().ripple()
                    .rectangle()
                    .F(0)
                    .c(0)
                    .u()
                    .rippleColor(rippleColor)
                    .build()

                // Resetting background and colours here also clears a highlight left on a recycled
                // holder.
                holder.selectionIndicator.background = rippleDrawable
                holder.label?.setTextColor(ThemeColors.secondaryTextColor)
                holder.icon.setColorFilter(ThemeColors.secondaryTextColor)
            }
            // Disabled entries stay in items and are hidden with setGone, so positions do not
            // shift.
            if (item.enabled) {
                holder.itemView.setVisible()
            } else {
                holder.itemView.setGone()
            }
        } else if (item.type == MenuType.Account) {
            holder as AccountViewHolder
            // No account text: wire the sign-in button to accountClickListener and hide the label;
            // otherwise show the text and hide the button.
            if (accountText.isNullOrEmpty()) {
                holder.signInButton.setOnClickListener(accountClickListener)
                holder.signInButton.setVisible()
                holder.label?.setGone()
            } else {
                holder.label?.text = accountText
                holder.label?.setVisible()
                holder.signInButton.setGone()
            }
        }
    }
}
