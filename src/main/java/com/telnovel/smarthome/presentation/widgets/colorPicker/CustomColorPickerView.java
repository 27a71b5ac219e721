/*
 * A touchable color grid: each draw lays out columns of hue and rows of saturation at full
 * brightness, paints each cell, and records its rectangle with the color it stands for in
 * colorCells. selectColorAt finds the touched cell in that map, stores its hue and saturation as
 * the current selection, reports it to the color callback and redraws, and the cell matching the
 * current selection is drawn with a black edge. setIsFavorite sets the grid size; until it is
 * called columns and rows are zero and no cells are drawn.
 */
package com.telnovel.smarthome.presentation.widgets.colorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashMap;

import mibenex.MibeNex;
import mibenex.ColorValue;

public class CustomColorPickerView extends View {

    public float columns;
    public float rows;
    public float currentHueValue;
    public float currentSatValue;
    /**
     * Rebuilt on every draw; RectF compares by its coordinates, so drawing at the same size
     * replaces the earlier entries instead of adding more.
     */
    public LinkedHashMap<RectF, ColorValue> colorCells = new LinkedHashMap<>();
    public MibeNex colorInterface;

    public CustomColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True when both values lie within half a cell of the current selection: with 15 columns and 6
     * rows that is 12 degrees of hue and 1/12 of saturation.
     */
    public final boolean isCloseTo(float hue, float sat) {
        return Math.abs(hue - currentHueValue) <= (360.0 / (columns * 2)) ? (Math.abs(sat - currentSatValue) <= (1.0 / (rows * 2))) : false;
    }

    public final void drawCells(Canvas canvas) {

        Paint paint = new Paint();

        float colWidth = canvas.getWidth() / columns;
        float colHeight = canvas.getHeight() / rows;


        float top = 0;
        float right = 0;

        float bottom = 0;

        // currentColumn counts rows from the top and currentRow counts columns from the left, both
        // starting at 1.
        float currentColumn;
        float currentRow;
        // prolazi kroz sve redove i kolone
        for (currentColumn = 1; currentColumn <= rows; currentColumn++) {

            for (currentRow = 1; currentRow <= columns; currentRow++) {

                float left = (currentRow - 1) * colWidth;
                top = (currentColumn - 1) * colHeight;
                right = left + colWidth;
                bottom = top + colHeight;
                //boja za datu celiju

                float satCol = (rows - currentColumn + 1) / rows;
                // Saturation falls from 1 in the top row to 1/rows in the bottom row, and hue
                // steps by 360/columns per column; e.g. with 15 columns and 6 rows the third
                // column of the fourth row gives hue 48 and saturation 0.5.
                float saturation = satCol;
                float hue = ((currentRow - 1) / columns) * 360;
                float[] hsv = new float[3];
                // prva celija poslednjeg reda je bela (nulta zasicenost)
                hsv[0] = currentColumn == rows && currentRow == 1 ? 0 : Math.round(hue);
                hsv[1] = currentColumn == rows && currentRow == 1 ? 0 : saturation;
                hsv[2] = 1;
                paint.setColor(Color.HSVToColor(hsv));
                //proracunavanje za cilj crtanja
                RectF cell = new RectF();
                cell.set(left, top, right, bottom);
                // The stored value uses the same white override as the paint but the unrounded
                // hue, so a touch reports the value the grid position computes.
                colorCells.put(cell, new ColorValue(currentColumn == rows && currentRow == 1 ? 0 : hue, currentColumn == rows && currentRow == 1 ? 0 : saturation, 1));

                if (isCloseTo(hsv[0], hsv[1])) {
                    Paint borderPaint = new Paint();
                    borderPaint.setColor(Color.BLACK);
                    borderPaint.setStrokeWidth(3);
                    canvas.drawRect(cell, borderPaint);
                    RectF innerRect = new RectF();
                    // The black-filled cell is overpainted with its color shifted 3 px up and
                    // left, leaving a black strip along its right and bottom edges.
                    innerRect.set(left - 3, top - 3, right - 3, bottom - 3);
                    canvas.drawRect(innerRect, paint);
                } else {
                    // The same Paint is reused for every cell, only its color changing per cell.
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRect(cell, paint);
                }

            }
        }


    }

    /**
     * Checks every recorded cell; touching the cell that already matches the selection triggers no
     * callback and no redraw, and a point outside all cells changes nothing. The hue is rounded to
     * an int only for the callback.
     */
    public void selectColorAt(float x, float y) {
        for (Iterator<RectF> it = colorCells.keySet().iterator(); it.hasNext(); ) {
            RectF cellRect = it.next();
            if (cellRect.contains(x, y)) {
                ColorValue c = colorCells.get(cellRect);
                if (!isCloseTo(c.getHue(), c.getSaturation())) {
                    currentHueValue = c.getHue();
                    currentSatValue = c.getSaturation();
                    if (colorInterface != null) {
                        colorInterface.setColor(Math.round(c.getHue()), c.getSaturation(), c.getValue());
                    }
                    invalidate();
                }
            }
        }
    }

    /**
     * Sets the selection from outside without calling the color callback, then redraws so the
     * highlight moves.
     */
    public void setCurrentValues(float newHue, float newSat) {
        currentHueValue = newHue;
        currentSatValue = newSat;
        invalidate();
    }

    public float getCurrentHueValue() {
        return currentHueValue;
    }

    public float getCurrentSatValue() {
        return currentSatValue;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // Green shows only where the cells do not cover the view.
        canvas.drawColor(Color.GREEN);
        drawCells(canvas);
        super.onDraw(canvas);
    }


    /**
     * Width is taken as given and the wanted height is width / 2.5, e.g. 1000 px wide asks for 400
     * px; an exact height overrides this and an upper bound caps it.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) ((MeasureSpec.getSize(widthMeasureSpec) / 2.5));

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int height;

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }
        //MUST CALL THIS
        setMeasuredDimension(widthSize, height);
    }

    public void setColorInterface(MibeNex colorInterface) {
        this.colorInterface = colorInterface;
    }

    /**
     * Favorites use a 5 by 3 grid, everything else 15 by 6.
     */
    public void setIsFavorite(boolean favorites){
        columns = 15;
        rows = 6;

        if (favorites){
            columns=5;
            rows = 3;}
    }
}
