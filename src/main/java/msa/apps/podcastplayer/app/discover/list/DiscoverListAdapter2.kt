/*
 * Builds a vertical discover screen from a fixed list of ListItem entries, where each entry's type
 * value picks both its view type and its layout. onCreateViewHolder inflates a layout per type and
 * passes the new holder through attachListeners. onBindViewHolder then fills the holder from the
 * item and from the mutable fields highlight, featuredItems and popularItems; callers set those
 * fields and ask for a rebind through refreshItemType or updateItemsOfType. Featured and Popular
 * rows host a nested horizontal list with its own DiscoverListAdapter, and all clicks are routed
 * through the nullable listener fields.
 */
package msa.apps.podcastplayer.app.discover.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.itunestoppodcastplayer.app.R

import app.db.entity.Podcast
import app.db.entity.PodcastCard
import app.feed.fetch.PodcastGenre
import app.imageloader.ImageLoader
import app.util3.ViewUtils

import msa.apps.podcastplayer.app.adapter.base.BaseUuidAdapter
import msa.apps.podcastplayer.widget.familiarrecyclerview.FamiliarRecyclerView
import msa.apps.podcastplayer.widget.familiarrecyclerview.WrapContentLinearLayoutManager

class DiscoverListAdapter2(
    private val fragment: DiscoverListFragment,
    private val items: List<DiscoverListFragment.ListItem>) : BaseUuidAdapter<DiscoverListAdapter2.ViewHolder>() {
    /**
     * Colors are resolved once at construction; the milk white and platinum pair is used for a
     * highlight whose isNew() is true, the black and gray24 pair otherwise.
     */
    private val milkWhiteColor = fragment.resources.getColor(R.color.milk_white)
    private val platinumColor = fragment.resources.getColor(R.color.platinum)
    private val blackColor = fragment.resources.getColor(R.color.black)
    private val gray24Color = fragment.resources.getColor(R.color.gray24)

    /**
     * Besides genre rows, this callback value is handed to every nested DiscoverListAdapter, so
     * clicks inside the horizontal lists reach the same function.
     */
    var genreClickListener: ((view: View, type: DiscoverListFragment.ItemType, position: Int, item: Any) -> Unit)? = null
    var itemClickListener: ((podcast: Podcast, view: View) -> Unit)? = null
    var actionClickListener: View.OnClickListener? = null

    /**
     * These three fields are read only during binding, so assigning them changes nothing on screen
     * until the matching row is rebound.
     */
    var popularItems: List<Podcast>? = null
    var featuredItems: List<Podcast>? = null
    var highlight: PodcastCard? = null

    /**
     * Stops at the first index whose type matches, so when several items share a type only the
     * earliest one is notified; an unmatched type notifies nothing.
     */
    fun refreshItemType(type: DiscoverListFragment.ItemType) {
        for (i in items.indices) {
            val item = items[i]
            if (type == item.type) {
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * The loop only confirms that some item has this type; the caller's positions are passed
     * unchanged to notifyPositionsChanged, at most once, and the matched index is not used.
     */
    fun updateItemsOfType(itemType: DiscoverListFragment.ItemType?, positions: Collection<Int>?) {
        for (i in items.indices) {
            val item = items[i]
            if (itemType == item.type) {
                notifyPositionsChanged(positions)
                break
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) { // - get element from your data set at this position
        // - replace the contents of the view with that element
        val item: DiscoverListFragment.ListItem = getItemAt(position) ?: return
        val itemType = item.type
        if (holder is TopFeaturedViewHolder) {
            // With no highlight the four card views are hidden rather than left showing stale
            // content from a recycled holder.
            if (highlight == null) {
                ViewUtils.setGone(holder.backgroundImage, holder.podcastImage, holder.titleView2, holder.subtitleView)
            } else {
                ViewUtils.setVisible(holder.backgroundImage, holder.podcastImage, holder.titleView2, holder.subtitleView)
                // Title and subtitle are written only when non-empty.
                if (!highlight!!.getTitle().isNullOrEmpty()) {
                    holder.titleView2.text = highlight!!.getTitle()
                    holder.titleView2.setTextColor(if (highlight!!.isNew()) milkWhiteColor else blackColor)
                }
                if (!highlight!!.getSubtitle().isNullOrEmpty()) {
                    holder.subtitleView.text = highlight!!.getSubtitle()
                    holder.subtitleView.setTextColor(if (highlight!!.isNew()) platinumColor else gray24Color)
                }
                ImageLoader.Builder.newBuilder().setRequestUrl(highlight!!.getBackgroundImage()).build().loadInto(holder.backgroundImage)
                // The podcast artwork loads only when the card is highlighted and carries a
                // podcast; its podUuid is passed as the secondary URL.
                if (highlight!!.isHighlighted()) {
                    highlight!!.getPodcast()?.let {
                        ImageLoader.Builder.newBuilder()
                            .setRequestUrl(it.imageUrl)
                            .setTitle(it.title)
                            .setSecondaryUrl(it.podUuid)
                            .build()
                            .loadInto(holder.podcastImage)
                    }
                }
                // The click handler reads highlight when the click happens, not at bind time, so a
                // highlight swapped later is what gets opened.
                holder.backgroundImage.setOnClickListener { view: View -> onHighlightClicked(this, view) }
            }
        } else if (holder is HorizontalListViewHolder) {
            // The manager is read before the adapter swap. GridLayoutManager extends
            // LinearLayoutManager, so the Featured check matches a grid too and installs a fresh
            // two-row horizontal grid on every bind, while Popular replaces only a grid with a
            // linear manager.
            val layoutManager = holder.listView.layoutManager
            if (itemType == DiscoverListFragment.ItemType.Featured) {
                // A new nested adapter is built on each bind from whatever list is current, which
                // may be null.
                val featuredAdapter = DiscoverListAdapter(DiscoverListFragment.ItemType.Featured, featuredItems, genreClickListener)
                holder.listView.adapter = featuredAdapter
                if (layoutManager is LinearLayoutManager) {
                    holder.listView.layoutManager = GridLayoutManager(holder.listView.context.applicationContext, 2, RecyclerView.HORIZONTAL, false)
                }
            } else if (itemType == DiscoverListFragment.ItemType.Popular) {
                val popularAdapter = DiscoverListAdapter(DiscoverListFragment.ItemType.Popular, popularItems, genreClickListener)
                holder.listView.adapter = popularAdapter
                if (layoutManager is GridLayoutManager) {
                    holder.listView.layoutManager = WrapContentLinearLayoutManager(holder.listView.context.applicationContext, RecyclerView.HORIZONTAL, false)
                }
            }
        } else if (holder is GenreViewHolder) {
            // A genre item without a genre leaves the recycled view as it was.
            val genre = item.genre ?: return
            holder.titleView?.text = genre.title
            holder.imageView.setImageResource(genre.imageResId)
            // The listener captures this bind's position and genre, so a rebind is needed for the
            // click to report a new position.
            holder.itemView.setOnClickListener(GenreClickListener(this, position, genre))
        } else if (holder is CategoryViewHolder) {
            holder.titleView?.setText(item.titleResId)
        } else if (holder is SectionViewHolder) {
            holder.titleView?.setText(item.titleResId)
            // The section type rides on the view's tag so one shared actionClickListener can tell
            // which section's button was pressed.
            holder.actionView.tag = item.sectionType
            holder.actionView.setOnClickListener(actionClickListener)
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder { // create a new view
        // Featured and Popular share one layout but keep separate view types; the else branch also
        // catches any type value not listed here.
        val inflater = LayoutInflater.from(parent.context)
        // create ViewHolder
        return when (viewType) {
            DiscoverListFragment.ItemType.Section.value -> {
                val sectionView = inflater.inflate(R.layout.discover_list_fragment_list_section, parent, false)
                SectionViewHolder(sectionView)
            }
            DiscoverListFragment.ItemType.Divider.value -> {
                val dividerView = inflater.inflate(R.layout.discover_list_fragment_list_divider, parent, false)
                DividerViewHolder(dividerView)
            }
            DiscoverListFragment.ItemType.Genre.value -> {
                val genreItemView = inflater.inflate(R.layout.top_charts_category_genre_item, parent, false)
                GenreViewHolder(genreItemView)
            }
            DiscoverListFragment.ItemType.Category.value -> {
                val categoryTitleView = inflater.inflate(R.layout.discover_list_fragment_category_section, parent, false)
                CategoryViewHolder(categoryTitleView)
            }
            DiscoverListFragment.ItemType.Popular.value -> {
                val listItemView = inflater.inflate(R.layout.discover_list_fragment_horizontal_list, parent, false)
                HorizontalListViewHolder(listItemView)
            }
            DiscoverListFragment.ItemType.TopFeatured.value -> {
                val featuredView = inflater.inflate(R.layout.discover_list_fragment_top_featured_list, parent, false)
                TopFeaturedViewHolder(featuredView)
            }
            else -> {
                // DiscoverListFragment.ItemType.Featured
                val listItemView = inflater.inflate(R.layout.discover_list_fragment_horizontal_list, parent, false)
                HorizontalListViewHolder(listItemView)
            }
        }.let { return@let attachListeners(it) }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids equal positions, which stays consistent because the items list is fixed at construction.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returns the same type value that onCreateViewHolder matches on to choose a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type.value
    }

    /**
     * Nested adapters that were already created keep the callback value they were given.
     */
    override fun clearListeners() {
        super.clearListeners()
        genreClickListener = null
        actionClickListener = null
        itemClickListener = null
    }

    /**
     * A section header with a title and an action button.
     */
    class SectionViewHolder(itemView: View) : ViewHolder(itemView) {
        val actionView: View
        init {
            actionView = itemView.findViewById(R.id.item_action_more)
            titleView = itemView.findViewById(R.id.section_item_title)
        }
    }

    /**
     * A category header that shows only a title.
     */
    class CategoryViewHolder(itemView: View) : ViewHolder(itemView) {
        init {
            titleView = itemView.findViewById(R.id.section_item_title)
        }
    }

    class DividerViewHolder(itemView: View) : ViewHolder(itemView)

    /**
     * A genre tile that shows an image and a title.
     */
    class GenreViewHolder(itemView: View) : ViewHolder(itemView) {
        val imageView: ImageView
        init {
            imageView = itemView.findViewById(R.id.item_image)
            titleView = itemView.findViewById(R.id.item_title)
        }
    }

    /**
     * The prefetch count applies to the manager inflated with the layout; managers installed later
     * during binding do not receive it. With ITEMS_TO_PRELOAD at 4, four nested items are prepared
     * ahead when the row comes into view.
     */
    class HorizontalListViewHolder(itemView: View) : ViewHolder(itemView) {
        val listView: FamiliarRecyclerView

        init {
            listView = itemView.findViewById(R.id.home_horizontal_list)
            val layoutManager = listView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.initialPrefetchItemCount = ITEMS_TO_PRELOAD
            }
        }
    }

    /**
     * Uses titleView2 for the card title, so the inherited titleView stays null here.
     */
    class TopFeaturedViewHolder(itemView: View) : ViewHolder(itemView) {
        val backgroundImage: ImageView
        val podcastImage: ImageView
        val titleView2: TextView
        val subtitleView: TextView

        init {
            backgroundImage = itemView.findViewById(R.id.highlight_background_image)
            podcastImage = itemView.findViewById(R.id.highlight_podcast_image)
            titleView2 = itemView.findViewById(R.id.highlight_title)
            subtitleView = itemView.findViewById(R.id.highlight_subtitle)
        }
    }

    /**
     * Subclasses assign titleView in their init blocks; divider, horizontal list and top featured
     * holders leave it null, which is why binding uses safe calls.
     */
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        var titleView: TextView? = null
    }

    /**
     * Holding the adapter rather than the listener means genreClickListener is looked up at click
     * time, so a listener cleared later is not invoked.
     */
    private class GenreClickListener(private val adapter: DiscoverListAdapter2, var position: Int, var genre: PodcastGenre) : View.OnClickListener {
        override fun onClick(v: View) {
            dispatchGenreClick(adapter, position, genre, v)
        }
    }

    fun getItemAt(position: Int): DiscoverListFragment.ListItem? {
        return if (position in items.indices) items[position] else null
    }

    companion object {
        /**
         * Nothing happens if the highlight, its podcast or itemClickListener is null.
         */
        private fun onHighlightClicked(adapter: DiscoverListAdapter2, view: View) {
            if (adapter.highlight != null) {
                val podcast = adapter.highlight!!.getPodcast()
                if (podcast != null) {
                    adapter.itemClickListener?.invoke(podcast, view)
                }
            }
        }

        @JvmStatic
        private fun dispatchGenreClick(adapter: DiscoverListAdapter2, position: Int, genre: PodcastGenre, view: View) {
            // Always reports the Genre type, since this path serves only genre tiles.
            adapter.genreClickListener?.invoke(view, DiscoverListFragment.ItemType.Genre, position, genre)
        }

        private const val ITEMS_TO_PRELOAD = 4
    }
}
