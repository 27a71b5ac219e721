/*
 * Shows page progress as a row of five dots with a description and a next button, inflated into
 * this view. initViews must run first, because every other method uses the views it looks up.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Widget for handling page indicator
 */
public class RectanglePageIndicator extends PageIndicator {

    public RectanglePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Attaching to this view makes the inflated views its children, so the findViewById calls
        // below can find them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.rectanglePageIndicator, this, true);
        setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.pageIndicatorBackground));

        descriptionView = findViewById(ViewIds.description);
        dots[0] = findViewById(ViewIds.pageDot1);
        dots[1] = findViewById(ViewIds.pageDot2);
        dots[2] = findViewById(ViewIds.pageDot3);
        dots[3] = findViewById(ViewIds.pageDot4);
        dots[4] = findViewById(ViewIds.pageDot5);
        nextButton = findViewById(ViewIds.nextButton);
        dotContainer = findViewById(ViewIds.dotContainer);
    }

    @Override
    public void updateDotColors(int viewPosition) {
        // Dots up to and including viewPosition get the active color, so position 2 fills dots 0–2
        // and leaves dots 3 and 4 inactive.
        for (int i = 0; i < dots.length; i++) {
            if (dots[i] == null || !(dots[i] instanceof RelativeLayout)) continue;
            if(i <= viewPosition) dots[i].setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.pageDotActive));
            else dots[i].setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.pageDotInactive));
        }
    }

    private void selectButton() {
        nextButton.setSelected(true);
    }

    public void setButtonText(int id) {
        if(nextButton instanceof Button) {
            ((Button) nextButton).setText(id);
            // Selection is posted to the view's message queue, so it is applied after this call
            // returns, not at once.
            nextButton.post(this::selectButton);
        }
    }

    public void setDescriptionText(int id) {
        descriptionView.setText(id);
    }

    @Override
    public void setMaxNumberOfPages(int maxNumberOfPages) {
        // With 3 pages the weight sum is 3, dots 0–2 stay visible and the rest become GONE.
        dotContainer.setWeightSum(maxNumberOfPages);
        for (int i = 0; i < dots.length; i++) {
            // set visibility of dots depending on max number of pages and dot's position
            dots[i].setVisibility(i < maxNumberOfPages ? VISIBLE : GONE);
        }
    }
}
