/*
 * Base for Parse records that expose a string key identifying them.
 */
package msa.apps.podcastplayer.sync.parse.model

import com.parse.ParseObject

abstract class PrimaryKeyParseObject : ParseObject() {
    abstract fun getPrimaryKey(): String?
}
