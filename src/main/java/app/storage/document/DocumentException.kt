/*
 * Common base type, so callers can catch every document-specific failure in one clause.
 */
package app.storage.document

open class DocumentException(message: String) : Exception(message)
