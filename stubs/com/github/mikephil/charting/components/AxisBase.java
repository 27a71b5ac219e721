// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, JitPack only, not served
// here): only the members the app calls, written from those calls; it keeps what it is given and
// draws it plainly.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * An axis: its range (set by hand, else taken from the data), how many labels it shows and how
 * they are written, and which lines are drawn.
 */
public abstract class AxisBase extends ComponentBase {

    private ValueFormatter valueFormatter;
    private float granularity = 1f;
    private boolean granularityEnabled = false;
    private int labelCount = 6;
    private boolean forceLabels = false;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private boolean centerAxisLabels = false;
    private boolean customMinimum = false;
    private boolean customMaximum = false;
    private float axisMinimum = 0f;
    private float axisMaximum = 0f;

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) valueFormatter = new ValueFormatter() { };
        return valueFormatter;
    }

    /** The smallest step between two labels; setting it turns the step on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** force: exactly count labels, the first at the minimum and the last at the maximum. */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        this.drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /** Labels drawn between two steps rather than on them. */
    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    public void setAxisMinimum(float min) {
        this.customMinimum = true;
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.customMaximum = true;
        this.axisMaximum = max;
    }

    public void resetAxisMinimum() {
        this.customMinimum = false;
    }

    public void resetAxisMaximum() {
        this.customMaximum = false;
    }

    public boolean isAxisMinCustom() {
        return customMinimum;
    }

    public boolean isAxisMaxCustom() {
        return customMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisRange() {
        return Math.abs(axisMaximum - axisMinimum);
    }

    /** Takes the range from the data where none was set by hand. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMinimum ? axisMinimum : dataMin;
        float max = customMaximum ? axisMaximum : dataMax;
        if (min == max) {
            max = max + 1f;
            if (!customMinimum) min = min - 1f;
        }
        this.axisMinimum = min;
        this.axisMaximum = max;
    }

    /** The values the labels are drawn at, from the range, label count and granularity. */
    public float[] labelPositions() {
        float min = axisMinimum, max = axisMaximum;
        int count = labelCount;
        if (forceLabels) {
            float[] out = new float[count];
            float step = (max - min) / (count - 1);
            for (int i = 0; i < count; i++) out[i] = min + i * step;
            return out;
        }
        float step = (max - min) / count;
        if (granularityEnabled && step < granularity) step = granularity;
        if (step <= 0f) return new float[0];
        float first = (float) (Math.ceil(min / step) * step);
        float shift = centerAxisLabels ? step / 2f : 0f;
        java.util.List<Float> positions = new java.util.ArrayList<>();
        for (int i = 0; i < 100 && first + i * step + shift <= max + step * 1e-3f; i++) {
            positions.add(first + i * step + shift);
        }
        float[] out = new float[positions.size()];
        for (int i = 0; i < out.length; i++) out[i] = positions.get(i);
        return out;
    }
}
