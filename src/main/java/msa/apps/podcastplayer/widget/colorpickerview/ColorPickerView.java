/*
 * A grid of colour swatches set up from XML. The attribute constructor reads a swatch size and
 * three integer-array resources and passes them to a ColorPickerAdapter. User picks flow from the
 * adapter back through notifyColorPicked to an optional OnColorPickedListener. setPickedColor
 * moves the check mark from code and does not notify.
 */
package msa.apps.podcastplayer.widget.colorpickerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.itunestoppodcastplayer.app.R;
import com.itunestoppodcastplayer.app.AttrIdTable;

public class ColorPickerView extends GridView {

    private final ColorPickerAdapter adapter = new ColorPickerAdapter(new int[0], new int[0]);
    private OnColorPickedListener listener;

    /**
     * Without attributes no arrays are loaded and no adapter is attached, so the grid stays empty.
     */
    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                AttrIdTable.ColorPickerView, 0, 0);

        try {
            setCircleSize((int) array.getDimension(3,
                    getResources().getDimensionPixelSize(R.dimen.circle_size)));
            // Attributes 4, 1 and 2 must each reference an integer-array resource, for fill,
            // outline and check colours in that order. An unset one yields id 0, which getIntArray
            // cannot resolve.
            setColors(array.getResources().getIntArray(
                            array.getResourceId(4, 0)),
                    array.getResources().getIntArray(
                            array.getResourceId(1, 0)),
                    array.getResources().getIntArray(
                            array.getResourceId(2, 0)));
        } finally {
            // Recycling in finally releases the typed array even if reading fails.
            array.recycle();
        }
    }

    private void setColors(int[] colors, int[] outlineColors, int[] checkColors) {
        adapter.setColors(colors, outlineColors, checkColors);
        setAdapter(adapter);
    }

    private void setCircleSize(int dimension) {
        adapter.setSwatchSize(dimension);
    }

    public void notifyColorPicked(int index, int color) {
        if (listener != null) {
            listener.onColorPicked(index, color);
        }
    }

    public void setListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    public void setPickedColor(int pickedIndex) {
        adapter.setSelectedIndex(pickedIndex);
        adapter.notifyDataSetChanged();
    }
}
