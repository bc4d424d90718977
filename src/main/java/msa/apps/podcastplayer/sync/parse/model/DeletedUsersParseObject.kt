/*
 * Parse record that holds the id of a deleted user in its single column.
 */
package msa.apps.podcastplayer.sync.parse.model

import com.parse.ParseClassName
import com.parse.ParseObject

@ParseClassName("DeletedUsersParseObject")
class DeletedUsersParseObject : ParseObject() {
    fun setDeletedUserId(value: String?) {
        // A null id is ignored and nothing is written.
        if (value == null) {
            return
        }
        put(DELETED_USER_ID, value)
    }

    companion object {
        private const val DELETED_USER_ID = "deletedUserId"
    }
}
