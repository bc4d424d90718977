package msa.apps.podcastplayer.downloader.services;

import androidx.lifecycle.d0;

import app.ui.common.ConnectionState;

/**
 * Passes each value to DownloadService.onConnectionStateChanged. Values must be ConnectionState
 * instances.
 */
public final class DownloadStateObserver implements d0 {
    public final DownloadService service;

    public DownloadStateObserver(DownloadService downloadService) {
        this.service = downloadService;
    }

    @Override
    public final void a(Object obj) {
        DownloadService.onConnectionStateChanged(this.service, (ConnectionState) obj);
    }
}
