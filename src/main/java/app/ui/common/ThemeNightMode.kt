package app.ui.common

/** When the app switches to a dark theme; the AmoledBlack modes use the black theme. */
enum class ThemeNightMode(val value: Int) {
    Disabled(0),
    Always(1),
    AlwaysAmoledBlack(2),
    FollowSystem(3),
    FollowSystemAmoledBlack(4),
    ScheduledSwitch(5),
    ScheduledSwitchAmoledBlack(6);

    fun isFollowSystem() = this == FollowSystem || this == FollowSystemAmoledBlack

    fun followsSystem() = isFollowSystem()

    fun isScheduledSwitch() = this == ScheduledSwitch || this == ScheduledSwitchAmoledBlack

    fun isAmoledBlack() = this == AlwaysAmoledBlack || this == FollowSystemAmoledBlack || this == ScheduledSwitchAmoledBlack

    companion object {
        fun fromValue(value: Int): ThemeNightMode = entries.firstOrNull { it.value == value } ?: Disabled
    }
}
