/*
 * A SAXException subtype that carries only a message string.
 */
package app.download.comparators

import org.xml.sax.SAXException

class FeedParseException(message: String) : SAXException(message)
