/*
 * Carries five radio buttons and the activity into a dialog button callback, then passes them all,
 * plus the dialog and the pressed-button code, to
 * AddVirtualPodcastInputActivity.dispatchSortConfirm.
 */
package msa.apps.podcastplayer.app.views.finds.virtualpodcasts;

import android.content.DialogInterface;
import android.widget.RadioButton;

public final class VirtualPodcastRadioDialogListener implements DialogInterface.OnClickListener {
    public final RadioButton firstRadioButton;
    public final RadioButton secondRadioButton;
    public final RadioButton thirdRadioButton;
    public final RadioButton fourthRadioButton;
    public final AddVirtualPodcastInputActivity activity;
    /**
     * The activity sits between the fourth and fifth buttons in both the constructor and the
     * dispatch call; because the buttons share the RadioButton type, swapping any two of them
     * still compiles.
     */
    public final RadioButton fifthRadioButton;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only button references are stored, not their checked states, so whatever state they hold
        // when the dialog is clicked is what the handler sees.
        AddVirtualPodcastInputActivity.dispatchSortConfirm(this.firstRadioButton, this.secondRadioButton, this.thirdRadioButton, this.fourthRadioButton, this.activity, this.fifthRadioButton, dialogInterface, which);
    }

    public VirtualPodcastRadioDialogListener(RadioButton firstRadioButton, RadioButton secondRadioButton, RadioButton thirdRadioButton, RadioButton fourthRadioButton, AddVirtualPodcastInputActivity activity, RadioButton fifthRadioButton) {
        this.firstRadioButton = firstRadioButton;
        this.secondRadioButton = secondRadioButton;
        this.thirdRadioButton = thirdRadioButton;
        this.fourthRadioButton = fourthRadioButton;
        this.activity = activity;
        this.fifthRadioButton = fifthRadioButton;
    }
}
