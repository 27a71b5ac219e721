/*
 * Builds a settings row from code, showing one ZoneMember's name, an icon picked by controller
 * type, and an options button. The constructor inflates the row layout and looks up its child
 * views, so bind and the listener setter can be used as soon as create returns. bind fills the row
 * and then derives accessibility descriptions from the displayed name, so descriptions follow
 * whatever title was last bound.
 */
package app.velrilia;

import app.model2.ZoneMember;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

import logging.Logger2;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingsCellView extends LinearLayout implements ContentDescriber, Initializable {

    public Logger2 logger = Logger2.forClass(SettingsCellView.class);

    public TextView titleView;
    public ImageView iconView;
    public ImageButton settingsButton;

    public SettingsCellView(Context context) {
        super(context);
        // Runs in the constructor so the view fields are set before any caller can reach bind or
        // setSettingsClickListener.
        initFields();
    }

    /**
     * Fills the row from the member: name, selected state, type icon, then content descriptions
     * built from the title text that was just set.
     */
    public void bind(ZoneMember zoneMember) {
        titleView.setText(zoneMember.getName());
        // Selected state lets the title scroll if the layout uses marquee ellipsizing.
        titleView.setSelected(true);
        // Controller types 1 to 11 each map to one icon; for example, type 3 shows smartType3Icon.
        switch (zoneMember.getControllerType()) {
            case 1:
                iconView.setImageResource(ResourceIds.smartType1Icon);
                break;
            case 2:
                iconView.setImageResource(ResourceIds.smartType2Icon);
                break;
            case 3:
                iconView.setImageResource(ResourceIds.smartType3Icon);

                break;
            case 4:
                iconView.setImageResource(ResourceIds.smartType4Icon);
                break;
            case 5:
                iconView.setImageResource(ResourceIds.smartType5Icon);
                break;
            case 6:
                iconView.setImageResource(ResourceIds.smartType6Icon);
                break;
            case 7:
                iconView.setImageResource(ResourceIds.smartType7Icon);
                break;
            case 8:
                iconView.setImageResource(ResourceIds.smartType8Icon);
                break;
            case 9:
                iconView.setImageResource(ResourceIds.smartType9Icon);
                break;
            case 10:
                iconView.setImageResource(ResourceIds.smartType10Icon);
                break;
            case 11:
                iconView.setImageResource(ResourceIds.smartType11Icon);
                break;
            // Any other type leaves the icon as it was, which for a reused row is the icon of the
            // member bound before.
            default:
                break;
        }
        setContentDescriptions(titleView.getText().toString());
    }

    /**
     * Factory used by the adapter; because the row is not inflated from XML by a parent,
     * onFinishInflate is called by hand once construction is done.
     */
    public static SettingsCellView create(Context context) {
        SettingsCellView itemView = new SettingsCellView(context);
        itemView.onFinishInflate();
        return itemView;
    }

    @Override
    public void initFields() {
        // Inflates the layout into this LinearLayout, so the findViewById calls below search the
        // row's own children.
        inflate(getContext(), LayoutIds.manageSmartCell, this);
        titleView = findViewById(ResourceIds2.smartTitle);
        iconView = findViewById(ResourceIds2.smartIcon);
        settingsButton = findViewById(ResourceIds2.smartOptionsButton);

    }

    @Override
    public void setContentDescriptions(String idName, Object... viewList) {
        // For a title "Kitchen" the views get descriptions such as
        // "manage_smarts_Kitchen_image_view" and "manage_smarts_Kitchen_cell_view"; viewList is
        // not read.
        iconView.setContentDescription(String.format("manage_smarts_%s_image_view", idName));
        titleView.setContentDescription(String.format("manage_smarts_%s_text_view", idName));
        settingsButton.setContentDescription(String.format("manage_smarts_%s_options_button", idName));
        this.setContentDescription(String.format("manage_smarts_%s_cell_view", idName));

    }

    public void setSettingsClickListener(OnClickListener listener){
        settingsButton.setOnClickListener(listener);
    }

}
