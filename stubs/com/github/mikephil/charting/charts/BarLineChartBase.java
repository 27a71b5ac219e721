// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, JitPack only, not served
// here): only the members the app calls, written from those calls; it keeps what it is given and
// draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A chart on an x axis and two y axes: it lays out a content area, draws the axes' grid lines,
 * labels and lines, lets the subclass draw its data sets, then the legend.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean drawGridBackground = false;
    /**
     * Scale, drag and highlight-per-drag are only stored here: no gesture pans, zooms or moves a
     * highlight, unlike MPAndroidChart, where each is on by default.
     */
    private boolean scaleEnabled = true;
    private boolean dragEnabled = true;
    private boolean highlightPerDragEnabled = true;
    private int maxVisibleCount = 100;
    protected final RectF content = new RectF();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    /** Value texts are drawn only while the chart holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleCount = count;
    }

    public int getMaxVisibleCount() {
        return maxVisibleCount;
    }

    /** The x range the data needs; bar charts widen it by half a bar. */
    protected float[] dataXRange() {
        return new float[]{data.getXMin(), data.getXMax()};
    }

    @Override
    protected void calcMinMax() {
        float[] xr = dataXRange();
        xAxis.calculate(xr[0], xr[1]);
        // Both y axes span the minimum and maximum of all data sets; MPAndroidChart gives each
        // axis only the sets bound to it.
        axisLeft.calculate(dataYMin(), data.getYMax());
        axisRight.calculate(dataYMin(), data.getYMax());
    }

    protected float dataYMin() {
        return data.getYMin();
    }

    @Override
    protected float[] getPosition(float x, float y) {
        float xRange = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        float yRange = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        float px = content.left + (x - xAxis.getAxisMinimum()) / (xRange == 0 ? 1 : xRange) * content.width();
        // Every y is mapped on the left axis's range, whichever axis its set depends on, and with
        // no zoom or pan; MPAndroidChart maps each set through its own axis's transformer and the
        // viewport matrix.
        float py = content.bottom - (y - axisLeft.getAxisMinimum()) / (yRange == 0 ? 1 : yRange) * content.height();
        return new float[]{px, py};
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getValues()) {
                float[] p = getPosition(e.getX(), e.getY());
                float d = Math.abs(p[0] - x);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return best;
    }

    private String label(AxisBase axis, float value) {
        String s = axis.getValueFormatter().getAxisLabel(value, axis);
        return s == null ? "" : s;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        Legend legend = getLegend();
        LegendEntry[] legendEntries = legend.isEnabled() ? legend.getEntries() : new LegendEntry[0];
        float pad = dp(6f);
        float legendHeight = legendEntries.length > 0 ? dp(legend.getTextSize()) + pad : 0f;

        float left = pad, right = getWidth() - pad, top = pad, bottom = getHeight() - pad;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) left += labelWidth(axisLeft) + pad;
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) right -= labelWidth(axisRight) + pad;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float h = dp(xAxis.getTextSize()) + pad;
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) top += h;
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) bottom -= h;
        }
        if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) top += legendHeight;
        else bottom -= legendHeight;
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));

        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);

        int save = canvas.save();
        canvas.clipRect(content.left - dp(4f), content.top - dp(16f), content.right + dp(4f), content.bottom + dp(4f));
        drawData(canvas, data.getEntryCount() < maxVisibleCount);
        canvas.restoreToCount(save);

        drawLegend(canvas, legendEntries, legendHeight, pad);
    }

    private float labelWidth(YAxis axis) {
        textPaint.setTextSize(dp(axis.getTextSize()));
        float w = 0f;
        for (float v : axis.labelPositions()) w = Math.max(w, textPaint.measureText(label(axis, v)));
        return w;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean leftSide) {
        if (!axis.isEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        textPaint.setTextSize(dp(axis.getTextSize()));
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : axis.labelPositions()) {
            float y = getPosition(0f, v)[1];
            if (axis == getAxisRight()) {
                float range = axis.getAxisMaximum() - axis.getAxisMinimum();
                y = content.bottom - (v - axis.getAxisMinimum()) / (range == 0 ? 1 : range) * content.height();
            }
            if (y < content.top - 1 || y > content.bottom + 1) continue;
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float x = leftSide ? content.left - dp(4f) : content.right + dp(4f);
                canvas.drawText(label(axis, v), x, y + dp(axis.getTextSize()) / 3f, textPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float x = leftSide ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dp(0.5f));
        textPaint.setTextSize(dp(xAxis.getTextSize()));
        textPaint.setColor(xAxis.getTextColor());
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        float[] positions = xAxis.labelPositions();
        for (int i = 0; i < positions.length; i++) {
            float v = positions[i];
            float x = getPosition(v, 0f)[0];
            if (x < content.left - 1 || x > content.right + 1) continue;
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                Paint.Align align = Paint.Align.CENTER;
                if (xAxis.isAvoidFirstLastClippingEnabled() && i == 0) align = Paint.Align.LEFT;
                if (xAxis.isAvoidFirstLastClippingEnabled() && i == positions.length - 1) align = Paint.Align.RIGHT;
                textPaint.setTextAlign(align);
                float y = top ? content.top - dp(4f) : content.bottom + dp(xAxis.getTextSize()) + dp(2f);
                canvas.drawText(label(xAxis, v), x, y, textPaint);
            }
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float y = top ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    private void drawLegend(Canvas canvas, LegendEntry[] entries, float height, float pad) {
        if (entries.length == 0) return;
        Legend legend = getLegend();
        textPaint.setTextSize(dp(legend.getTextSize()));
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float form = dp(legend.getFormSize());
        float width = 0f;
        for (LegendEntry e : entries) width += form + dp(4f) + textPaint.measureText(e.label == null ? "" : e.label) + pad;
        float x;
        switch (legend.getHorizontalAlignment()) {
            case RIGHT: x = getWidth() - pad - width; break;
            case CENTER: x = (getWidth() - width) / 2f; break;
            default: x = pad;
        }
        float baseline = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? pad + dp(legend.getTextSize()) : getHeight() - pad;
        paint.setStyle(Paint.Style.FILL);
        for (LegendEntry e : entries) {
            paint.setColor(e.formColor);
            float size = Float.isNaN(e.formSize) ? form : dp(e.formSize);
            if (e.form == Legend.LegendForm.CIRCLE) canvas.drawCircle(x + size / 2f, baseline - size / 2f, size / 2f, paint);
            else if (e.form != Legend.LegendForm.NONE && e.form != Legend.LegendForm.EMPTY) canvas.drawRect(x, baseline - size, x + size, baseline, paint);
            x += size + dp(4f);
            String text = e.label == null ? "" : e.label;
            canvas.drawText(text, x, baseline, textPaint);
            x += textPaint.measureText(text) + pad;
        }
    }

    /** Draws the data sets inside the content area; drawValues: the value texts fit. */
    protected abstract void drawData(Canvas canvas, boolean drawValues);
}
