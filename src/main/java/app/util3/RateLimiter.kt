package app.util3

/** Allows at most maxEvents acquisitions within any window of periodMillis. */
class RateLimiter(private val maxEvents: Int, private val periodMillis: Long) {

    private val times = ArrayDeque<Long>()

    @Synchronized
    fun tryAcquire(): Boolean {
        val now = System.currentTimeMillis()
        while (times.isNotEmpty() && now - times.first() >= periodMillis) times.removeFirst()
        if (times.size >= maxEvents) return false
        times.addLast(now)
        return true
    }
}
