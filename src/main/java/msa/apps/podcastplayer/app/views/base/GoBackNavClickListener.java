/*
 * Routes a navigation click to ToolbarFragment.onGoBackNavClicked with the fragment captured at
 * construction and the clicked view.
 */
package msa.apps.podcastplayer.app.views.base;

import android.view.View;

public final class GoBackNavClickListener implements View.OnClickListener {
    public final ToolbarFragment fragment;

    public GoBackNavClickListener(ToolbarFragment toolbarFragment) {
        this.fragment = toolbarFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolbarFragment.onGoBackNavClicked(fragment, view);
    }
}
