/*
 * Forwards a dialog click to ListPreferenceFragment.RssSourceDialogHandler.onSaveClicked, along
 * with the fragment and two sets captured at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

import java.util.Set;

public final class ListSelectionDialogListener implements DialogInterface.OnClickListener {
    public final ListPreferenceFragment fragment;
    /**
     * The constructor stores its second set argument here and its first in selected, and onClick
     * passes selected before initial.
     */
    public final Set initial;
    public final Set selected;

    public ListSelectionDialogListener(ListPreferenceFragment listPreferenceFragment, Set set, Set set2) {
        this.fragment = listPreferenceFragment;
        this.selected = set;
        this.initial = set2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The sets are held by reference, so the handler sees any changes made to them after
        // construction.
        ListPreferenceFragment.RssSourceDialogHandler.onSaveClicked(this.fragment, this.selected, this.initial, dialogInterface, i);
    }
}
