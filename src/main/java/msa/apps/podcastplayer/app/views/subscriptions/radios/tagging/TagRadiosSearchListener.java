/*
 * Relays each onSearchQuery callback from the floating search view to the static
 * TagRadiosActivity.onSearchQuery, together with the captured activity; both string arguments keep
 * their original order.
 */
package msa.apps.podcastplayer.app.views.subscriptions.radios.tagging;

import msa.apps.podcastplayer.widget.floatingsearchview.FloatingSearchView.FloatingSearchViewListener;

public final class TagRadiosSearchListener implements FloatingSearchViewListener {
    public final TagRadiosActivity activity;

    public TagRadiosSearchListener(TagRadiosActivity tagRadiosActivity) {
        this.activity = tagRadiosActivity;
    }

    @Override
    public final void onSearchQuery(String str, String str2) {
        TagRadiosActivity.onSearchQuery(this.activity, str, str2);
    }
}
