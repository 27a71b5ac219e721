/*
 * A LinearLayout cell, built in code, that inflates its own layout into itself and shows one
 * StatusItem's icon. The constructor calls initFields, so the icon and container views are found
 * before bind or setContentDescriptions can use them. bind copies the item's selected flag onto
 * both views so that their selected-state styling follows the model.
 */
package app.status;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;
import com.telnovel.smarthome.presentation.framework.Initializable;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class StatusCellView extends LinearLayout implements ContentDescriber, Initializable
{
    public static final String TAG = "c";

    public ImageView icon;
    public LinearLayout cellView;

    public static StatusCellView create(Context context)
    {
        StatusCellView view = new StatusCellView(context);
        // Calls onFinishInflate by hand because the view is created with new rather than inflated
        // from XML, so the framework would not call it.
        view.onFinishInflate();

        return view;
    }

    public StatusCellView(Context context)
    {
        super(context);

        initFields();
    }

    public void bind(StatusItem item)
    {
        Log.d(TAG, "bind - isSelected: " + item.isSelected());

        icon.setImageDrawable(item.getIcon());

        // Both the image and its container get the flag, so either view's selected-state drawable
        // can react.
        icon.setSelected(item.isSelected());
        cellView.setSelected(item.isSelected());

    }

    @Override
    public void initFields()
    {
        View.inflate(getContext(), LayoutIds.statusCellLayout, this);

        icon = findViewById(ResourceIds2.statusIconId);
        cellView = findViewById(ResourceIds2.statusCellId);
    }

    @Override
    public void setContentDescriptions(String withIndex, Object... args)
    {
        // Only withIndex is used; args are ignored. An index of "0" produces
        // "status_icon_image_view_0".
        icon.setContentDescription(String.format("status_icon_image_view_%s", withIndex));
        cellView.setContentDescription(String.format("status_icon_cell_view_%s", withIndex));
    }
}
