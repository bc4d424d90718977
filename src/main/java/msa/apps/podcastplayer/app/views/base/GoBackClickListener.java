/*
 * Routes a view click to ToolbarFragment.onGoBackClicked, passing the fragment stored at
 * construction along with the clicked view.
 */
package msa.apps.podcastplayer.app.views.base;

import android.view.View;

public final class GoBackClickListener implements View.OnClickListener {
    public final ToolbarFragment fragment;

    public GoBackClickListener(ToolbarFragment toolbarFragment) {
        this.fragment = toolbarFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolbarFragment.onGoBackClicked(fragment, view);
    }
}
