/*
 * Renders one device row of the firmware update list: a name label and a localized upgrade status
 * label, inflated into this view by the constructor. Callers fill the row through setDeviceName
 * and setStatus. isUpToDate reads back the shown status text, so its answer depends on setStatus
 * having run first.
 */
package app.dalralia.ui;

import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.ContentDescriber;

import com.telnovel.smarthome.presentation.framework.Initializable;

import maps.MutableLookupMap;

public class DeviceUpdateView extends LinearLayout implements ContentDescriber, Initializable {
    public TextView nameView;
    public TextView statusView;

    public DeviceUpdateView(Context context) {
        super(context);
        initFields();
    }

    public static DeviceUpdateView create(Context context) {
        DeviceUpdateView updateView = new DeviceUpdateView(context);
        updateView.onFinishInflate();
        return updateView;
    }

    @Override
    public void initFields() {
        inflate(getContext(), LayoutIds.viewDeviceUpdate, this);
        nameView = findViewById(ResourceIds2.deviceNameText);
        statusView = findViewById(ResourceIds2.deviceStatusText);
    }

    /**
     * True when the shown status text matches, ignoring case, either the localized none text or
     * the localized error text; it compares displayed strings, not the raw state.
     */
    public boolean isUpToDate(){
        return (statusView.getText().toString().equalsIgnoreCase(getResources().getString(StringIds2.statusNone)))||(statusView.getText().toString().equalsIgnoreCase(getResources().getString(StringIds2.statusError)));
    }

    /**
     * Both descriptions embed the sender text and ignore params, so a device named Lamp gives
     * update_device_Lamp_text_view and update_device_Lamp_status_text_view.
     */
    @Override
    public void setContentDescriptions(String senderDescription, Object... params) {
        nameView.setContentDescription(String.format("update_device_%s_text_view", senderDescription));
        statusView.setContentDescription(String.format("update_device_%s_status_text_view", senderDescription));

    }

    public void setDeviceName(String name) {
        nameView.setText(name);
        setContentDescriptions(name);
    }

    /**
     * Expects the map to hold an UpgradeState property whose value index picks one of its options;
     * that option's string becomes a numeric code, then localized text.
     */
    public void setStatus(MutableLookupMap<String, DeviceProperty> upgradeState) {
        DeviceProperty p=upgradeState.get("UpgradeState");

        String status = p.getOptions().get(p.getValue().getIndex()).asString();
        int value = -1;

        // String cases match exactly and case-sensitively; anything else, such as done or
        // UPDATING, keeps the code -1.
        switch (status) {
            case "NONE":
                value = 0;
                break;
            case "PENDING":
                value = 1;
                break;
            case "DONE":
                value = 3;
                break;
            case "IN PROGRESS":
                value = 2;
                break;
            case "ERROR":
                value = 4;
                break;
        }
        // Code -1 from an unmatched state and code 4 from ERROR both fall to the default branch
        // and show the error text; DONE, for example, becomes 3 and shows the done text.
        switch (value) {
            case 0:
                statusView.setText(getResources().getString(StringIds2.statusNone));
                break;
            case 1:
                statusView.setText(getResources().getString(StringIds2.statusPending));
                break;
            case 2:
                statusView.setText(getResources().getString(StringIds2.statusInProgress));
                break;
            case 3:
                statusView.setText(getResources().getString(StringIds2.statusDone));
                break;
            default:
                statusView.setText(getResources().getString(StringIds2.statusError));//ERROR or unknown state
                break;
        }
    }
}
