package msa.apps.podcastplayer.backup.drive;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class FileArgCall implements Callable {

    public final DriveFileManager helper;

    public final File file;

    public final String name;

    public final String tag;

    public final String extra;

    public final boolean flag;

    /**
     * tag holds mimeType and extra holds description. All six arguments are passed on to
     * callWithFile in exactly this order.
     */
    public FileArgCall(DriveFileManager helper, File sourceFile, String name, String mimeType, String description, boolean isFolder) {
        this.helper = helper;
        file = sourceFile;
        this.name = name;
        tag = mimeType;
        extra = description;
        flag = isFolder;
    }

    @Override
    public final Object call() throws IOException {
        // Any IOException from callWithFile reaches whoever invokes call().
        return DriveFileManager.callWithFile(helper, file, name, tag, extra, flag);
    }
}
