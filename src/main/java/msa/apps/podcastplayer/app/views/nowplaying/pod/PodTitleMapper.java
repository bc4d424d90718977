/*
 * Stateless mapping function with no fields, shared through INSTANCE. apply casts its input to
 * String and returns NowPlayingPodViewModel.fetchEpisodeLiveData for it.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod;

public final class PodTitleMapper implements c.b.a.c.a {
    public static final PodTitleMapper INSTANCE = new PodTitleMapper();

    private PodTitleMapper() {
    }

    @Override // c.b.a.c.a
    public final Object apply(Object obj) {
        return NowPlayingPodViewModel.fetchEpisodeLiveData((String) obj);
    }
}
