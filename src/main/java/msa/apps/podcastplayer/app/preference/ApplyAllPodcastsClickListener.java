/*
 * Forwards a dialog button press to PrefsNotificationFragment.onApplyAllPodcastsClick, passing the
 * dialog and the button index through unchanged.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class ApplyAllPodcastsClickListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance is enough because the listener keeps no fields of its own.
     */
    public static final ApplyAllPodcastsClickListener INSTANCE = new ApplyAllPodcastsClickListener();

    private ApplyAllPodcastsClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsNotificationFragment.onApplyAllPodcastsClick(dialogInterface, i);
    }
}
