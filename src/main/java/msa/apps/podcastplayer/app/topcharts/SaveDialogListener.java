/*
 * Forwards a dialog button click to onCountryPicked on the bound TopChartsOfGenreListFragment,
 * passing the dialog and the which index unchanged, so interpreting the index is left to that
 * handler.
 */
package msa.apps.podcastplayer.app.topcharts;

import android.content.DialogInterface;

public final class SaveDialogListener implements DialogInterface.OnClickListener {
    public final TopChartsOfGenreListFragment fragment;

    public SaveDialogListener(TopChartsOfGenreListFragment topChartsOfGenreListFragment) {
        this.fragment = topChartsOfGenreListFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TopChartsOfGenreListFragment.onCountryPicked(this.fragment, dialogInterface, which);
    }
}
