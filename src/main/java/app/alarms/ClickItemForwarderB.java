/*
 * Routes clicks to AlarmListAdapter.toggleSetupBridge with the adapter and view holder it was
 * built with, so one instance serves exactly one holder.
 */
package app.alarms;

public final class ClickItemForwarderB implements android.view.View.OnClickListener
{
    public final AlarmListAdapter owner;
    public final AlarmListAdapter.AlarmViewHolder item;

    public ClickItemForwarderB(AlarmListAdapter adapter, AlarmListAdapter.AlarmViewHolder holder) {
        this.owner = adapter;
        this.item = holder;
    }

    @Override
    public final void onClick(android.view.View view) {
        AlarmListAdapter.toggleSetupBridge(this.owner, this.item, view);
    }
}
