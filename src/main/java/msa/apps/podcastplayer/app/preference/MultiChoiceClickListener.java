/*
 * Forwards each check or uncheck in a multi-choice dialog to
 * ListPreferenceFragment.RssSourceDialogHandler.onTagChoice, with the two sets, labels, keys and
 * checked array bound at construction.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;

import java.util.List;
import java.util.Set;

public final class MultiChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {
    public final Set selected;
    public final Set initial;
    /**
     * Held by reference, like labels and keys, so the handler works on the same array the creator
     * passed in.
     */
    public final boolean[] checked;
    public final String[] labels;
    public final List keys;

    public MultiChoiceClickListener(Set set, Set set2, String[] strArr, List list, boolean[] zArr) {
        this.selected = set;
        this.initial = set2;
        this.checked = zArr;
        this.labels = strArr;
        this.keys = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        // i is the position of the toggled item and z is its new checked state.
        ListPreferenceFragment.RssSourceDialogHandler.onTagChoice(this.selected, this.initial, this.labels, this.keys, this.checked, dialogInterface, i, z);
    }
}
