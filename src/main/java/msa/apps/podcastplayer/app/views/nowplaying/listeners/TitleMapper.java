/*
 * Stateless mapping function with no fields, shared through INSTANCE. apply casts its input to
 * String and returns RadioViewModel.radioLiveDataFor for that string.
 */
package msa.apps.podcastplayer.app.views.nowplaying.listeners;

public final class TitleMapper implements c.b.a.c.a {
    public static final TitleMapper INSTANCE = new TitleMapper();

    private TitleMapper() {
    }

    @Override // c.b.a.c.a
    public final Object apply(Object obj) {
        return RadioViewModel.radioLiveDataFor((String) obj);
    }
}
