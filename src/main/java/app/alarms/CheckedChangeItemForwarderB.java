/*
 * Passes checked-state changes to the static AlarmListAdapter.repeatSwitchBridge, supplying the
 * view holder captured at construction along with the button and its new state.
 */
package app.alarms;

public final class CheckedChangeItemForwarderB implements android.widget.CompoundButton.OnCheckedChangeListener
{
    public final AlarmListAdapter.AlarmViewHolder item;

    public CheckedChangeItemForwarderB(AlarmListAdapter.AlarmViewHolder holder) {
        this.item = holder;
    }

    @Override
    public final void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
        AlarmListAdapter.repeatSwitchBridge(this.item, button, isChecked);
    }
}
