/*
 * Holds one lazily created live-data bus carrying ServiceCommand events between download
 * components.
 */
package msa.apps.podcastplayer.downloader.services

import app.livedata.observer.MultiObserverLiveData

object DownloadEventBusHolder {

    val bus by lazy { MultiObserverLiveData<ServiceCommand>() }

}
