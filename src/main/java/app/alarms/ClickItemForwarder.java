/*
 * Forwards clicks to AlarmListAdapter.openSetupBridge, passing the adapter and view holder fixed
 * at construction plus the clicked view, so the bridge knows which holder was tapped.
 */
package app.alarms;

public final class ClickItemForwarder implements android.view.View.OnClickListener
{
    public final AlarmListAdapter owner;
    public final AlarmListAdapter.AlarmViewHolder item;

    public ClickItemForwarder(AlarmListAdapter adapter, AlarmListAdapter.AlarmViewHolder holder) {
        this.owner = adapter;
        this.item = holder;
    }

    @Override
    public final void onClick(android.view.View view) {
        AlarmListAdapter.openSetupBridge(this.owner, this.item, view);
    }
}
