/*
 * Captures the arguments for DriveFileManager.callWithFile when it is built and replays them when
 * call() runs, so the work can be handed to anything that accepts a Callable.
 */
package msa.apps.podcastplayer.backup.drive;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class FileArgCall implements Callable {

    public final DriveFileManager helper;

    public final File file;

    public final String mimeType;

    public final String folderName;

    public final String folderId;

    public final boolean removeOriginalFile;

    /**
     * All six arguments are passed on to callWithFile in exactly this order.
     */
    public FileArgCall(DriveFileManager helper, File sourceFile, String mimeType, String folderName, String folderId, boolean removeOriginalFile) {
        this.helper = helper;
        file = sourceFile;
        this.mimeType = mimeType;
        this.folderName = folderName;
        this.folderId = folderId;
        this.removeOriginalFile = removeOriginalFile;
    }

    @Override
    public final Object call() throws IOException {
        // Any IOException from callWithFile reaches whoever runs call(), for example through a
        // Future.
        return DriveFileManager.callWithFile(helper, file, mimeType, folderName, folderId, removeOriginalFile);
    }
}
