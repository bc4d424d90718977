/*
 * Casts each value from the observed LiveData to a raw List and hands it to
 * AlarmsFragment.forwardAlarmsChanged with the held fragment.
 */
package app.alarms;

public final class ListObserver implements androidx.lifecycle.Observer
{
    public final AlarmsFragment owner;

    public ListObserver(AlarmsFragment state) {
        this.owner = state;
    }

    @Override
    public final void onChanged(java.lang.Object value) {
        AlarmsFragment.forwardAlarmsChanged(this.owner, (java.util.List)value);
    }
}
