/*
 * Draws a run of text twice at the same baseline, first as a stroked outline in strokeColor and
 * then filled in fillColor on top, so the glyphs look outlined.
 */
package app.util2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class OutlinedTextSpan extends ReplacementSpan {

    public final int strokeColor;
    public final int fillColor;
    public final float strokeWidth;

    public OutlinedTextSpan(int strokeColor, int fillColor, float strokeWidth) {
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float startX, int top, int y, int bottom, Paint paint) {
        // The Paint passed in is changed in place and left in fill style with fillColor and
        // strokeWidth still set.
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawText(charSequence, start, end, startX, Integer.valueOf(y).floatValue(), paint);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(charSequence, start, end, startX, Integer.valueOf(y).floatValue(), paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Truncates toward zero, e.g. 42.7 px becomes 42. Half the stroke lies outside the glyph
        // edges and is not added, and fontMetricsInt is left untouched.
        return Float.valueOf(paint.measureText(charSequence, start, end)).intValue();
    }
}
