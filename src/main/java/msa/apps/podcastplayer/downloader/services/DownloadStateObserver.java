/*
 * Lifecycle observer that forwards every emitted ConnectionState to
 * DownloadService.onConnectionStateChanged along with the held service, casting the value on each
 * change.
 */
package msa.apps.podcastplayer.downloader.services;

import androidx.lifecycle.Observer;

import app.ui.common.ConnectionState;

public final class DownloadStateObserver implements Observer {
    public final DownloadService service;

    public DownloadStateObserver(DownloadService downloadService) {
        this.service = downloadService;
    }

    @Override
    public final void onChanged(Object obj) {
        DownloadService.onConnectionStateChanged(this.service, (ConnectionState) obj);
    }
}
