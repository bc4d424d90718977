/*
 * Stateless dialog listener that relays a button press to
 * ArticleTextSizeClickListener.onArticleTextSizeCancelled with the dialog and the button index.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class ArticleTextSizeCancelClickListener implements DialogInterface.OnClickListener {
    public static final ArticleTextSizeCancelClickListener INSTANCE = new ArticleTextSizeCancelClickListener();

    /**
     * Private, so INSTANCE is the one copy handed out for reuse.
     */
    private ArticleTextSizeCancelClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArticleTextSizeClickListener.onArticleTextSizeCancelled(dialogInterface, i);
    }
}
