/*
 * Click listener tied to one TagListAdapter and one TagViewHolder. Each click passes both, plus
 * the clicked view, to the static TagListAdapter.handleClick, so the handler always receives the
 * holder this listener was created for.
 */
package msa.apps.podcastplayer.app.views.tags;

import android.view.View;

public final class ManageTagsItemClickListener implements View.OnClickListener {
    public final TagListAdapter adapter;
    public final TagListAdapter.TagViewHolder holder;

    public ManageTagsItemClickListener(TagListAdapter tagListAdapter, TagListAdapter.TagViewHolder tagViewHolder) {
        this.adapter = tagListAdapter;
        this.holder = tagViewHolder;
    }

    @Override
    public final void onClick(View view) {
        TagListAdapter.handleClick(this.adapter, this.holder, view);
    }
}
