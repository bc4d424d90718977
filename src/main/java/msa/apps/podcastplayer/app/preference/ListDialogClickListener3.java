/*
 * Forwards a dialog click, together with an int fixed at construction, to
 * PrefsRssFeedsFragment.ArticleTextSizeClickListener.onArticleTextSizeConfirmed.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class ListDialogClickListener3 implements DialogInterface.OnClickListener {
    /**
     * Kept separate from the click index i, so the handler gets both the value from construction
     * and the button or item that was clicked.
     */
    public final int position;

    public ListDialogClickListener3(int i) {
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsRssFeedsFragment.ArticleTextSizeClickListener.onArticleTextSizeConfirmed(this.position, dialogInterface, i);
    }
}
