/*
 * Routes a view click to AudioEffectsActivity.onApplyAllClicked, passing the activity stored at
 * construction and the clicked view; the listener holds no other state.
 */
package msa.apps.podcastplayer.app.views.audioeffects;

import android.view.View;

public final class ApplyAllClickListener implements View.OnClickListener {
    public final AudioEffectsActivity activity;

    public ApplyAllClickListener(AudioEffectsActivity audioEffectsActivity) {
        this.activity = audioEffectsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioEffectsActivity.onApplyAllClicked(activity, view);
    }
}
