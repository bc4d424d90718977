/*
 * Defines an IOException subtype built with no message, so IOException handlers catch it.
 */
package app.sync.error

import java.io.IOException

class AppIoException : IOException()
