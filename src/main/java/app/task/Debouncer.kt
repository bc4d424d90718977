/*
 * Debounces runnables per key: each call replaces the key's pending scheduled run, so the runnable
 * runs delay after the last call. If calls keep arriving, a run is forced once atMostEvery has
 * passed since the first call of the burst.
 */
package app.task

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

object Debouncer {
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private val pendingTasks: ConcurrentHashMap<Any, Future<*>> = ConcurrentHashMap<Any, Future<*>>()
    private val lastRunTimes: ConcurrentHashMap<Any, Long> = ConcurrentHashMap<Any, Long>()

    fun debounce(key: Any, runnable: Runnable, delay: Long, atMostEvery: Long, unit: TimeUnit) {
        // put returns the key's previous future, which is cancelled with interruption so only the
        // newest scheduled run remains.
        pendingTasks.put(key, executor.schedule(Runnable {
            try {
                lastRunTimes.remove(key)
                runnable.run()
            } finally {
                pendingTasks.remove(key)
            }
        }, delay, unit))?.cancel(true)
        var callImmediately = false

        val lastRun: Long? = lastRunTimes[key]
        if (lastRun != null) {
            val now: Long = System.currentTimeMillis()
            val atMostEveryMilliseconds: Long = unit.toMillis(atMostEvery)

            // Run right away once more than atMostEvery has passed since the first pending call
            if (atMostEveryMilliseconds >= 1 && atMostEveryMilliseconds < (now - lastRun)) {
                callImmediately = true
            }
        } else {
            // Only the first call of a burst records a time, and that time starts the window.
            lastRunTimes[key] = System.currentTimeMillis()
        }

        // With delay 300 ms, atMostEvery 1000 ms and a call every 100 ms from t0, the call at
        // t0+1100 sees 1100 > 1000 and runs the runnable at once.
        if (callImmediately) {
            lastRunTimes.remove(key)
            pendingTasks[key]?.cancel(true)
            AppCoroutineScope.runInBackground {
                try {
                    runnable.run()
                } finally {
                    pendingTasks.remove(key)
                }
            }
        }
    }
}
