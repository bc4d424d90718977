/*
 * Singleton androidx Function that casts its input to String and returns
 * PlayerStateDbHelper.parsePlayableLiveData of it; non-String input throws ClassCastException.
 */
package app.episode.db;

import androidx.arch.core.util.Function;

public final class TitleMapper implements Function {
    public static final TitleMapper INSTANCE = new TitleMapper();

    private TitleMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return PlayerStateDbHelper.INSTANCE.parsePlayableLiveData((String) obj);
    }
}
