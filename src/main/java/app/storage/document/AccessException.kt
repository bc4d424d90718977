/*
 * Thrown when a document query fails for a reason other than not-found or permission.
 */
package app.storage.document

class AccessException(message: String) : DocumentException(message)
