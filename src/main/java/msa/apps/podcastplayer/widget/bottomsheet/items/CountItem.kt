package msa.apps.podcastplayer.widget.bottomsheet.items

/** A menu row showing a count beside its title. */
class CountItem(id: Int, title: String?, val count: Int) : BaseItem(id, title, ItemType.ColorCountItem)
