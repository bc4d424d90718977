/*
 * Sends every click to AlarmListAdapter.enableSwitchClickBridge with the held adapter and the
 * clicked view, without any view holder.
 */
package app.alarms;

public final class ClickOwnerForwarder implements android.view.View.OnClickListener
{
    public final AlarmListAdapter owner;

    public ClickOwnerForwarder(AlarmListAdapter state) {
        this.owner = state;
    }

    @Override
    public final void onClick(android.view.View view) {
        AlarmListAdapter.enableSwitchClickBridge(this.owner, view);
    }
}
