/*
 * Dialog click listener that captures two radio buttons, a checkbox, a fragment and an episode
 * display item when the dialog is built, then hands all of them to a static fragment handler on
 * click.
 */
package msa.apps.podcastplayer.app.episodes;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RadioButton;

import app.episode.model.EpisodeDisplayItem;

public final class DialogSelectionListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final RadioButton firstRadio;
    public final EpisodeDisplayItem item;
    public final EpisodeListFragment presenter;
    public final RadioButton secondRadio;

    public DialogSelectionListener(RadioButton radioButton, RadioButton radioButton2, CheckBox checkBox, EpisodeListFragment episodeListFragment, EpisodeDisplayItem episodeDisplayItem) {
        this.firstRadio = radioButton;
        this.secondRadio = radioButton2;
        this.checkBox = checkBox;
        this.presenter = episodeListFragment;
        this.item = episodeDisplayItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The widgets are passed as objects rather than their checked flags, so the handler can
        // read their state as it is at the moment of the click.
        EpisodeListFragment.handleSelectionChoice(this.firstRadio, this.secondRadio, this.checkBox, this.presenter, this.item, dialogInterface, i);
    }
}
