package msa.apps.podcastplayer.widget.bottomsheet.items

/** A menu row with a spinner of the string array arrayRes, at the selected index. */
class SpinnerItem(id: Int, title: String?, val arrayRes: Int, var selected: Int) :
    BaseItem(id, title, ItemType.Spinner)
