/*
 * Stateless dialog button listener that sends every click to the static
 * AbstractMainActivity.onOkClick.
 */
package msa.apps.podcastplayer.app.views.activities;

import android.content.DialogInterface;

public final class MainActivityOkClickListener implements DialogInterface.OnClickListener {
    /**
     * The class has no fields, so one instance is shared, and the private constructor blocks any
     * others.
     */
    public static final MainActivityOkClickListener INSTANCE = new MainActivityOkClickListener();

    private MainActivityOkClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        AbstractMainActivity.onOkClick(dialogInterface, which);
    }
}
