/*
 * A row of title text, summary text and a switch, filled from the SummarySwitch XML attributes and
 * then driven through setters. Checked state and click listeners both belong to the inner switch,
 * so the container is a thin wrapper over it.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.FragmentHost;
import app.res.LayoutIds;
import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.util2.ContentDescriber;

public class SummarySwitch extends FrameLayout
    implements ContentDescriber
{
    /**
     * Final and assigned once in the constructor, after inflation.
     */
    public final TextView titleText;
    public final TextView summaryText;
    public final SwitchCompat toggle;



    public SummarySwitch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(LayoutIds.summary_switch, this, true);
        titleText = findViewById(FragmentHost.title_text);
        summaryText = findViewById(FragmentHost.summary_text);
        toggle = findViewById(FragmentHost.summary_toggle);

        // Runs after the lookups because the attribute values go straight into the text views.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.SummarySwitch);
        try {
            titleText.setText(a.getString(StyleableIds.SummarySwitch_titleText));
            summaryText.setText(a.getString(StyleableIds.SummarySwitch_summaryText));
        } finally {
            a.recycle();
        }
    }



    public boolean isChecked()
    {
        return toggle.isChecked();
    }



    public String getTitle()
    {
        return titleText.getText().toString();
    }



    public void setChecked(boolean isChecked)
    {
        toggle.setChecked(isChecked);
    }



    @Override
    public void setContentDescriptions(String activityName, Object... args)
    {
        // Builds ids such as summary_switch_Settings_switch from the activity name; a null name is
        // formatted as "null".
        titleText.setContentDescription(String.format("summary_switch_%s_text_view", activityName));
        summaryText.setContentDescription(String.format("summary_switch_%s_summary_text_view", activityName));
        toggle.setContentDescription(String.format("summary_switch_%s_switch", activityName));
    }



    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        // Routes listeners to the switch only, so clicks on the title or summary text do not reach
        // them.
        toggle.setOnClickListener(listener);
    }



    public void setSummary(String summary)
    {
        summaryText.setText(summary);
    }



    public void setTitle(String titleText)
    {
        this.titleText.setText(titleText);
    }


}
