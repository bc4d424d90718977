/*
 * Dialog listener that bundles a radio button, two spinners, a DownloadPreferences object and a
 * SharedPreferences store, and on a button press hands all of them, with the dialog and the button
 * index, to DownloadPreferences.applyDownloadChoices.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.Spinner;

public final class DialogClickWithSpinners implements DialogInterface.OnClickListener {
    public final RadioButton radioButton;
    /**
     * The two spinners are forwarded in their constructor order, first then second.
     */
    public final Spinner spinnerFirst;
    public final Spinner spinnerSecond;
    public final DownloadPreferences actions;
    /**
     * The preference store, passed through as the handler's fifth argument.
     */
    public final SharedPreferences prefs;

    public DialogClickWithSpinners(RadioButton radioButton, Spinner spinner, Spinner spinner2, DownloadPreferences downloadPreferences, SharedPreferences sharedPreferences) {
        this.radioButton = radioButton;
        this.spinnerFirst = spinner;
        this.spinnerSecond = spinner2;
        this.actions = downloadPreferences;
        this.prefs = sharedPreferences;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DownloadPreferences.applyDownloadChoices(this.radioButton, this.spinnerFirst, this.spinnerSecond, this.actions, this.prefs, dialogInterface, i);
    }
}
