/*
 * Two-state flag for whether a connection is up: Connected or Disconnected.
 */
package app.ui.common

enum class ConnectionState {
    Connected, Disconnected
}
