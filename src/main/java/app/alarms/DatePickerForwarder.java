/*
 * On a Material date picker's positive button, hands the selection, cast to Long, to
 * AlarmsFragment.forwardAlarmDateSet with the alarm, fragment and list position captured at
 * construction.
 */
package app.alarms;

public final class DatePickerForwarder implements com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
{
    public final AlarmItem owner;
    public final AlarmsFragment state;
    public final int index;

    public DatePickerForwarder(AlarmItem alarm, AlarmsFragment fragment, int position) {
        this.owner = alarm;
        this.state = fragment;
        this.index = position;
    }

    @Override
    public final void onPositiveButtonClick(java.lang.Object selection) {
        AlarmsFragment.forwardAlarmDateSet(this.owner, this.state, this.index, (Long)selection);
    }
}
