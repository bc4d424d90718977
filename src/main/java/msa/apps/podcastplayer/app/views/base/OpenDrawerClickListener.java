/*
 * Routes a view click to ToolbarFragment.onOpenDrawerClicked, passing the fragment stored at
 * construction together with the clicked view.
 */
package msa.apps.podcastplayer.app.views.base;

import android.view.View;

public final class OpenDrawerClickListener implements View.OnClickListener {
    public final ToolbarFragment fragment;

    public OpenDrawerClickListener(ToolbarFragment toolbarFragment) {
        this.fragment = toolbarFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ToolbarFragment.onOpenDrawerClicked(fragment, view);
    }
}
