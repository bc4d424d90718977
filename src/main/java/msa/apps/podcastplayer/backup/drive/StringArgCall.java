/*
 * Defers DriveFileManager.callWithStrings with the helper, value and key captured when it is
 * built. call() passes them in that order and lets any IOException reach whoever runs it.
 */
package msa.apps.podcastplayer.backup.drive;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class StringArgCall implements Callable {

    public final DriveFileManager helper;

    public final String value;

    public final String key;

    public StringArgCall(DriveFileManager helper, String s, String s1) {
        this.helper = helper;
        value = s;
        key = s1;
    }

    @Override
    public final Object call() throws IOException {
        return DriveFileManager.callWithStrings(helper, value, key);
    }
}
