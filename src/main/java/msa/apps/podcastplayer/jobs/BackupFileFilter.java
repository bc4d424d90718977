/*
 * Filename filter, shared as a single instance, that accepts a directory entry only when
 * AutoBackupJob's companion isBackupFile returns true for it.
 */
package msa.apps.podcastplayer.jobs;

import java.io.File;
import java.io.FilenameFilter;

public final class BackupFileFilter implements FilenameFilter {
    public static final BackupFileFilter INSTANCE = new BackupFileFilter();

    private BackupFileFilter() {
    }

    @Override
    public final boolean accept(File file, String str) {
        return AutoBackupJob.Companion.isBackupFile(file, str);
    }
}
