/*
 * Stateless singleton whose apply casts its input to String and returns
 * NoteViewModel.loadNoteLiveData for it.
 */
package msa.apps.podcastplayer.app.views.nowplaying.chapters;

public final class ControlsStringMapper implements c.b.a.c.a {
  public static final ControlsStringMapper INSTANCE = new ControlsStringMapper();

  private ControlsStringMapper() {
  }

  @Override // c.b.a.c.a
  public final Object apply(Object obj) {
    return NoteViewModel.loadNoteLiveData((String) obj);
  }
}
