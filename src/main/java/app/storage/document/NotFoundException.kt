/*
 * Thrown when a document query reports that the file does not exist.
 */
package app.storage.document

class NotFoundException(message: String) : DocumentException(message)
