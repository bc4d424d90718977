/*
 * Observer that casts each emitted value to a raw List and hands it, with the captured activity,
 * to ManageTagsActivity.onTagsChanged. Other types throw ClassCastException.
 */
package msa.apps.podcastplayer.app.views.tags;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ManageTagsListObserver implements Observer {
    public final ManageTagsActivity activity;

    public ManageTagsListObserver(ManageTagsActivity manageTagsActivity) {
        this.activity = manageTagsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ManageTagsActivity.onTagsChanged(this.activity, (List) obj);
    }
}
