/*
 * Stateless dialog button listener that sends every click to the static
 * AbstractMainActivity.onDismissClick.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityDismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The class has no fields, so one instance is shared, and the private constructor blocks any
     * others.
     */
    public static final MainActivityDismissClickListener INSTANCE = new MainActivityDismissClickListener();

    private MainActivityDismissClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AbstractMainActivity.onDismissClick(dialogInterface, which);
    }
}
