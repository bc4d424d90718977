/*
 * Gathers changed guids without duplicates; guids stays null until addGuids gets a non-empty
 * collection, so non-null means non-empty.
 */
package msa.apps.podcastplayer.sync.parse.state

class ChangedGuidSet constructor() {

    var guids: MutableCollection<String>? = null
        private set

    fun addGuids(guids: Collection<String>?) {
        if (guids == null || guids.isEmpty())
            return
        if (this.guids == null) {
            this.guids = HashSet()
        }
        this.guids?.addAll(guids)
    }

}
