package msa.apps.podcastplayer.app.episodes;

import android.content.DialogInterface;

/**
 * Stateless shared instance; the private constructor keeps INSTANCE as the only one.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public static final DialogOkListener INSTANCE = new DialogOkListener();

    private DialogOkListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        EpisodeListFragment.handleOkClick(dialogInterface, i);
    }
}
