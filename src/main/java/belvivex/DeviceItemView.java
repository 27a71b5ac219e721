package belvivex;

import app.res.LayoutIds;
import app.res.ResourceIds2;

import app.model2.ObloDevice;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.framework.Initializable;

import sortablelist.FunctionalList;

import app.util2.ContentDescriber;

import logging.Logger2;

/**
 * A single row of the device list. Its children come from inflating the item layout into this
 * view, not from XML inflation of the view itself.
 */
public class DeviceItemView extends LinearLayout implements ContentDescriber, Initializable
{
	public TextView itemName;
	public LinearLayout cellView;
	public FunctionalList<ObloDevice> selectedItems;

	public Logger2 log = null;
	
	/**
	 * Public constructor for DeviceItemView
	 *
	 * @return nothing
	 */
	public DeviceItemView(Context context)
	{
		super(context);
		log = Logger2.forClass(DeviceItemView.class);
		// The children are inflated here, so itemName and cellView are set as soon as the
		// constructor returns.
		initFields();
	}

	/**
	 * Method for creating a new DeviceItemView
	 *
	 * @param context
	 * 		a Context reference
	 * @return DeviceItemView
	 * 		the newly created DeviceItemView
	 */
	public static DeviceItemView create(Context context)
	{
		DeviceItemView view = new DeviceItemView(context);
		// The view is built in code rather than by a LayoutInflater, so onFinishInflate is called
		// by hand to complete the same lifecycle step.
		view.onFinishInflate();
		
		return view;
	}
	
	/**
	 * Updates the fields of this view
	 *
	 * @param device
	 * 		a Device reference
	 * @param selectedItems
	 *		FunctionalList of type Device
	 * @return void
	 */
	public void update(ObloDevice device, FunctionalList<ObloDevice> selectedItems)
	{
		log.debug("update: " + device.getDeviceName());
		this.selectedItems = selectedItems;
		// A null or empty name clears the text and content descriptions, so a recycled row
		// keeps nothing it had before.
		if (device.getDeviceName() != null && !device.getDeviceName().isEmpty())
		{
			itemName.setText(device.getDeviceName());
			cellView.setSelected(isSelected(device));
			setContentDescriptions(itemName.getText().toString());
		}
		else
		{
			itemName.setText("");
			cellView.setSelected(isSelected(device));
			itemName.setContentDescription(null);
			cellView.setContentDescription(null);
		}
	}
	
	/**
	 * Determines whether the passed device exists in selectedItems list or not
	 *
	 * @param device
	 * 		a Device reference
	 * @return boolean
	 * 		returns true if the device exists in selectedItems or else false
	 */
	public final boolean isSelected(ObloDevice device)
	{
		if (selectedItems == null)
			return false;

		for (ObloDevice obloDevice : selectedItems)
		{
			// Matching is by device id, not object identity, so another instance with the same id
			// counts as selected.
			if(obloDevice.getDeviceId().equals(device.getDeviceId()))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Getter for the field itemName
	 *
	 * @return TextView
	 * 		the TextView which represents the name of the Device instance
	 */
	public TextView getItemName()
	{
		return itemName;
	}
	
	/**
	 * Method for initialising the fields that this DeviceItemView contains
	 *
	 * @return void
	 */
	@Override
	public void initFields()
	{
		inflate(getContext(), LayoutIds.device_trigger_item, this);
		
		itemName = findViewById(ResourceIds2.device_name_text);
		cellView = findViewById(ResourceIds2.device_cell);
	}

	/**
	 * Method for setting the content descriptions of this DeviceItemView
	 *
	 * @param deviceName
	 * 		the name of the device whose content description is being set
	 * @param params
	 *		Object...
	 * @return void
	 */
	@Override
	public void setContentDescriptions(String deviceName, Object... params)
	{
		// The name is inserted as is. For the name Lamp the descriptions are device_Lamp_text_view
		// and device_Lamp_cell_view.
		itemName.setContentDescription(String.format("device_%s_text_view", deviceName));
		cellView.setContentDescription(String.format("device_%s_cell_view", deviceName));
	}
}
