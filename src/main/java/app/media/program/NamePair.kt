/*
 * Holds two nullable strings, first and second, with no behavior.
 */
package app.media.program

class NamePair {
    var first: String? = null
    var second: String? = null
}
