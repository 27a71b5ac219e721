package belvivex;

import app.model2.ObloDevice;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.framework.ItemListAdapter;

import sortablelist.FunctionalList;

import logging.Logger2;

/**
 * All rows share one selection list, and each row checks its device against that list by id.
 */
public class DeviceListAdapter extends ItemListAdapter
{
	public Context context;
	public Logger2 log = Logger2.forClass(DeviceListAdapter.class);
	public FunctionalList<ObloDevice> selectedItems = null;
	
	/**
	 * Public constructor for DeviceListAdapter
	 *
	 * @param context
	 * 		a Context reference
	 * @return nothing
	 */
	public DeviceListAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * Creates a new DeviceItemView or updates an existing one at the given position
	 *
	 * @param position
	 * 		the position for the list item which is being created/updated
	 * @param convertView
	 * 		a View reference
	 * @param parent
	 *		a ViewGroup reference denoting the parent of the item at the given position
	 * @return View
	 * 		returns View representing the list item
	 */
	@Override
	public View createView(final int position, View convertView, ViewGroup parent)
	{
		log.debug("bindView: " + position);
		
		DeviceItemView view;
		if (convertView == null)
		{
			view = DeviceItemView.create(this.context);
		}
		else
		{
			// A recycled view is cast without checking. This adapter only ever creates
			// DeviceItemView rows.
			view = ((DeviceItemView) convertView);
		}
		
		//UI bind
		view.update((ObloDevice) getItem(position), this.selectedItems);
		
		return view;
	}
	
	/**
	 * Notifies the adapter that a new selection has been made
	 *
	 * @param selectedItems
	 * 		a list of selected devices
	 * @return void
	 */
	public void updateSelection(FunctionalList<ObloDevice> selectedItems)
	{
		// The list is kept by reference, so the fragment's later changes show up once
		// notifyDataSetChanged runs again.
		this.selectedItems = selectedItems;
		notifyDataSetChanged();
	}
}
