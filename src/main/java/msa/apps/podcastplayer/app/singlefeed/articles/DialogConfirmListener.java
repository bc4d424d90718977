/*
 * Turns a dialog button click into a call to forwardSubscribeConfirm on the fragment given at
 * construction, passing the dialog and the which index through unchanged so the handler interprets
 * them.
 */
package msa.apps.podcastplayer.app.singlefeed.articles;

import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final SingleTextFeedArticlesFragment fragment;

    public DialogConfirmListener(SingleTextFeedArticlesFragment singleTextFeedArticlesFragment) {
        this.fragment = singleTextFeedArticlesFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SingleTextFeedArticlesFragment.forwardSubscribeConfirm(this.fragment, dialogInterface, which);
    }
}
