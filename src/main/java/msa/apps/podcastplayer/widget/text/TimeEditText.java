/*
 * Treats the field's text as hour and minutes separated by a colon. Each setter reads the other
 * part back from the current text, then rewrites both parts as two-digit numbers.
 */
package msa.apps.podcastplayer.widget.text;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Locale;

/** A field holding a time of day as "HH:mm"; hour and minutes read and write its text. */
public class TimeEditText extends AppCompatEditText {

    public TimeEditText(Context context) {
        this(context, null);
    }

    public TimeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
    }

    private int part(int index) {
        String[] parts = String.valueOf(getText()).split(":");
        try {
            // A missing or non-numeric part reads as 0, so empty text gives hour 0 and minutes 0,
            // while "7:5" gives 7 and 5.
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void setTime(int hour, int minutes) {
        // Locale.US keeps the digits ASCII; hour 7 and minutes 5 become "07:05".
        setText(String.format(Locale.US, "%02d:%02d", hour, minutes));
    }

    public int getHour() {
        return part(0);
    }

    public void setHour(int hour) {
        setTime(hour, getMinutes());
    }

    public int getMinutes() {
        return part(1);
    }

    public void setMinutes(int minutes) {
        setTime(getHour(), minutes);
    }
}
