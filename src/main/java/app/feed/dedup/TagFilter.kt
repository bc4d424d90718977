/*
 * Tag filter choices with Long codes; there is no lookup from a code.
 */
package app.feed.dedup

enum class TagFilter(val code: Long) {
    AllTags(0),
    Untagged(1),
    UserTag(2)
    ;

    companion object
}
