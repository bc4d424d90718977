/*
 * Defines an Exception subtype built with no message or cause.
 */
package app.sync.error

class AppException : Exception()
