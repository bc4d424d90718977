package app.alarms

import java.util.Calendar

/** A day an alarm repeats on; the ordinal is the day's bit in the stored set. */
enum class AlarmRepeatDay(val calendarDay: Int) {
    Sunday(Calendar.SUNDAY), Monday(Calendar.MONDAY), Tuesday(Calendar.TUESDAY),
    Wednesday(Calendar.WEDNESDAY), Thursday(Calendar.THURSDAY), Friday(Calendar.FRIDAY),
    Saturday(Calendar.SATURDAY);

    /** Index into DateFormatSymbols.shortWeekdays (which is indexed by Calendar day). */
    fun index(): Int = calendarDay

    companion object {
        fun fromCalendarDay(day: Int): AlarmRepeatDay = values().first { it.calendarDay == day }

        fun currentDay(): AlarmRepeatDay = fromCalendarDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK))

        /** The seven days, starting on the first day of the week of the current locale. */
        fun weekdays(): List<AlarmRepeatDay> {
            val first = Calendar.getInstance().firstDayOfWeek
            return (0 until 7).map { fromCalendarDay((first - 1 + it) % 7 + 1) }
        }
    }
}
