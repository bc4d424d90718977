/*
 * A card-style number picker whose decrease and increase buttons step a float value by a fixed
 * amount and show it formatted in a text view, with an optional unit label. The constructor reads
 * the styled attributes before inflating, because initViews builds the format pattern from
 * decimalPlaces and draws the first value. Every change, whether from a button or a caller, goes
 * through setValue, which clamps to the range and otherwise asks the optional ValueValidator.
 */
package msa.apps.podcastplayer.widget.clicknumberpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.itunestoppodcastplayer.app.R;
import com.itunestoppodcastplayer.app.AttrIdTable;

import java.util.Locale;

public class ClickNumberPickerView extends MaterialCardView {
  private TextView valueView;
  private TextView unitView;

  private float value = 0.0f;
  private float minValue = 0.0f;
  private float maxValue = Float.MAX_VALUE;
  private float step;
  private boolean integerOnly;
  private int decimalPlaces;
  private String unit;
  private String format;
  private ValueValidator listener;

  public ClickNumberPickerView(Context context) {
    this(context, null);
  }

  public ClickNumberPickerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ClickNumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
    initViews();
  }

  /**
   * A whole value in integerOnly mode prints with no decimals, so 3.0 shows as "3". Anything else
   * uses the decimalPlaces pattern, so 2.5 with two places shows as "2.50". The US locale keeps
   * the dot as the separator.
   */
  private String formatValue(float value) {
    if (integerOnly && Math.round(value) == value) {
      return String.format(Locale.US, "%.0f", value);
    } else {
      return String.format(Locale.US, format, value);
    }
  }

  private void initViews() {
    View view = inflate(getContext(), R.layout.click_numberpicker_view, this);
    valueView = (TextView) view.findViewById(R.id.txt_value);
    unitView = (TextView) view.findViewById(R.id.txt_unit);

    view.findViewById(R.id.btn_decrease)
        .setOnClickListener(new DecreaseClickListener(this));

    view.findViewById(R.id.btn_increase)
        .setOnClickListener(new IncreaseClickListener(this));

    format = NumberFormats.formatPattern(decimalPlaces);

    // This runs before any listener can be set, so the first value is only clamped, never
    // validated.
    setValue(value);
    if (!TextUtils.isEmpty(unit)) unitView.setText(unit);
  }

  private void decrement(View view) {
    changeBy(-step);
  }

  private void increment(View view) {
    changeBy(step);
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // Without attributes the field defaults stay: step is 0, so the buttons change nothing until
    // setStep is called, and decimalPlaces 0 gives "%.0f".
    if (attrs == null) return;

    TypedArray attr = context.obtainStyledAttributes(attrs, AttrIdTable.ClickNumberPickerView);

    value = attr.getFloat(6, 0.0f);
    minValue = attr.getFloat(3, 0.0f);
    maxValue = attr.getFloat(2, 100f);
    step = attr.getFloat(4, 1.0f);
    integerOnly = attr.getBoolean(1, false);
    decimalPlaces = attr.getInt(0, 2);
    unit = attr.getString(5);

    attr.recycle();
  }

  private void changeBy(float delta) {
    setValue(value + delta);
  }

  /**
   * Truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
   */
  public int getIntValue() {
    return (int) value;
  }

  public float getValue() {
    return value;
  }

  public void onDecreaseClick(View btn) {
    decrement(btn);
  }

  public void onIncreaseClick(View btn) {
    increment(btn);
  }

  public void setClickNumberPickerListener(ValueValidator listener) {
    this.listener = listener;
  }

  /**
   * New bounds do not re-clamp the current value; they take effect on the next setValue.
   */
  public ClickNumberPickerView setMaxValue(float maxValue) {
    this.maxValue = maxValue;
    return this;
  }

  public ClickNumberPickerView setMinValue(float minValue) {
    this.minValue = minValue;
    return this;
  }

  public ClickNumberPickerView setStep(float step) {
    this.step = step;
    return this;
  }

  /**
   * An out-of-range value is clamped without asking the listener: with range 0 to 100, value 98
   * and step 5, an increase to 103 sets 100. In range, a listener that rejects the change leaves
   * the old value, but the text is still redrawn.
   */
  public ClickNumberPickerView setValue(float value) {
    if (value < minValue) {
      this.value = minValue;
    } else if (value > maxValue) {
      this.value = maxValue;
    } else if (listener == null || listener.isValueAllowed(this.value, value)) {
      this.value = value;
    }
    valueView.setText(formatValue(this.value));
    return this;
  }
}
