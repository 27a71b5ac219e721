package itemviews;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util2.ContentDescriber;

/**
 * A list row for a numeric property: its label, a slider at the value and the value as text. A
 * read-only property's slider cannot be moved.
 */
public class SliderItemView extends LinearLayout implements ContentDescriber {

    public final TextView labelView;
    public final SeekBar seekBar;
    public final TextView valueView;

    public SliderItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        LinearLayout valueRow = new LinearLayout(context);
        valueRow.setOrientation(HORIZONTAL);
        valueRow.setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        valueView = new TextView(context);
        valueRow.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        valueRow.addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(labelView);
        addView(valueRow);
    }

    public static SliderItemView create(Context context) {
        return new SliderItemView(context);
    }

    public void bind(String label, boolean readonly, int valueColor) {
        labelView.setText(label);
        valueView.setTextColor(valueColor);
        seekBar.setEnabled(!readonly);
    }

    /**
     * A whole number moves the slider there (the slider's maximum grows to fit it); any other text
     * is only shown.
     */
    public void setItemValue(String value) {
        valueView.setText(value);
        try {
            int position = Integer.parseInt(value.trim());
            if (position > seekBar.getMax()) {
                seekBar.setMax(position);
            }
            seekBar.setProgress(position);
        } catch (NumberFormatException e) {
            seekBar.setProgress(0);
        }
    }

    @Override
    public void setContentDescriptions(String selector, Object... args) {
        labelView.setContentDescription("item_label_" + selector);
        seekBar.setContentDescription("item_slider_" + selector);
        valueView.setContentDescription("item_value_" + selector);
    }
}
