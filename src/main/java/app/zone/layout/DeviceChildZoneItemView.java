/*
 * Row view for one child zone under a device. The constructor inflates the layout and finds the
 * views. bind shows the zone name. For group rows only, it shows a checkbox that is ticked when
 * the device's group id list contains the zone id. Content descriptions are rebuilt from the
 * displayed name after each bind.
 */
package app.zone.layout;

import app.model2.ObloDevice;
import app.model2.ZoneMember;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.ContentDescriber;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DeviceChildZoneItemView extends LinearLayout implements ContentDescriber {

	public CheckBox checkBox;
	public TextView nameText;

	public DeviceChildZoneItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(LayoutIds.item_device_child_zone, this, true);
		nameText = findViewById(ResourceIds2.item_zone_name_text);
		checkBox = findViewById(ResourceIds2.item_zone_multszone_checkbox);
	}


	public void bind(ObloDevice device, ZoneMember zone, boolean groupType) {
		nameText.setText(zone.getName());
		// GONE rather than INVISIBLE, so non-group rows take no space for the box; the checked
		// state is only written for group rows.
		checkBox.setVisibility(groupType ? VISIBLE : GONE);
		if (groupType) {
			checkBox.setChecked((device.getGroupIds().contains(zone.getId())));
		}

		// Uses the text as now set on the view, so a zone named "Kitchen" yields
		// "device_child_zone_Kitchen_text_view" and "device_child_zone_Kitchen_checkbox".
		setContentDescriptions(nameText.getText().toString());

	}

	@Override
	public void setContentDescriptions(String s, Object... args) {
		// Only s is formatted in; any extra args are ignored.
		nameText.setContentDescription(String.format("device_child_zone_%s_text_view", s));
		checkBox.setContentDescription(String.format("device_child_zone_%s_checkbox", s));
	}
}
