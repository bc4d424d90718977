/*
 * A SAXException subtype with no message that keeps an item count privately.
 */
package app.download.comparators

import org.xml.sax.SAXException

class ItemLimitException(private val count: Int) : SAXException() {
    companion object
}
