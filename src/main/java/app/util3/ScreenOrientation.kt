package app.util3

/** The screen orientation setting; value is what the preference stores. */
enum class ScreenOrientation(private val value: Int) {
    AutoRotation(0),
    Portrait(1),
    Landscape(2),
    LandscapeReversed(3);

    fun getValue(): Int = value

    companion object Lookup {
        val lookup: Lookup get() = this

        /** Unknown values give AutoRotation. */
        fun fromValue(value: Int): ScreenOrientation = entries.firstOrNull { it.value == value } ?: AutoRotation
    }
}
