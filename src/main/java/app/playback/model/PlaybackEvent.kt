/*
 * Event tagged with a type and an optional untyped payload whose meaning depends on that type; the
 * type of eventQueue.
 */
package app.playback.model

class PlaybackEvent(val type: EventType, val payload: Any? = null) {
    enum class EventType {
        ShakingConfigurationChanged, NotificationDismissed, ActivityVisibilityChanged, ScreenStateChanged
    }
}
