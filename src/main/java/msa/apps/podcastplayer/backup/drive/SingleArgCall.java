/*
 * Defers DriveFileManager.callWithString(helper, value) behind Callable, with both arguments fixed
 * when it is built, so each call() repeats the same invocation.
 */
package msa.apps.podcastplayer.backup.drive;

import java.util.concurrent.Callable;

public final class SingleArgCall implements Callable {

    public final DriveFileManager helper;

    public final String value;

    public SingleArgCall(DriveFileManager drivefilemanager, String s) {
        helper = drivefilemanager;
        value = s;
    }

    @Override
    public final Object call() {
        return DriveFileManager.callWithString(helper, value);
    }
}
