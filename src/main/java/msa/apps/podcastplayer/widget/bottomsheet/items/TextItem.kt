package msa.apps.podcastplayer.widget.bottomsheet.items

/** A separator row between groups of the menu; its title is kept but not shown. */
class TextItem : BottomSheetItem(-1, ItemType.Divider) {
    private var title: String? = null

    fun setTitle(title: String?) {
        this.title = title
    }
}
