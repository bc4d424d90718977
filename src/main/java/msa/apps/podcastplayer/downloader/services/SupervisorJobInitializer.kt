/*
 * Creates a new SupervisorJob on each invoke, so a failing child job does not cancel its siblings.
 */
package msa.apps.podcastplayer.downloader.services

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

object SupervisorJobInitializer : Function0<CompletableJob> {
    override fun invoke(): CompletableJob {
        return SupervisorJob()
    }
}
