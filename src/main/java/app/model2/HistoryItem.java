package app.model2;

/**
 * One point of a saved history chart (x: time, y: value), kept so the full-screen chart can redraw
 * the chart shown before.
 */
public class HistoryItem {

    public final float x;
    public final float y;

    public HistoryItem(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
