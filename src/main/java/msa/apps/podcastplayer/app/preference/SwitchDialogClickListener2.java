/*
 * Forwards a dialog click to SleepTimerPrefFragment.onEndTimeErrorClick, with nothing added.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

public final class SwitchDialogClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Has no fields, so callers reuse this one instance; the private constructor prevents further
     * ones.
     */
    public static final SwitchDialogClickListener2 INSTANCE = new SwitchDialogClickListener2();

    private SwitchDialogClickListener2() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SleepTimerPrefFragment.onEndTimeErrorClick(dialogInterface, i);
    }
}
