/*
 * Dialog button listener that holds an EditText, the activity, a row position and a NamedTag. On a
 * click it passes all four, then the dialog and the button index, to
 * ManageTagsActivity.onEditTagConfirmed.
 */
package msa.apps.podcastplayer.app.views.tags;

import android.content.DialogInterface;
import android.widget.EditText;

import msa.apps.podcastplayer.playlist.NamedTag;

public final class ManageTagsSaveListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final ManageTagsActivity activity;
    public final int position;
    public final NamedTag tag;

    public ManageTagsSaveListener(EditText editText, ManageTagsActivity manageTagsActivity, int i, NamedTag namedTag) {
        this.editText = editText;
        this.activity = manageTagsActivity;
        this.position = i;
        this.tag = namedTag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The EditText is handed over as an object rather than as a snapshot of its text, so the
        // handler sees the field as it stands at click time.
        ManageTagsActivity.onEditTagConfirmed(this.editText, this.activity, this.position, this.tag, dialogInterface, i);
    }
}
