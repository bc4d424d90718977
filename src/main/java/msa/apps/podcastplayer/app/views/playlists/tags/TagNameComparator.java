/*
 * Singleton Comparator that orders two NamedTag values by delegating to
 * PlaylistTagsEditViewModel.compareTags, so the sign of its result comes from that method.
 */
package msa.apps.podcastplayer.app.views.playlists.tags;

import java.util.Comparator;

import msa.apps.podcastplayer.playlist.NamedTag;

public final class TagNameComparator implements Comparator {

    public static final TagNameComparator INSTANCE = new TagNameComparator();

    private TagNameComparator() {
    }

    @Override
    public final int compare(Object object, Object object2) {
        // Passing an argument that is not a NamedTag throws ClassCastException.
        return PlaylistTagsEditViewModel.compareTags((NamedTag) object, (NamedTag) object2);
    }
}
