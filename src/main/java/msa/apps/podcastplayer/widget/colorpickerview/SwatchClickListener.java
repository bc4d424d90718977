package msa.apps.podcastplayer.widget.colorpickerview;

import android.view.ViewGroup;

/**
 * Forwards a click on a {@link ColorPickerSwatch} to the adapter, together with the
 * swatch's position and parent.
 */
public final class SwatchClickListener implements ColorPickerSwatch.OnColorSelectedListener {
    /**
     * The adapter casts parent to ColorPickerView, so parent must be that grid.
     */
    public final ColorPickerAdapter adapter;

    public final int position;

    public final ViewGroup parent;

    public SwatchClickListener(ColorPickerAdapter adapter, int position, ViewGroup parent) {
        this.adapter = adapter;
        this.position = position;
        this.parent = parent;
    }

    @Override
    public final void onColorSelected(int color) {
        // Position and parent are fixed when the listener is created.
        adapter.onSwatchPicked(position, parent, color);
    }
}
