/*
 * Routes a view click to AudioEffectsActivity.onOkClicked, passing the activity captured at
 * construction together with the clicked view.
 */
package msa.apps.podcastplayer.app.views.audioeffects;

import android.view.View;

public final class OkClickListener implements View.OnClickListener {
    public final AudioEffectsActivity activity;

    public OkClickListener(AudioEffectsActivity audioEffectsActivity) {
        this.activity = audioEffectsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AudioEffectsActivity.onOkClicked(activity, view);
    }
}
