/*
 * One row of the category filter. It inflates its own layout into itself, binds a Category's icon
 * and title, and exposes a radio button that the adapter checks or clears. bind hides the icon for
 * Category.ALL and paints a background color only on phones. On tablets it passes 0, which is a
 * fully transparent ARGB color.
 */
package ui.rulecategoryfilter;

import app.category.Category;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.util2.StatusMaps;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

public class RuleCategoryItemView extends RelativeLayout {
    public RadioButton radioButton;
    public RelativeLayout container;
    public ImageView icon;
    public TextView label;

    public RuleCategoryItemView(Context context) {
        super(context);
        initViews(context);
    }

    public void bind(final Category category){
        icon.setVisibility(category.equals(Category.ALL) ? GONE: VISIBLE);
        // The icon resource is set even for ALL, although that icon is hidden.
        icon.setImageResource(StatusMaps.getCategoryIcon(category));
        label.setText(StatusMaps.getCategoryTitle(category));
        // Marking the label selected is what TextView needs for marquee scrolling when the layout
        // enables it.
        label.setSelected(true);
        container.setBackgroundColor(!SmartHomeApplication.isTablet() ? getResources().getColor(ColorIds.itemBackground, null) : 0);
    }

    public final void initViews(Context context) {
        // Inflating with this as the root makes the layout's views children of this
        // RelativeLayout, so the lookups below find them; this must happen before bind.
        View.inflate(context, LayoutIds.itemRuleCategory, this);
        container = findViewById(ResourceIds.categoryContainer);
        icon = findViewById(ResourceIds.categoryIcon);
        label = findViewById(ResourceIds.categoryLabel);
        radioButton = findViewById(ResourceIds.categoryRadioButton);
    }

    public void setRadioButtonChecked(boolean isChecked){
        radioButton.setChecked(isChecked);
    }
}
