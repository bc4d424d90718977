package msa.apps.podcastplayer.downloader.services;

import androidx.lifecycle.d0;

/**
 * Passes each value it receives to DownloadService.onServiceCommand. Any non-ServiceCommand value
 * fails the cast.
 */
public final class DownloadListObserver implements d0 {
    public final DownloadService service;

    public DownloadListObserver(DownloadService downloadService) {
        this.service = downloadService;
    }

    @Override
    public final void a(Object obj) {
        DownloadService.onServiceCommand(this.service, (ServiceCommand) obj);
    }
}
