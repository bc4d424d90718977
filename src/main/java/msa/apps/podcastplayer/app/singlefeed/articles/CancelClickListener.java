/*
 * Routes a dialog button click, with its dialog and button index, to the static
 * forwardAlternateDismiss; it holds no state, so every caller shares the one INSTANCE.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SingleTextFeedArticlesFragment.forwardAlternateDismiss(dialogInterface, which);
    }
}
