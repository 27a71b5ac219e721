/*
 * Square grid cell that inflates the icon cell layout into itself on construction. In bind, it
 * shows a ButtonConfiguration's drawable and mirrors the item's selected flag.
 */
package app.devicedetails;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import android.content.Context;
import android.widget.ImageView;

import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.widgets.SquareLinearLayout;

public class IconCell extends SquareLinearLayout implements Initializable
{
    public SquareLinearLayout container;
    public ImageView iconView;

    public IconCell(Context context)
    {
        super(context);
        initFields();
    }

    public static IconCell create(Context context)
    {
        IconCell cell = new IconCell(context);
        // Called after the constructor has already inflated the layout and looked up the child
        // views.
        cell.onFinishInflate();
        return cell;
    }

    public void bind(ButtonConfiguration buttonConfiguration)
    {
        iconView.setImageResource(buttonConfiguration.getImageResourceId());
        iconView.setSelected(buttonConfiguration.isSelected());
        // Both the image and its container carry the selected state, so selected-state styling on
        // either view follows the item.
        container.setSelected(buttonConfiguration.isSelected());
    }

    @Override
    public void initFields()
    {
        inflate(getContext(), LayoutIds.iconCell, this);
        this.container = findViewById(ResourceIds2.iconContainer);
        this.iconView = findViewById(ResourceIds2.iconImage);
    }
}
