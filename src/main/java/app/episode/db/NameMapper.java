/*
 * Singleton androidx Function that casts its input to String and returns
 * PlayerStateDbHelper.parseQueueSourceLiveData of it; non-String input throws ClassCastException.
 */
package app.episode.db;

import androidx.arch.core.util.Function;

public final class NameMapper implements Function {
    public static final NameMapper INSTANCE = new NameMapper();

    private NameMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return PlayerStateDbHelper.INSTANCE.parseQueueSourceLiveData((String) obj);
    }
}
