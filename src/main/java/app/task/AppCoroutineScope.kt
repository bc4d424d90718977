/*
 * Runs work in one app-wide coroutine scope, either in the background on IO or on the main
 * dispatcher, right away or after a delay. Each launcher logs ordinary exceptions instead of
 * letting them escape, while cancellation still propagates.
 */
package app.task

import app.util4.log.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object AppCoroutineScope {
    /**
     * A SupervisorJob keeps one child's failure from cancelling the scope or its other children.
     */
    private val job: Job by lazy { SupervisorJob() }
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO + job) }

    fun runInBackground(block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch(
            context = Dispatchers.IO,
            block = {
                try {
                    block()
                } catch (error: CancellationException) {
                    // Rethrowing lets cancellation end the coroutine normally; the Exception
                    // branch below would otherwise swallow it.
                    throw error
                } catch (expectedError: Exception) {
                    Logger.logException(expectedError)
                }
            }
        )
    }

    /**
     * delay is in milliseconds, and the wait suspends rather than blocking the main thread.
     */
    fun delayOnMainThread(runnable: () -> Unit, delay: Long) {
        scope.launch(
            context = Dispatchers.Main,
            block = {
                delay(delay)
                try {
                    runnable()
                } catch (error: CancellationException) {
                    throw error
                } catch (expectedError: Exception) {
                    Logger.logException(expectedError)
                }
            }
        )
    }

    fun runOnMainThread(runnable: () -> Unit) {
        scope.launch(
            context = Dispatchers.Main,
            block = {
                try {
                    runnable()
                } catch (error: CancellationException) {
                    throw error
                } catch (expectedError: Exception) {
                    Logger.logException(expectedError)
                }
            }
        )
    }
}
