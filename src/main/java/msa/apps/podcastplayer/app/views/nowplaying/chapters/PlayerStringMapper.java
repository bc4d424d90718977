/*
 * Stateless singleton whose apply casts the input to String and returns
 * ChaptersViewModel.loadEpisodeChapters for it; a non-String input fails the cast.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

public final class PlayerStringMapper implements c.b.a.c.a {
  public static final PlayerStringMapper INSTANCE = new PlayerStringMapper();

  private PlayerStringMapper() {
  }

  @Override // c.b.a.c.a
  public final Object apply(Object obj) {
    return ChaptersViewModel.loadEpisodeChapters((String) obj);
  }
}
