/*
 * Routes a view click to ToolbarFragment.onTogglePlayerClicked, passing the fragment captured at
 * construction together with the clicked view.
 */
package msa.apps.podcastplayer.app.views.base;

import android.view.View;

public final class TogglePlayerClickListener implements View.OnClickListener {
    public final ToolbarFragment fragment;

    public TogglePlayerClickListener(ToolbarFragment toolbarFragment) {
        this.fragment = toolbarFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolbarFragment.onTogglePlayerClicked(fragment, view);
    }
}
