/*
 * Relays a TimePickerDialog's chosen hour (0 to 23) and minute, plus the picker itself, to
 * AlarmsFragment.forwardAlarmTimeSet with the alarm, fragment and position stored at construction.
 */
package app.alarms;

public final class TimePickerForwarder implements android.app.TimePickerDialog.OnTimeSetListener
{
    public final AlarmItem owner;
    public final AlarmsFragment state;
    public final int index;

    public TimePickerForwarder(AlarmItem alarm, AlarmsFragment fragment, int position) {
        this.owner = alarm;
        this.state = fragment;
        this.index = position;
    }

    @Override
    public final void onTimeSet(android.widget.TimePicker picker, int hourOfDay, int minute) {
        AlarmsFragment.forwardAlarmTimeSet(this.owner, this.state, this.index, picker, hourOfDay, minute);
    }
}
