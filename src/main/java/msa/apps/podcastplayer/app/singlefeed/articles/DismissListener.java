/*
 * Forwards a dialog button click, with its dialog and index, to the static forwardDialogDismiss;
 * with no state and a private constructor, it is used through the shared INSTANCE.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    private DismissListener() {}

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SingleTextFeedArticlesFragment.forwardDialogDismiss(dialogInterface, which);
    }
}
