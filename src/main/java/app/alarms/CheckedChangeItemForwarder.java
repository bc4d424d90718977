/*
 * Passes checked-state changes to the static AlarmListAdapter.oneTimeSwitchBridge with only the
 * captured view holder; unlike the day-chip forwarder, it keeps no adapter reference.
 */
package app.alarms;

public final class CheckedChangeItemForwarder implements android.widget.CompoundButton.OnCheckedChangeListener
{
    public final AlarmListAdapter.AlarmViewHolder item;

    public CheckedChangeItemForwarder(AlarmListAdapter.AlarmViewHolder holder) {
        this.item = holder;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
        AlarmListAdapter.oneTimeSwitchBridge(this.item, button, isChecked);
    }
}
