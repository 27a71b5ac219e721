// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, JitPack only, not served
// here): only the members the app calls, written from those calls; it keeps what it is given and
// draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Draws each entry as a bar from zero to its value, centred on its x, one bar width wide. */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;
    private boolean highlightFullBarEnabled = false;
    private boolean fitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return data;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        this.highlightFullBarEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    /** Widens the x range by half a bar on each side, so the outer bars are whole. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    @Override
    protected float[] dataXRange() {
        float half = fitBars ? data.getBarWidth() / 2f : 0f;
        return new float[]{data.getXMin() - half, data.getXMax() + half};
    }

    @Override
    protected float dataYMin() {
        // Forces zero into the y range so bars rise from zero; MPAndroidChart's axis follows the
        // data minimum unless a minimum is set.
        return Math.min(0f, data.getYMin());
    }

    @Override
    protected void drawData(Canvas canvas, boolean drawValues) {
        float half = data.getBarWidth() / 2f;
        for (IBarDataSet set : data.getDataSets()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] topLeft = getPosition(e.getX() - half, Math.max(0f, e.getY()));
                float[] bottomRight = getPosition(e.getX() + half, Math.min(0f, e.getY()));
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    // Fixed grey, not the data set's bar shadow colour that MPAndroidChart uses.
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(topLeft[0], content.top, bottomRight[0], content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(topLeft[0], topLeft[1], bottomRight[0], bottomRight[1], paint);
                if (drawValues && set.isDrawValuesEnabled()) {
                    // Fixed black above the bar and white inside it, not the data set's value text
                    // colour that MPAndroidChart uses.
                    textPaint.setColor(drawValueAboveBar ? Color.BLACK : Color.WHITE);
                    float y = drawValueAboveBar ? topLeft[1] - dp(3f) : topLeft[1] + dp(set.getValueTextSize()) + dp(2f);
                    canvas.drawText(set.getValueFormatter().getBarLabel(e), (topLeft[0] + bottomRight[0]) / 2f, y, textPaint);
                }
            }
        }
    }
}
