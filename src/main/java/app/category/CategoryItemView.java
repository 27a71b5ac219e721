/*
 * One category cell holding an icon and a label. bind fills them from the StatusMaps icon and
 * title for a category, and setSetTypeItemSelected toggles the highlight separately.
 */
package app.category;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.StatusMaps;

public class CategoryItemView extends LinearLayout {
    public TextView labelView;
    public ImageView iconView;


    public CategoryItemView(Context context) {
        super(context);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Inflates into this view itself, so the two lookups below must follow it.
        inflate(context, LayoutIds.itemRuleCategory, this);
        iconView = findViewById(ResourceIds2.categoryIcon);
        labelView = findViewById(ResourceIds2.categoryLabel);
    }

    public void setSetTypeItemSelected(boolean selected) {
        setSelected(selected);
        iconView.setSelected(selected);
        labelView.setActivated(selected);
    }

    public void bind(Category category) {
        iconView.setImageResource(StatusMaps.getCategoryIcon(category));
        labelView.setText(StatusMaps.getCategoryTitle(category));
        // The label is always left selected; its highlight uses the activated state instead, which
        // setSetTypeItemSelected sets.
        labelView.setSelected(true);
    }
}
