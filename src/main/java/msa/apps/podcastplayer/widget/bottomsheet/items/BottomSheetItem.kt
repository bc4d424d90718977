package msa.apps.podcastplayer.widget.bottomsheet.items

/** A row of a bottom-sheet menu; id is the menu id told to the click listener. */
abstract class BottomSheetItem(val id: Int, val itemType: ItemType)
