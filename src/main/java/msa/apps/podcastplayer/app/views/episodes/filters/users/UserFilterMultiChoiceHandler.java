/*
 * Forwards multi-choice dialog toggles to the filter edit activity, together with a checked-flag
 * array and an option list held from construction.
 */
package msa.apps.podcastplayer.app.views.episodes.filters.users;

import android.content.DialogInterface;

public final class UserFilterMultiChoiceHandler implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checkedItems;
    public final UserEpisodeFilterEditActivity activity;
    public final UserEpisodeFilterEditActivity.FilterOptionList options;

    public UserFilterMultiChoiceHandler(boolean[] checkedItems, UserEpisodeFilterEditActivity userEpisodeFilterEditActivity, UserEpisodeFilterEditActivity.FilterOptionList filterOptionList) {
        // The array is stored by reference, not copied, so the creator and the static handler
        // share one set of flags.
        this.checkedItems = checkedItems;
        this.activity = userEpisodeFilterEditActivity;
        this.options = filterOptionList;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        // i is the toggled item's index in the dialog list and z its new checked state.
        UserEpisodeFilterEditActivity.onMultiChoice(this.checkedItems, this.activity, this.options, dialogInterface, i, z);
    }
}
