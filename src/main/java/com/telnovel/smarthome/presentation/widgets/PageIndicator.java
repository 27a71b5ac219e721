/*
 * Bar showing a description, up to five page dots and a next button, configured from XML
 * attributes or through setters. It inflates its layout and finds its views first, then applies
 * the page count, selected page and description from the attributes. The selected dot is tinted
 * differently from the others. pagePosition remembers the last selected page.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StyleableIds;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PageIndicator extends FrameLayout {

    protected TextView descriptionView = null;
    /**
     * Fixed at five; layouts never show more than five pages.
     */
    protected View[] dots = {null, null, null, null, null};
    protected View nextButton = null;
    protected LinearLayout dotContainer = null;

    private int pagePosition = 0;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Views must exist before the attributes are read, because the setters called there use
        // them.
        initViews();
        readAttributes(attrs);
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(LayoutIds.pageIndicator, this, true);
        setBackgroundColor(ContextCompat.getColor(getContext(), ColorIds.pageIndicatorBackground));

        descriptionView = findViewById(ResourceIds2.pageDescription);

        dots[0] = findViewById(ResourceIds2.pageDot1);
        dots[1] = findViewById(ResourceIds2.pageDot2);
        dots[2] = findViewById(ResourceIds2.pageDot3);
        dots[3] = findViewById(ResourceIds2.pageDot4);
        dots[4] = findViewById(ResourceIds2.pageDot5);

        nextButton = findViewById(ResourceIds2.nextButton);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // The page count and the selected page both default to 0, which hides every dot and
        // selects the first page. The TypedArray is recycled even if a setter throws.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.pageIndicator);
        try {
            setMaxNumberOfPages(a.getInteger(StyleableIds.pageIndicatorMaxNumberOfPages, 0));
            setSelectedPage(a.getInteger(StyleableIds.pageIndicatorSelectedPage, 0));
            setDescription(a.getString(StyleableIds.pageIndicatorDescription));
        } finally {
            a.recycle();
        }
    }

    /**
     * Highlights the dot of the selected page.
     */
    public void updateDotColors(int selected) {

        // Dots that are not ImageViews are left untinted; a selected value outside 0 to 4 leaves
        // every dot unselected.
        for (int i = 0; i < dots.length; i++) {
            View dot = dots[i];

            if (dot instanceof ImageView) {
                int colorResId = i == selected ? ColorIds.pageDotSelected : ColorIds.pageDotUnselected;
                ((ImageView) dot).setColorFilter(ContextCompat.getColor(getContext(), colorResId), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public int getPagePosition() {
        return pagePosition;
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    /**
     * Shows the first {@code max} dots and hides the rest.
     */
    public void setMaxNumberOfPages(int max) {

        // A max of 5 or more shows all dots, and 0 or less hides them all; every dot view must
        // have been found in the layout.
        for (int i = 0; i < dots.length; i++) {
            dots[i].setVisibility(i < max ? VISIBLE : GONE);
        }
    }

    public void setOnNextClickListener(OnClickListener listener) {
        nextButton.setOnClickListener(listener);
    }

    public void setSelectedPage(int page) {
        // The page is stored as given; it is not checked against the visible dot count.
        pagePosition = page;
        updateDotColors(page);
    }
}
