package msa.apps.podcastplayer.widget.bottomsheet.items

/** A menu row with a slider from min to max, at progress. */
class SliderItem(id: Int, title: String?, itemType: ItemType, val min: Int, val max: Int, var progress: Int) :
    BaseItem(id, title, itemType)
