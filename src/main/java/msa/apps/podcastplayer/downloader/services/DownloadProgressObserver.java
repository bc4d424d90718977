/*
 * Lifecycle observer that hands each emitted DownloadProgressEvents.Progress to
 * DownloadService.onDownloadProgress for the service it holds; a value of another type throws
 * ClassCastException.
 */
package msa.apps.podcastplayer.downloader.services;

import androidx.lifecycle.Observer;

import app.ui.downloads.DownloadProgressEvents;

public final class DownloadProgressObserver implements Observer {
    public final DownloadService service;

    public DownloadProgressObserver(DownloadService downloadService) {
        this.service = downloadService;
    }

    @Override
    public final void onChanged(Object obj) {
        DownloadService.onDownloadProgress(this.service, (DownloadProgressEvents.Progress) obj);
    }
}
