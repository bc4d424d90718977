package app.util3

/** Hands objects from one screen to the next within the process: put, then take once. */
object MemoryCache {

    private val items = HashMap<String, Any?>()

    @JvmStatic
    @Synchronized
    fun put(key: String, value: Any?) {
        items[key] = value
    }

    /** The value put under key, removed from the cache; null when there is none. */
    @JvmStatic
    @Synchronized
    fun take(key: String): Any? = items.remove(key)
}
