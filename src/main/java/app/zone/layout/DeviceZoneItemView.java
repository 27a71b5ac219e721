/*
 * Row view for one zone in a device's zone list. bind shows the name and dims it to half opacity
 * for the two location-independent zone names. It also sets the text's left margin, and switches
 * to the primary margin when the parent zone type is primary or the name equals the second
 * location-independent string.
 */
package app.zone.layout;

import app.core.DeviceTreeUtils;
import app.model2.ZoneMember;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ContentDescriber;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DeviceZoneItemView extends LinearLayout implements ContentDescriber {

	public TextView nameText;
	/**
	 * Kept from the constructor so bind can read strings and dimensions.
	 */
	public Context context = null;

	public DeviceZoneItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(getContext()).inflate(LayoutIds.item_device_zone, this, true);
		nameText = findViewById(ResourceIds2.item_zone_name_text);

	}


	public void bind(ZoneMember device) {
		nameText.setText(device.getName());
		// Opacity is reset first, so a view reused from a dimmed zone shows the next name at full
		// strength.
		nameText.setAlpha(1);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// getDimension returns pixels as a float and the cast truncates, so 12.75 becomes a 12
		// pixel margin.
		params.setMargins((int) context.getResources().getDimension(DimenIds.zone_text_margin), 0, 0, 0);
		nameText.setLayoutParams(params);

		// Compared against localized strings, so only an exact, case-sensitive match dims the
		// name.
		if (device.getName().equals(context.getString(StringIds2.stringIdZoneLocationIndependent2)) || device.getName().equals(context.getString(StringIds2.stringIdZoneLocationIndependent1))) {
			nameText.setAlpha(0.5f);
		}

		// && binds tighter than ||, so this reads as (parent type set and primary) or (name equals
		// the second string). A zone with that name gets the primary margin even with a null
		// parent type, and its params replace those set above.
		if (device.getParentZoneZType() != null && DeviceTreeUtils.isPrimaryType(device.getParentZoneZType()) || device.getName().equals(context.getString(StringIds2.stringIdZoneLocationIndependent2))) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins((int) context.getResources().getDimension(DimenIds.zone_text_margin_primary), 0, 0, 0);
			nameText.setLayoutParams(layoutParams);
		}
	}


	@Override
	public void setContentDescriptions(String s, Object... args) {
		// A position or name "2" gives "device_zone_text_view_2"; extra args are ignored.
		nameText.setContentDescription(String.format("device_zone_text_view_%s", s));
	}
}
