/*
 * A lookup from a numeric id to a mutable list of UUID strings.
 */
package msa.apps.podcastplayer.app.adapter

interface UuidFinder {

    fun findUuids(id: Long): MutableList<String>
}
