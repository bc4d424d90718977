package app.sensor

/**
 * Shake sensitivity: the acceleration (m/s²) a sample must pass. progress is the 1-based position
 * on the settings bar; higher levels need harder shakes.
 */
enum class AccelerationThreshold(val progress: Int, private val acceleration: Int) {
    L1(1, 10),
    L2(2, 11),
    L3(3, 12),
    L4(4, 13),
    L5(5, 14),
    L6(6, 15),
    L7(7, 16);

    fun value(): Int = acceleration

    companion object {
        /** Out-of-range positions give the default, L4. */
        fun fromProgress(progress: Int): AccelerationThreshold = entries.firstOrNull { it.progress == progress } ?: L4
    }
}
