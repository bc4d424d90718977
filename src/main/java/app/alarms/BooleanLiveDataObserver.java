/*
 * Relays each new Boolean emitted by an observed LiveData to AlarmsFragment.forwardToggleIcon,
 * together with the fragment captured at construction.
 */
package app.alarms;

public final class BooleanLiveDataObserver implements androidx.lifecycle.Observer
{
    public final AlarmsFragment owner;

    public BooleanLiveDataObserver(AlarmsFragment state) {
        this.owner = state;
    }

    @Override
    public final void onChanged(java.lang.Object value) {
        AlarmsFragment.forwardToggleIcon(this.owner, (Boolean)value);
    }
}
