/*
 * Stateless dialog listener that relays a button press to PrefsNotificationFragment.onSkipClick.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class NotificationSkipClickListener implements DialogInterface.OnClickListener {
    /**
     * A single reusable instance, since the class has no fields to set.
     */
    public static final NotificationSkipClickListener INSTANCE = new NotificationSkipClickListener();

    private NotificationSkipClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PrefsNotificationFragment.onSkipClick(dialogInterface, i);
    }
}
