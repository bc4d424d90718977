/*
 * Stateless singleton; apply casts its input to String and returns
 * DescriptionViewModel.loadEpisodeLiveData for that string.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

public final class PlayerIdMapper implements c.b.a.c.a {
  public static final PlayerIdMapper INSTANCE = new PlayerIdMapper();

  private PlayerIdMapper() {
  }

  @Override // c.b.a.c.a
  public final Object apply(Object obj) {
    return DescriptionViewModel.loadEpisodeLiveData((String) obj);
  }
}
