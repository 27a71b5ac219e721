/*
 * Receives a new width and height, and a new x and y offset, as ints.
 */
package app.dimens;

public interface DimensionListener {
    void onSizeChanged(int width, int height);
    void onOffsetChanged(int offsetX, int offsetY);
}
