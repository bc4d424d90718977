/*
 * Stateless dialog button listener that sends every click to the static
 * AbstractMainActivity.onCloseClick.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityCloseClickListener implements DialogInterface.OnClickListener {
    /**
     * The class has no fields, so this one shared instance serves every dialog, and the private
     * constructor blocks any others.
     */
    public static final MainActivityCloseClickListener INSTANCE = new MainActivityCloseClickListener();

    private MainActivityCloseClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AbstractMainActivity.onCloseClick(dialogInterface, which);
    }
}
