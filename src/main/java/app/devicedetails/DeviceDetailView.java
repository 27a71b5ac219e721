/*
 * Header cell for one service in the device details list. The constructor inflates the cell layout
 * into this view and looks up its text and icon children. bind then fills the title, and it shows
 * a formatted timestamp only for controllable services. create is the factory the adapter uses,
 * and it calls onFinishInflate after construction. setContentDescriptions tags each child with the
 * row key.
 */
package app.devicedetails;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

public class DeviceDetailView extends LinearLayout implements ContentDescriber, Initializable
{
    public TextView titleView;
    public TextView timestampView;
    public RelativeLayout timestampLayout;
    public ImageView timestampIcon;

    public DeviceDetailView(Context context)
    {
        super(context);
        initFields();
    }

    public static DeviceDetailView create(Context context)
    {
        DeviceDetailView deviceDetailBaseView = new DeviceDetailView(context);
        deviceDetailBaseView.onFinishInflate();

        return deviceDetailBaseView;
    }

    public void bind(String label, String value, boolean controllable)
    {
        titleView.setText(label);
        titleView.setSelected(true);
        // When the service is not controllable, both the timestamp text and its surrounding layout
        // are GONE and the text is cleared.
        timestampView.setVisibility(controllable ? View.VISIBLE : View.GONE);
        timestampLayout.setVisibility(controllable ? View.VISIBLE : View.GONE);
        // The value is formatted only when the service is controllable; for a header row it is the
        // service description passed in by the adapter.
        timestampView.setText(controllable ? CommonUtils.formatJodaTime(value) : "");
        timestampView.setSelected(true);
    }

    @Override
    public void initFields()
    {
        inflate(getContext(), LayoutIds.deviceDetailCell, this);
        titleView = findViewById(ResourceIds2.titleText);
        timestampView = findViewById(ResourceIds2.timestampText);
        timestampLayout = findViewById(ResourceIds2.timestampLayout);
        timestampIcon = findViewById(ResourceIds2.timestampIcon);
    }

    @Override
    public void setContentDescriptions(String key, Object... views)
    {
        // The views argument is ignored and the ids come only from key, so key "3" gives
        // "device_details_text_view_3".
        titleView.setContentDescription(String.format("device_details_text_view_%s", key));
        timestampView.setContentDescription(String.format("device_details_timestamp_text_view_%s", key));
        timestampIcon.setContentDescription(String.format("device_details_timestamp_image_view_%s", key));
    }
}
