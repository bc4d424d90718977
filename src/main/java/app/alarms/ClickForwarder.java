/*
 * Sends every click to AlarmListAdapter.sourceClickBridge with the adapter it holds; it captures
 * no per-row view holder.
 */
package app.alarms;

public final class ClickForwarder implements android.view.View.OnClickListener
{
    public final AlarmListAdapter owner;

    public ClickForwarder(AlarmListAdapter state) {
        this.owner = state;
    }

    @Override
    public final void onClick(android.view.View view) {
        AlarmListAdapter.sourceClickBridge(this.owner, view);
    }
}
