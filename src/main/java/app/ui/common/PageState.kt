/*
 * Mutable position and updatedAt pair, both zero until a caller assigns them.
 */
package app.ui.common

class PageState {
    var position = 0
    var updatedAt = 0L
}
