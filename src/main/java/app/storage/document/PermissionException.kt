/*
 * Thrown when a document query is refused with a SecurityException.
 */
package app.storage.document

class PermissionException(message: String) : DocumentException(message)
