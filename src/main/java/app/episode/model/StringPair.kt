/*
 * Mutable holder of two nullable strings, primary and secondary.
 */
package app.episode.model

class StringPair {
    var primary: String? = null
    var secondary: String? = null
}
