/*
 * Shows devices and section headers in one Android list, with each header stored as a placeholder
 * `DeviceInfo2` row whose index is also recorded in `headers`. `getItemViewType` reads that map to
 * pick one of two layouts. `getView` inflates a layout only when no recycled view is given and
 * otherwise reuses the `ViewHolder` kept in the view's tag. It then binds text and icon and passes
 * the holder to `setContentDescriptions`, which builds accessibility labels.
 */
package app.devicelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.devices.DeviceCatalog;
import app.devices.DeviceCatalog.DeviceInfo2;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.util2.ContentDescriber;

public class DeviceListAdapter  extends BaseAdapter implements ContentDescriber {

	public Context context;
	public LayoutInflater inflater;
	public ArrayList<DeviceInfo2> items = new ArrayList<DeviceInfo2>();
	/**
	 * Keyed by the row index the header had when added; only the keys matter for view types, while
	 * the values are the lowercased header text.
	 */
	public HashMap<Integer, String> headers = new HashMap<Integer, String>();
	@SuppressWarnings("unused")
	public boolean selectable = false;

	public DeviceListAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public void addItem(final DeviceInfo2 item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void addHeader(String text) {
		final DeviceInfo2 item = new DeviceInfo2(
				null,
				null,
				null,
				false,
				false,
				false,
				null,
				null,
				null,
				false,
				true,
				text,
				null,
				0,
				0,
				0,
				0,
				"",
				"");
		items.add(item);
		// The new header is the last row, so its key is size minus one: adding a header after two
		// devices stores key 2.
		headers.put(items.size() - 1, text.toLowerCase());
		notifyDataSetChanged();
	}

	/**
	 * Both collections are cleared together, so header keys never point at positions of a newer
	 * list.
	 */
	public void clear() {
		items.clear();
		headers.clear();
	}

	@Override
	public DeviceInfo2 getItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 means header and type 0 means device; `getViewTypeCount` must cover both values.
		return headers.containsKey(position) ? 1:0;
	}

	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// General ListView optimization code.
		int type = getItemViewType(position);

		ViewHolder holder;

		// ListView only recycles a view into a row of the same type, so a reused holder has the
		// fields that this type's branch below reads.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case 0:
				convertView = inflater.inflate(LayoutIds.deviceListItem, null);
				holder.title = convertView.findViewById(ResourceIds2.deviceItemTitle);
				holder.title.setSelected(true);

				holder.icon = convertView.findViewById(ResourceIds2.deviceItemIcon);
				break;
			case 1:
				convertView = inflater.inflate(LayoutIds.deviceListHeader, null);
				holder.header = convertView.findViewById(ResourceIds2.deviceHeaderTitle);
				// A disabled header view does not respond as a clickable row.
				convertView.setEnabled(false);
				break;
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		switch (type) {
		case 0:
			holder.title.setText(items.get(position).getDisplayName());
			String text = items.get(position).getDisplayName();

			// Device rows whose name equals either of these two labels have no icon. Visibility is
			// set in both branches because a recycled view keeps whatever state its previous row
			// left.
			if (text.equals(context.getString(StringIds2.iconlessDeviceLabel)) ||
				text.equals(context.getString(StringIds2.secondIconlessDeviceLabel))) {
				holder.icon.setVisibility(ImageView.GONE);
			} else {
				holder.icon.setVisibility(ImageView.VISIBLE);
				holder.icon.setImageResource(DeviceCatalog.getCode(items.get(position).getDeviceType()));
			}
			setContentDescriptions(holder.title.getText().toString(), holder, type);
			break;
		case 1:
			holder.header.setText(items.get(position).getHeaderTitle());
			// The extra position argument is passed but not read; `setContentDescriptions` uses
			// only `objects[0]`.
			setContentDescriptions(holder.header.getText().toString(), holder, type, position);
			break;
		}
		//disable selection for heading
		if (type == 1) {
			convertView.setOnClickListener(null);
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView title;
		public ImageView icon;
		public TextView header;
	}

	@Override
	public void setContentDescriptions(String name, Object... objects) {
        // The branch depends on which field the holder has: device holders fill `title` and
        // `icon`, header holders only `header`. For a device named "Lamp" this gives
        // "device_Lamp_text_view" and "device_Lamp_image_view". The one matching label is swapped
        // for its description string.
        if (((ViewHolder) objects[0]).title != null) {
        	if (name.equals(context.getResources().getString(StringIds2.iconlessDeviceLabel))) {
        		((ViewHolder) objects[0]).title.setContentDescription(String.format("device_%s_text_view",
        				context.getResources().getString(StringIds2.iconlessDeviceDescription)));
        	} else {
        		((ViewHolder) objects[0]).title.setContentDescription(String.format("device_%s_text_view", name));
        	}
        	((ViewHolder) objects[0]).icon.setContentDescription(String.format("device_%s_image_view", name));
        } else if (((ViewHolder) objects[0]).header != null) {
        	if (name.equals(context.getResources().getString(StringIds2.describedHeaderLabel))) {
        		((ViewHolder) objects[0]).header.setContentDescription(String.format("device_%s_header_text_view",
        				context.getResources().getString(StringIds2.describedHeaderDescription)));
        	} else {
        		((ViewHolder) objects[0]).header.setContentDescription(String.format("device_%s_header_text_view", name));
        	}
        	
        }
    }
}
