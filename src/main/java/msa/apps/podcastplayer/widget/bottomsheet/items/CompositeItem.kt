package msa.apps.podcastplayer.widget.bottomsheet.items

/** A row holding up to four items side by side (icon above title), each clicked on its own. */
class CompositeItem(titleId: Int) : BottomSheetItem(titleId, ItemType.Composite) {
    val composites = mutableListOf<BaseItem>()

    fun addItem(item: BaseItem) {
        composites.add(item)
    }
}
