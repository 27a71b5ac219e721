// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart, JitPack only, not served
// here): only the members the app calls, written from those calls; it keeps what it is given and
// draws it plainly.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The legend: one entry per labelled data set, or the custom entries given; drawn at the top or
 * bottom, left, centre or right.
 */
public class Legend extends ComponentBase {

    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private float formSize = 8f;
    private final List<LegendEntry> entries = new ArrayList<>();
    private List<LegendEntry> custom = null;

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        this.verticalAlignment = alignment;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        this.horizontalAlignment = alignment;
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }

    public float getFormSize() {
        return formSize;
    }

    public void setFormSize(float size) {
        this.formSize = size;
    }

    /** Fixed entries, shown instead of those taken from the data sets. */
    public void setCustom(List<LegendEntry> entries) {
        this.custom = new ArrayList<>(entries);
    }

    public void setCustom(LegendEntry[] entries) {
        setCustom(Arrays.asList(entries));
    }

    public void resetCustom() {
        this.custom = null;
    }

    public boolean isLegendCustom() {
        return custom != null;
    }

    /** The entries taken from the data sets (the chart sets them when its data changes). */
    public void setEntries(List<LegendEntry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    /** What is drawn: the custom entries if there are any, else those of the data sets. */
    public LegendEntry[] getEntries() {
        return (custom != null ? custom : entries).toArray(new LegendEntry[0]);
    }
}
