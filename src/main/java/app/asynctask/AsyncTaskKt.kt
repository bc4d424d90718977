package app.asynctask

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutine-based stand-in for [android.os.AsyncTask].
 *
 * [onPreExecute] runs first in the launched coroutine, the body of
 * [doInBackground] is executed on [Dispatchers.IO], and [onPostExecute]
 * receives its result afterwards, again in the launched coroutine.
 *
 * Other exceptions than cancellation are printed and swallowed; a failing
 * [doInBackground] yields `null`.
 */
fun <R> CoroutineScope.executeAsyncTask(
    onPreExecute: () -> Unit,
    doInBackground: suspend CoroutineScope.() -> R?,
    onPostExecute: (R?) -> Unit
): Job = launch {
    try {
        onPreExecute()
    } catch (e: CancellationException) {
        // Rethrown so cancellation still ends the coroutine instead of being printed and swallowed
        // like other failures.
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // onPreExecute cannot suspend, so cancellation during it is only noticed here, before any work
    // is sent to the IO dispatcher.
    ensureActive()
    val result = withContext(Dispatchers.IO) {
        try {
            doInBackground()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    // Skips onPostExecute if the job was cancelled while the background work ran.
    ensureActive()
    try {
        onPostExecute(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** [executeAsyncTask] with the scope passed first, the form many callers use. */
@JvmName("executeAsyncTaskIn")
fun <R> executeAsyncTask(
    scope: CoroutineScope,
    onPreExecute: () -> Unit,
    doInBackground: suspend CoroutineScope.() -> R?,
    onPostExecute: (R?) -> Unit
): Job = scope.executeAsyncTask(onPreExecute, doInBackground, onPostExecute)
