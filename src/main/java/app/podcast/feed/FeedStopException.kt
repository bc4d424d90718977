/*
 * Signals a deliberate early end of parsing, caught by FeedParser.
 */
package app.podcast.feed

import org.xml.sax.SAXException

class FeedStopException : SAXException()
