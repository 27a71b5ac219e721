package belvivex;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import app.DeviceCacheManager;

import app.belvivex.BelviVexFunctionFragment;

import app.gateway.model.DeviceType;

import app.model2.ObloDevice;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import q7.ExclusivityHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.telviRix.BaseRuleFragment;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;
import com.telnovel.smarthome.presentation.oblo.DeviceCellView;
import com.telnovel.smarthome.presentation.oblo.DeviceViewFactory;

import java.util.ArrayList;
import java.util.Collections;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

import logging.Logger2;

/**
 * BelviVexListFragment displays devices within a list. Device is clickable within the list. When
 * a device in the list is clicked, BelviVexFunctionFragment is shown for it; in action set mode the
 * click toggles the selection of the device instead.
 */
public class BelviVexListFragment extends BaseRuleFragment implements DeviceListView, AdapterView.OnItemClickListener
{
	/**
	 * In all-devices mode, ZONE_DEFAULT loads the devices in no zone from the cache and NO_ZONE loads every
	 * device through the presenter.
	 */
	public static final Integer ZONE_DEFAULT = ObloDevice.DEFAULT_SORT_ORDER;
	public static final Integer NO_ZONE = -1;
	public static final Integer BROWSER_MODE_ALL = 100;
	public static final Integer BROWSER_MODE_ZONE = 200;
	public Integer browserMode = BROWSER_MODE_ALL;
	public Integer zoneId = NO_ZONE;
	public boolean isControllers = false;
	public DeviceType deviceType = DeviceType.INVALID;
	public boolean isForActionSet = false;

	public Integer actionSetId = null;
	
	public TelviRixView telviRixView;

	public ListView listView;
	
	public DeviceViewFactory devicePresenter;
	public DeviceListAdapter adapter;
	public BelviVexListPresenter presenter;
	
	public Toolbar toolbar;
	public MenuItem doneMenuItem;
	public TextView titleView;
	public String title;
	public Logger2 log = null;
	
	/**
	 * This same list object is handed to the adapter, so changes made here change what the rows
	 * show as selected.
	 */
	public FunctionalList<ObloDevice> selectedDevices = CollectionFactory.newList();
	public ArrayList<ActionSetDevice> selectedTriggers = new ArrayList<ActionSetDevice>();
	
	/**
	 * Public constructor for BelviVexListFragment
	 *
	 * @return nothing
	 */
	public BelviVexListFragment()
	{
		super(BelviVexListFragment.class.getSimpleName());
		
		log = Logger2.forClass(BelviVexListFragment.class);
	}

	/**
	 * Creates and returns a view hierarchy associated with BelviVexListFragment fragment.
	 *
	 * @param inflater
	 * 		a LayoutInflater which will fill in the fragment layout file with views
	 * @param container
	 * 		a parent view to which the new views will be attached, may be a null reference
	 * @param savedInstanceState
	 * 		a Bundle reference denoting the last state of the BelviVexListFragment if it has been destroyed
	 * @return View
	 * 		returns a view reference, BelviVexListFragment's resource is hierarchy
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		setHasOptionsMenu(true);
		return inflater.inflate(LayoutIds.device_trigger_list_fragment, container, false);
	}

	/**
	 * Reads the arguments, binds views, attaches the presenter, sets up the list and, on phone layout,
	 * the toolbar and its title
	 *
	 * @return void
	 */
	@Override
	public void initView()
	{
		log.debug("initView: ");
		// Arguments must be read first, because the title choice and the done item depend on
		// actionSetId, isControllers and isForActionSet.
		readArguments();

		initFields();

		// The presenter is created in initFields, so it can only be attached after that call.
		initPresenter(this, presenter);

		// telviRixView is needed later by goBack, submitSelection and the action set filter in
		// renderDeviceList.
		telviRixView = getRuleView();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		if (!SmartHomeApplication.isTabletLayout())
		{
			setupToolbar(toolbar);

			// A null actionSetId means the fragment was not opened for an action set, so the plain
			// selection titles are used.
			if (actionSetId == null)
			{
				titleView.setText(isControllers ? StringIds2.select_controller_title : StringIds2.select_device_title);
			}
			else
			{
				titleView.setText(isControllers ? StringIds2.select_action_set_controllers_title : StringIds2.select_action_set_devices_title);
			}
		}
		else
		{
			// On tablet layout the fragment adds no options menu, so the done item is never shown
			// there.
			setHasOptionsMenu(false);
		}
	}

	/**
	 * Method for initialisation of fields that are defined in this fragment
	 *
	 * @return void
	 */
	@Override
	public void initFields()
	{
		listView = getView().findViewById(ResourceIds2.device_list);

		toolbar = getView().findViewById(ResourceIds2.toolbar);
		titleView = getView().findViewById(ResourceIds2.toolbar_title);

		adapter = new DeviceListAdapter(context);
		devicePresenter = new DeviceViewFactory(context);
		presenter = new BelviVexListPresenter(context);
	}

	/**
	 * Reads the fragment arguments into the corresponding fields
	 *
	 * @return void
	 */
	private void readArguments()
	{
		if (getArguments() != null)
		{
			Bundle arguments = getArguments();

			if (arguments.containsKey("browserMode"))
			{
				// Values stored with putInt are read back through getSerializable, which returns
				// the boxed Integer.
				browserMode = (Integer) arguments.getSerializable("browserMode");
			}
			if (arguments.containsKey("zoneId"))
			{
				zoneId = (Integer) arguments.getSerializable("zoneId");
			}
			if (arguments.containsKey("isControllers"))
			{
				isControllers = arguments.getBoolean("isControllers");
			}
			if (arguments.containsKey("deviceType"))
			{
				deviceType = (DeviceType) arguments.getSerializable("deviceType");
			}
			if (arguments.containsKey("isDeviceForActionSet"))
			{
				isForActionSet = arguments.getBoolean("isDeviceForActionSet");
			}
			if (arguments.containsKey("actionSetId"))
			{
				actionSetId = (Integer) arguments.getSerializable("actionSetId");
			}
		}
	}
	
	/**
	 * Overriding method that is called if back button is pressed.
	 *
	 * @return void
	 */
	@Override
	public void onBackPressed()
	{
		goBack();
	}

	/**
	 * Method to go to previous screen
	 *
	 * @return void
	 */
	private void goBack()
	{
		if (SmartHomeApplication.isTabletLayout())
		{
			getActivity().onBackPressed();
		}
		else
		{
			telviRixView.showFragmentWithTitle(false, title, this);
		}
	}
	
	/**
	 * Overriding method for adding menu item to action bar
	 *
	 * @param menu
	 * 		an Menu reference on which will be inflated Menu item from xml
	 * @param inflater
	 * 		a MenuInflater which will connect menu items from xml to the Menu
	 * @return void
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(StringIds.done_menu, menu);

		doneMenuItem = menu.findItem(ResourceIds2.action_done);
		// Done is only shown in action set mode, where clicks toggle selection instead of opening
		// a function screen.
		menu.findItem(ResourceIds2.action_done).setVisible(isForActionSet);

		super.onCreateOptionsMenu(menu, inflater);
	}
	
	/**
	 * Creates an ActionSetDevice for every selected device, passes them to the rule setup view and
	 * leaves this screen (phone) or shows the empty state (tablet)
	 *
	 * @return void
	 */
	private void submitSelection()
	{
		log.debug("doneBelviVexStatus: ");
		// Adds one ActionSetDevice per selected device to selectedTriggers before the whole list
		// is handed to the rule setup view.
		this.selectedDevices.forEachItem(device -> addBelviVex(device));
		telviRixView.showConditionList(actionSetId, selectedTriggers);
		if(!SmartHomeApplication.isTabletLayout()){
			telviRixView.showFragmentWithTitle(true, title, this);
		}else{
			telviRixView.showEmptyState();
		}
	}

	/**
	 * Overriding method for handling the selected menu items: home goes back, done submits the selection.
	 *
	 * @return boolean
	 * 		returns true if an item is handled, false if an item is not handled
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if (itemId == android.R.id.home)
		{
			goBack();
			return true;
		}
		if (itemId == ResourceIds2.action_done)
		{
			submitSelection();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Overriding method that is is called to do initial startup functionality of the fragment.
	 *
	 * @return void
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads on every resume without subscribing the view. On tablet layout this also clears
		// the selection.
		refreshDevices(false);
	}

	/**
	 * Method which represents rendering of the device list upon acquisition from the presenter. The given list is
	 * copied and filtered, then sorted by device id and given to the adapter.
	 *
	 * @param devices
	 * 		a list of Device which are to be rendered in the list
	 * @return void
	 */
	@Override
	public void renderDeviceList(FunctionalList<ObloDevice> devices)
	{
		// The list is copied so that filtering and sorting do not change the caller's list, which
		// may be the cache's own list.
		final FunctionalList<ObloDevice> filtered = devices.copyForwardOnly();
		// Filter the devices
		if(isForActionSet){
			// Action set mode drops devices that are not enabled, not online or already in the
			// action set. Other modes use removeUnavailable.
			presenter.filterDevices(telviRixView, filtered, actionSetId, true);
		}else{
			presenter.removeUnavailable(filtered);
		}

		log.debug("renderDeviceList: " + filtered.size());
	    // Sorts ascending by device id, so ids 7, 3 and 12 are shown as 3, 7, 12.
	    Collections.sort(filtered, (o1, o2) -> compareById(o1, o2));
		adapter.setItems(filtered);
	}

	/**
	 * Creates a new BelviVexListFragment. The given values are written into a Bundle which is set
	 * as the fragment's arguments.
	 *
	 * @param zoneId
	 * 		an int which represents the zone id of the zone for which we want the devices
	 * @param isControllers
	 * 		a boolean denoting whether the caller wants devices or controllers
	 * @param browserMode
	 * 		an int denoting the browser mode
	 * @param isDeviceForActionSet
	 * 		a boolean denoting whether devices are chosen for an action set
	 * @param actionSetId
	 * 		an int which represents the action set id
	 * @return BelviVexListFragment
	 * 		a new BelviVexListFragment instance
	 */
	public static BelviVexListFragment newInstanceForZone(int zoneId, boolean isControllers, int browserMode, boolean isDeviceForActionSet, int actionSetId)
	{
		BelviVexListFragment fragment=new BelviVexListFragment();
		
		Bundle args = new Bundle();
		args.putInt("zoneId", zoneId);
		args.putBoolean("isControllers", isControllers);
		args.putInt("browserMode", browserMode);
		args.putBoolean("isDeviceForActionSet", isDeviceForActionSet);
		args.putInt("actionSetId", actionSetId);
		fragment.setArguments(args);

		return fragment;
	}
	
	/**
	 * Creates a new BelviVexListFragment. The given values are written into a Bundle which is set
	 * as the fragment's arguments.
	 *
	 * @param deviceType
	 * 		DeviceType based on which the devices are filtered
	 * @param isControllers
	 * 		a boolean denoting whether the caller wants devices or controllers
	 * @param browserMode
	 * 		an int denoting the browser mode
	 * @param isDeviceForActionSet
	 * 		a boolean denoting whether devices are chosen for an action set
	 * @param actionSetId
	 * 		an int which represents the action set id
	 * @return BelviVexListFragment
	 * 		a new BelviVexListFragment instance
	 */
	public static BelviVexListFragment newInstanceForType(DeviceType deviceType, boolean isControllers, int browserMode, boolean isDeviceForActionSet, int actionSetId)
	{
		BelviVexListFragment fragment=new BelviVexListFragment();
		
		Bundle args = new Bundle();
		args.putSerializable("deviceType", deviceType);
		args.putBoolean("isControllers", isControllers);
		args.putInt("browserMode", browserMode);
		args.putBoolean("isDeviceForActionSet", isDeviceForActionSet);
		args.putInt("actionSetId", actionSetId);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Setter for the field actionSetId
	 *      
	 * @param actionSetId
	 * 		an Integer which represents the action set id
	 * 
	 * @return void
	 */
	public void setActionSetId(Integer actionSetId)
	{
		this.actionSetId = actionSetId;
	}
	
	/**
	 * @param browserMode
	 *      Setter for the field browserMode
	 * @return void
	 */
	public void setBrowserMode(Integer browserMode)
	{
		this.browserMode = browserMode;
	}
	
	/**
	 * @param deviceType
	 *      Setter for the field deviceType
	 * @return void
	 */
	public void setDeviceType(DeviceType deviceType)
	{
		this.deviceType = deviceType;
	}
	
	/**
	 * @param isControllers
	 *      Setter for the field isControllers
	 * @return void
	 */
	public void setControllers(boolean isControllers)
	{
		this.isControllers = isControllers;
	}

	/**
	 * @param isControllers
	 *      Setter for the field isForActionSet
	 * @return void
	 */
	public void setForActionSet(boolean isControllers)
	{
		this.isForActionSet = isControllers;
	}

	/**
	 * Setter for the field title
	 *      
	 * @param title
	 * 		a String which represents the title of the fragment
	 * 
	 * @return void
	 */
	public void setTitle2(String title)
	{
		this.title = title;
	}
	

	/**
	 * Method that removes the device which is given as argument and is preset in the list selected devices
	 *
	 * @param device
	 * 		a Device which is to be removed from the list
	 * @return boolean
	 * 		returns true if the device was removed or false if the device was not in the list of selected devices
	 */
	public final boolean deselectDevice(ObloDevice device)
	{
		for (ObloDevice dev : this.selectedDevices)
	    {
	        // Ids are compared as int values, so separate Integer objects with the same id match.
	        // Removing and returning at once ends the loop before the iterator could see the
	        // change.
	        if(dev.getDeviceId().intValue() == device.getDeviceId().intValue())
	        {
	        	this.selectedDevices.remove(dev);
	        	return true;
	        }
	    }
		return false;
	}
	
	/**
	 * @param zoneId
	 *      Setter for the field zoneId
	 * @return void
	 */
	public void setZoneId(Integer zoneId)
	{
		this.zoneId = zoneId;
	}
	
	/**
	 * Public method that is implementing onItemClick from AdapterView.OnItemClickListener. Outside action set mode the
	 * clicked device is selected (tablet) or BelviVexFunctionFragment is shown for it (phone). In action set mode
	 * the selection of the clicked device is toggled.
	 *
	 * @param adapterView
	 * 		an AdapterView<?> denoting the adapter view passed
	 * @param view
	 * 		a View reference
	 * @param position
	 * 		position in the list
	 * @param id
	 * 		the row id of the clicked item
	 * @return void
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		ObloDevice device = (ObloDevice) adapter.getItem(position);
		if(!isForActionSet){
			BelviVexFunctionFragment belviVexFunctionsFragment = BelviVexFunctionFragment
				.newInstance(device.getDeviceId(), device.isController());

			if (SmartHomeApplication.isTabletLayout())
			{
				// Tablet layout keeps a single selection, so the list is cleared before the
				// clicked device is added.
				this.selectedDevices.clear();
				this.selectedDevices.add(device);
				adapter.updateSelection(this.selectedDevices);
			}
			else
			{
				// The function fragment is given this fragment's tag so it can find this screen
				// again.
				belviVexFunctionsFragment.setPendingTag(BelviVexListFragment.class.getSimpleName());
				telviRixView.showFragment(belviVexFunctionsFragment, BelviVexFunctionFragment.class.getSimpleName());
			}
		}else{
			// This toggles the selection. Clicking the same device twice leaves it unselected.
			if (!deselectDevice(device))
		    {
				this.selectedDevices.add(device);
		    }
			adapter.updateSelection(this.selectedDevices);
		}
	}

	/**
	 * Loads the devices according to the browser mode, zone id, device type and controllers flag. On tablet layout
	 * the selection is cleared first.
	 *
	 * @param subscribe
	 * 		a boolean denoting whether this view is to be attached to the presenter (tablet layout only)
	 * @return void
	 */
	public void refreshDevices(boolean subscribe)
	{
		if (SmartHomeApplication.isTabletLayout())
		{
			if (subscribe)
			{
				presenter.attachView(this);
			}
			// The same list object is cleared rather than replaced, so the adapter keeps sharing
			// it.
			this.selectedDevices.clear();
			adapter.updateSelection(this.selectedDevices);
		}

		// In all-devices mode the zone decides the source. Any other browser mode loads by
		// deviceType.
		if (browserMode.intValue() == BROWSER_MODE_ALL.intValue())
		{
			if (zoneId.intValue() != NO_ZONE.intValue())
			{
				if (isControllers)
				{
					presenter.loadControllersFromZone(zoneId);
				}
				else
				{
					// Zone loads come straight from the cache and are rendered right away.
					// Presenter loads arrive later through renderDeviceList.
					if (zoneId.intValue() == ZONE_DEFAULT.intValue())
					{
						//load the devices in no zone
						renderDeviceList(DeviceCacheManager.getInstance().getUnsortedDevices());
					}
					else
					{
						//load devices from zoneId
						renderDeviceList(DeviceCacheManager.getInstance().getVelriLiaByIds(zoneId));
					}
				}
			}
			else
			{
				// Load all devices/controllers from all zones
				presenter.loadAllDevices();
			}
		}
		else
		{
			if (isControllers)
			{
				presenter.loadControllersByType(deviceType);
			}
			else
			{
				presenter.loadDevicesByType(deviceType);
			}
		}
	}

	/**
	 * Method for appending a clone of the given item to the given list
	 *
	 * @param list
	 * 		a FunctionalList of ActionSetDeviceSettings to append to
	 * @param item
	 * 		an ActionSetDeviceSettings reference
	 * @return void
	 */
	private static void appendCopy(FunctionalList<ActionSetDeviceSettings> list, ActionSetDeviceSettings item)
	{
		// A clone is stored so the ActionSetDevice does not share settings objects with the cell
		// view it was built from.
		list.add(item.clone());
	}

	/**
	 * Method for comparing two Device instances based on their device ids
	 *
	 * @param a
	 * 		a Device reference
	 * @param b
	 * 		a Device reference
	 * @return int
	 * 		0	if a is equal to b
	 *      >0	if a is greater than b
	 * 		<0	if a is less than b
	 */
	private static int compareById(ObloDevice a, ObloDevice b)
	{
		return a.getDeviceId().compareTo(b.getDeviceId());
	}

	/**
	 * Method for adding an ActionSetDevice for the given device to the list of selected triggers
	 *
	 * @param device
	 * 		a Device reference
	 * @return void
	 */
	private void addBelviVex(ObloDevice device)
	{
		FunctionalList<ActionSetDeviceSettings> settings = CollectionFactory.newList();

		DeviceCellView cellView = devicePresenter.createCell(device, context);
		cellView.getSceneServiceValues().forEachItem(setting -> appendCopy(settings, setting));

		// The device id becomes the ActionSetDevice id, and the filter later matches already-added
		// devices against that id.
		ActionSetDevice actionSetDevice = new ActionSetDevice(device.getDeviceId(), device);
		actionSetDevice.setSettings(settings);

		ExclusivityHandler.handleAddingDevices(actionSetDevice);

		selectedTriggers.add(actionSetDevice);
	}
}
