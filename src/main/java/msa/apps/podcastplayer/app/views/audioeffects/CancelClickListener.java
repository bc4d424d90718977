/*
 * Routes a view click to AudioEffectsActivity.onCancelClicked, passing the activity stored at
 * construction together with the clicked view.
 */
package msa.apps.podcastplayer.app.views.audioeffects;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final AudioEffectsActivity activity;

    public CancelClickListener(AudioEffectsActivity audioEffectsActivity) {
        this.activity = audioEffectsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioEffectsActivity.onCancelClicked(activity, view);
    }
}
