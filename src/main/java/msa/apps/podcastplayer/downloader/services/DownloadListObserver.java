/*
 * Lifecycle observer that casts each emitted value to ServiceCommand and passes it, with the
 * service it was built with, to DownloadService.onServiceCommand.
 */
package msa.apps.podcastplayer.downloader.services;

import androidx.lifecycle.Observer;

public final class DownloadListObserver implements Observer {
    public final DownloadService service;

    public DownloadListObserver(DownloadService downloadService) {
        this.service = downloadService;
    }

    @Override
    public final void onChanged(Object obj) {
        DownloadService.onServiceCommand(this.service, (ServiceCommand) obj);
    }
}
