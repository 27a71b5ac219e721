/*
 * Lays out a horizontal row whose label takes the spare width and whose value text sits at the
 * end. Callers create it, then fill label and value through separate bind calls that each set text
 * and colour, and may tag both views with content descriptions built from a selector.
 */
package itemviews;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.ContentDescriber;

/**
 * A list row that shows a property's label and, on the right, its value as text.
 */
public class TextItemView extends LinearLayout implements ContentDescriber {

    public final TextView labelView;
    public final TextView valueView;

    public TextItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelView = new TextView(context);
        valueView = new TextView(context);
        valueView.setGravity(Gravity.END);
        // Zero width with weight 1 makes the label fill whatever the value view, sized to its
        // content, leaves over.
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public static TextItemView create(Context context) {
        return new TextItemView(context);
    }

    public void bindLabel(String label, int color) {
        labelView.setText(label);
        labelView.setTextColor(color);
    }

    /**
     * Independent of bindLabel, so a value can be refreshed without touching the label.
     */
    public void bindValue(String value, int color) {
        valueView.setText(value);
        valueView.setTextColor(color);
    }

    /**
     * The selector keeps the ids unique per row, e.g. "Version" gives "item_label_Version".
     */
    @Override
    public void setContentDescriptions(String selector, Object... args) {
        labelView.setContentDescription("item_label_" + selector);
        valueView.setContentDescription("item_value_" + selector);
    }
}
