/*
 * A square view filled with one colour, outlined with a darker stroke, with a check-mark image
 * that can be shown or hidden. The full constructor inflates the layout, paints the swatch
 * drawable and makes the swatch its own click handler. A tap then reports the swatch's fixed
 * colour to the optional OnColorSelectedListener.
 */
package msa.apps.podcastplayer.widget.colorpickerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.itunestoppodcastplayer.app.R;

import app.util3.MenuIconUtils;
import app.util3.ScreenUtils;

/**
 * A color swatch displaying one color. Handles displaying itself in various
 * usages, including optionally showing a check mark.
 */
public class ColorPickerSwatch extends FrameLayout implements View.OnClickListener {
    private final OnColorSelectedListener mOnColorSelectedListener;
    private final int mColor;
    private final ImageView mCheckmarkView;

    public ColorPickerSwatch(Context context) {
        this(context, null);
    }

    public ColorPickerSwatch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerSwatch(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Every attribute-based constructor ends here and ignores attrs and styles, so the swatch gets
     * colour 0 and no listener.
     */
    public ColorPickerSwatch(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this(context, 0, 0, false, null);
    }

    public ColorPickerSwatch(Context context, int color, int defaultColor, boolean checked,
                             OnColorSelectedListener listener) {
        super(context);
        mColor = color;
        mOnColorSelectedListener = listener;
        LayoutInflater.from(context).inflate(R.layout.calendar_color_picker_swatch, this);
        ImageView swatchView = (ImageView) findViewById(R.id.color_picker_swatch);

        mCheckmarkView = (ImageView) findViewById(R.id.color_picker_checkmark);

        swatchView.setImageDrawable(createDrawable(color, defaultColor));
        setOnClickListener(this);
    }

    private Drawable createDrawable(int color, int defaultColor) {
        getContext();
        // The drawable is 40 dp square with a 3 dp stroke, each converted to pixels by
        // ScreenUtils.
        int defaultStrokeAlpha = ScreenUtils.INSTANCE.dpToPx(40);
        int defaultStrokeWidth = ScreenUtils.INSTANCE.dpToPx(3);

        // The stroke is the given outline colour blended 12% toward black. Opaque white 0xFFFFFFFF
        // gives 255 x 0.88, about 224, per channel, which is 0xFFE0E0E0.
        @ColorInt int defaultStrokeColor = androidx.core.graphics.ColorUtils.blendARGB(defaultColor, Color.BLACK, 0.12f);
        return new top.defaults.drawabletoolbox.DrawableBuilder().rectangle()
                .solidColor(color)
                .size(defaultStrokeAlpha)
                .strokeColor(defaultStrokeColor)
                .strokeWidth(defaultStrokeWidth)
                .build();
    }

    /**
     * When checked, the check mark is tinted with the given colour and shown. When unchecked it is
     * set to GONE, which also removes it from layout.
     */
    public void setChecked(boolean checked, int defaultColor) {
        if (checked) {
            mCheckmarkView
                    .setImageDrawable(MenuIconUtils.getTintedDrawable(
                            R.drawable.colorpicker_swatch_selected,
                            defaultColor)
                    );
            mCheckmarkView.setVisibility(VISIBLE);
        } else {
            mCheckmarkView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener a click does nothing.
        if (mOnColorSelectedListener != null) {
            mOnColorSelectedListener.onColorSelected(mColor);
        }
    }

    /**
     * Interface for a callback when a color square is selected.
     */
    public interface OnColorSelectedListener {

        /**
         * Called when a specific color square has been selected.
         */
        public void onColorSelected(int color);
    }
}
