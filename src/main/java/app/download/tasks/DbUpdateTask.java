/*
 * Runnable that holds a list, an Authentication and a DownloadTaskDao given at construction and,
 * when run, passes all three in that order to EpisodeLoaderManager.applyDownloadTasks.
 */
package app.download.tasks;

import java.util.List;

import app.feed.dedup.Authentication;
import msa.apps.podcastplayer.downloader.db.dao.DownloadTaskDao;

public final class DbUpdateTask implements Runnable {
    public final List list;
    public final Authentication authentication;
    public final DownloadTaskDao taskDao;

    public DbUpdateTask(List list, Authentication authentication, DownloadTaskDao taskDao) {
        this.list = list;
        this.authentication = authentication;
        this.taskDao = taskDao;
    }

    @Override
    public final void run() {
        // Each run passes the same three stored references, so repeated runs see any changes made
        // to the list since construction.
        EpisodeLoaderManager.applyDownloadTasks(this.list, this.authentication, this.taskDao);
    }
}
