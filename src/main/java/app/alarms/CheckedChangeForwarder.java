/*
 * Reports a compound button's checked change to AlarmListAdapter.dayChipCheckedBridge, adding the
 * adapter and view holder captured at construction, so each listener carries the holder it was
 * created for.
 */
package app.alarms;

public final class CheckedChangeForwarder implements android.widget.CompoundButton.OnCheckedChangeListener
{
    public final AlarmListAdapter owner;
    public final AlarmListAdapter.AlarmViewHolder item;

    public CheckedChangeForwarder(AlarmListAdapter adapter, AlarmListAdapter.AlarmViewHolder holder) {
        this.owner = adapter;
        this.item = holder;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
        AlarmListAdapter.dayChipCheckedBridge(this.owner, this.item, button, isChecked);
    }
}
