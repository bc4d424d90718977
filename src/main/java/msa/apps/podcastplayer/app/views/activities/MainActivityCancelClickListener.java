/*
 * Stateless dialog button listener that sends every click to the static
 * AbstractMainActivity.onCancelClick.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityCancelClickListener implements DialogInterface.OnClickListener {
    /**
     * The class has no fields, so this one shared instance replaces per-dialog instances, and the
     * private constructor blocks any others.
     */
    public static final MainActivityCancelClickListener INSTANCE = new MainActivityCancelClickListener();

    private MainActivityCancelClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AbstractMainActivity.onCancelClick(dialogInterface, which);
    }
}
