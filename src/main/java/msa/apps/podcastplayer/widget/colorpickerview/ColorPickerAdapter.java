/*
 * Turns three parallel int arrays (fill, outline and check-mark colours) into swatch views for the
 * grid and tracks one selected position. A swatch click returns through SwatchClickListener into
 * onSwatchPicked, which records the selection, reports it to the owning ColorPickerView and
 * refreshes the grid so the check mark moves.
 */
package msa.apps.podcastplayer.widget.colorpickerview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.Arrays;

/**
 * Supplies the color swatches shown by a {@link ColorPickerView}.
 */
class ColorPickerAdapter extends BaseAdapter {
    private final int unselected = -1;
    private int[] colors;
    private int[] outlineColors;
    private int[] checkmarkColors;
    private int swatchSize;
    /**
     * -1 means no swatch is checked.
     */
    private int selectedIndex = -1;

    ColorPickerAdapter(int[] colors, int[] outlineColors) {
        this.colors = colors;
        this.outlineColors = outlineColors;
    }

    @Override
    public Integer getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorPickerSwatch colorSwatch;
        Integer color = colors[position];
        Integer outlineColor = outlineColors[position];
        // All three arrays are read at the same position, so the outline and check arrays must be
        // at least as long as colors.
        Integer checkColor = checkmarkColors[position];
        int[] swatchKey = {position, color, outlineColor};
        // A recycled view is reused only when its tag matches this position and both colours.
        // Otherwise a new swatch is built, because its colours and click position are fixed when
        // it is created.
        if (convertView == null || !(convertView.getTag() instanceof int[])
                || !Arrays.equals((int[]) convertView.getTag(), swatchKey)) {
            // Create a new color swatch
            colorSwatch = new ColorPickerSwatch(parent.getContext(), color, outlineColor,
                    selectedIndex == position, new SwatchClickListener(this, position, parent));
            colorSwatch.setLayoutParams(new AbsListView.LayoutParams(swatchSize, swatchSize));
            colorSwatch.setTag(swatchKey);
        } else {
            colorSwatch = (ColorPickerSwatch) convertView;
        }

        // The check state is applied again on every bind, whether the view is new or reused.
        boolean checked = selectedIndex == position;
        colorSwatch.setChecked(checked, checkColor);
        return colorSwatch;
    }

    void setSwatchSize(int size) {
        swatchSize = size;
    }

    void setColors(int[] colors, int[] outlineColors, int[] checkImageColors) {
        this.colors = colors;
        this.outlineColors = outlineColors;
        this.checkmarkColors = checkImageColors;
    }

    void setSelectedIndex(int pickedIndex) {
        this.selectedIndex = pickedIndex;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    public void onSwatchPicked(int index, ViewGroup parent, int color) {
        select(index, parent, color);
    }

    private void select(int position, ViewGroup parent, int color) {
        selectedIndex = position;
        ((ColorPickerView) parent).notifyColorPicked(position, colors[position]);
        notifyDataSetChanged();
    }
}
