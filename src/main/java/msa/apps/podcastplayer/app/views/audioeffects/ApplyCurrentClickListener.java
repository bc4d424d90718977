/*
 * Routes a view click to AudioEffectsActivity.onApplyCurrentClicked with the activity captured at
 * construction and the clicked view; nothing else is kept.
 */
package msa.apps.podcastplayer.app.views.audioeffects;

import android.view.View;

public final class ApplyCurrentClickListener implements View.OnClickListener {
    public final AudioEffectsActivity activity;

    public ApplyCurrentClickListener(AudioEffectsActivity audioEffectsActivity) {
        this.activity = audioEffectsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioEffectsActivity.onApplyCurrentClicked(activity, view);
    }
}
