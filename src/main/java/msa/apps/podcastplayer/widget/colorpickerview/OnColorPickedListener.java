/*
 * Called with the grid position and colour of a swatch the user picked.
 */
package msa.apps.podcastplayer.widget.colorpickerview;

public interface OnColorPickedListener {
    void onColorPicked(int index, int color);
}
