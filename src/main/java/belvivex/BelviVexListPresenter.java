package belvivex;

import app.gateway.model.DeviceStatus;
import app.gateway.model.DeviceType;

import app.model2.ObloDevice;

import app.automation.ActionSet;
import app.automation.ActionSetDevice;

import app.devices.DeviceCatalog;

import app.presenter2.BasePresenter;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixView;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

import logging.Logger2;

/**
 * Device trigger presenter
 *
 */
public class BelviVexListPresenter extends BasePresenter
{
	public DeviceListView view;
	public static final String PRESENTER_NAME = "n";

	public Logger2 log = null;
	
	/**
	 * Public constructor for BelviVexListPresenter
	 *
	 * @param context
	 * 		a Context reference
	 * @return nothing
	 */
	public BelviVexListPresenter(Context context)
	{
		super(context, PRESENTER_NAME);
		log = Logger2.forClass(BelviVexListPresenter.class);
	}
	
	/**
	 * Interface method for destroying this View
	 *
	 * @return void
	 */
	@Override
	public void destroy()
	{
		// Clearing the view makes pushToView drop any results that arrive afterwards.
		view = null;
	}
	
	/**
	 * Interface method for attaching the given view to this Presenter
	 * This method casts the given view to a DeviceListView which is then stored
	 *
	 * @param view
	 * 		a PresenterView reference which is to be attached to this Presenter
	 * @return void
	 */
	@Override
	public void attachView(PresenterView view)
	{
		this.view = (DeviceListView) view;
	}
	
	/**
	 * Interface method for handling the given Throwable which presumably
	 * represents an exception that has occurred for this Presenter
	 *
	 * @param error
	 * 		a Throwable reference
	 * @return void
	 */
	@Override
	public void handleError(Throwable error)
	{
		log.error("processError: " + error.getMessage());
	}
	
	/**
	 * Method for removing all the devices whose DeviceCatalog check fails or which are not online.
	 *
	 * @param devices
	 * 		a FunctionalList of type Device denoting the list on which the filter should be performed
	 * @return void
	 */
	public void removeUnavailable(FunctionalList<ObloDevice> devices)
	{
		// Filters the given list in place. The fragment passes in a copy of its list.
		devices.removeWhere(device -> isUnavailable(device));
	}

	/**
	 * Removes from the given list every device which is not enabled, not online or already part of the
	 * ActionSet with the given identifier.
	 *
	 * @param telviRixView
	 * 		a TelviRixView reference
	 * @param devices
	 * 		a FunctionalList of type Device denoting the list on which the filter should be performed
	 * @param actionSetId
	 * 		an Integer denoting the ActionSet identifier
	 * @param showAll
	 * 		a boolean flag, not used by this filter
	 * @return void
	 */
	public void filterDevices(TelviRixView telviRixView, FunctionalList<ObloDevice> devices, Integer actionSetId, boolean showAll)
	{
		// Removes every device for which isAllowedDevice returns true. showAll has no effect here.
		devices.removeWhere(device -> isAllowedDevice(telviRixView, actionSetId, device));
	}

	/**
	 * Method for determining whether the given Device does not meet the criteria for being shown to the user
	 *
	 * @param device
	 * 		a Device reference to test
	 * @return boolean
	 * 		true if the device is not available for the user
	 * 		false if the device is available for the user
	 */
	private static boolean isUnavailable(ObloDevice device)
	{
		return !DeviceCatalog.isHidden(device.getClassName()) || device.getStatusType() != DeviceStatus.DEVICE_ONLINE;
	}

	/**
	 * Method for determining whether the given ActionSetDevice identifier matches the given device identifier
	 *
	 * @param deviceId
	 * 		an Integer denoting the value to compare
	 * @param actionSetDevice
	 * 		an ActionSetDevice reference
	 * @return boolean
	 * 		true if the given identifier matches that of the given ActionSetDevice
	 * 		false if the given identifier does not match that of the given ActionSetDevice
	 */
	private static boolean isSameAction(Integer deviceId, ActionSetDevice actionSetDevice)
	{
		// Ids are compared as int values, so separate Integer objects with equal values match.
		return actionSetDevice.getId().intValue() == deviceId.intValue();
	}

	/**
	 * Method for determining whether the given ObloDevice is to be removed from the list for the given ActionSet
	 *
	 * @param telviRixView
	 * 		a TelviRixView reference
	 * @param actionSetId
	 * 		an Integer denoting the ActionSet identifier for which a filter operation is to be performed
	 * @param device
	 * 		an ObloDevice reference
	 * @return boolean
	 * 		true if the DeviceCatalog class of the given ObloDevice is not enabled, the device is not online or
	 * 		it is already part of the given ActionSet
	 * 		false otherwise
	 */
	public final boolean isAllowedDevice(TelviRixView telviRixView, Integer actionSetId, ObloDevice device)
	{
		// Returns true for devices that should be removed. The rule data is only searched for
		// enabled, online devices, because the checks stop at the first true.
		return !DeviceCatalog.isEnabled(device.getClassName()) ||
				device.getStatusType() != DeviceStatus.DEVICE_ONLINE ||
				hasMatchingTrigger(telviRixView, device.getDeviceId(), actionSetId);
	}

	/**
	 * Method for determining whether any of the ActionSetDevice instances found within the ActionSet
	 * with the given identifier have a matching identifier
	 *
	 * @param telviRixView
	 * 		a TelviRixView reference
	 * @param deviceId
	 * 		an Integer denoting the ObloDevice identifier for performing a search
	 * @param actionSetId
	 * 		an int denoting the ActionSet identifier for performing a search
	 * @return boolean
	 * 		true if a matching ActionSetDevice was found
	 * 		false if a matching ActionSetDevice was not found or the ActionSet is null
	 */
	private boolean hasMatchingTrigger(TelviRixView telviRixView, Integer deviceId, int actionSetId)
	{
		// Takes the first action set whose id equals actionSetId, or null if no action set
		// matches.
		ActionSet matchingSet = telviRixView.getTelviRixData().getActionSets().findFirst(a -> isZone(actionSetId, a));
		if (matchingSet != null)
		{
			FunctionalList<ActionSetDevice> actionSetDevices = CollectionFactory.newList();

			// The devices are copied into a FunctionalList so that findFirst can be used on them.
			actionSetDevices.addAll(matchingSet.getActionSetDevices());
			if (actionSetDevices.isEmpty())
				return false;

			return actionSetDevices.findFirst(actSetDev -> isSameAction(deviceId, actSetDev)) != null;
		}
		return false;
	}

	/**
	 * Predicate function for determining whether the given ActionSet has the given identifier
	 *
	 * @param actionSetId
	 * 		an int denoting the ActionSet identifier to match
	 * @param actionSet
	 * 		an ActionSet reference to test
	 * @return boolean
	 * 		true if the identifier of the given ActionSet equals the given identifier
	 * 		false otherwise
	 */
	private static boolean isZone(int actionSetId, ActionSet actionSet)
	{
		return actionSet.getId() == actionSetId;
	}
	
	/**
	 * Method for getting controllers from a specific zone. The result is pushed to the view.
	 *
	 * @param zoneID
	 * 		an Integer which represents the id of the zone to return Controllers from
	 * @return void
	 */
	public void loadControllersFromZone(Integer zoneID)
	{
		execute("GetControllerListFromZone", zoneID);
	}
	
	/**
	 * Method for getting devices filtered by deviceType. The result is pushed to the view.
	 *
	 * @param filter
	 * 		a DeviceType by which the devices are filtered
	 * @return void
	 */
	public void loadDevicesByType(DeviceType filter)
	{
		execute("GetDeviceListByType", filter);
	}
	
	/**
	 * Method for getting controllers filtered by deviceType. The result is pushed to the view.
	 *
	 * @param filter
	 * 		a DeviceType by which the controllers are filtered
	 * @return void
	 */
	public void loadControllersByType(DeviceType filter)
	{
		execute("GetControllerListByType", filter);
	}
	
	/**
	 * Method for getting all devices. The result is pushed to the view.
	 *
	 * @return void
	 */
	public void loadAllDevices()
	{
		execute("GetDeviceList", true);
	}

	/**
	 * Method for executing the operation of loading devices based on the given arguments
	 *
	 * @param operationName
	 * 		a String denoting the operation name
	 * @param params
	 * 		a vararg of Object which are to be passed to the executor of the operation
	 * @return void
	 */
	private void execute(String operationName, Object... params)
	{
		// Success goes to pushToView. Failure is logged together with the operation name that
		// failed.
		executeRequest(operationName, (FunctionalList<ObloDevice> keys) -> pushToView(keys), error -> onRequestError(operationName, error), params);
	}

	/**
	 * Method for pushing the given list to the view layer
	 *
	 * @param keys
	 * 		a FunctionalList of ObloDevice
	 * @return void
	 */
	private void pushToView(FunctionalList<ObloDevice> keys)
	{
		// Results that arrive before attachView or after destroy are dropped.
		if (view != null)
			view.renderDeviceList(keys);
	}

	/**
	 * Method for handling request errors by passing the operation name and the error to logRequestFailure
	 *
	 * @param transactionType
	 * 		a String denoting the operation name of the failed request
	 * @param error
	 * 		a Throwable reference which presumably represents an error that has occurred
	 * 		during the servicing of a request
	 * @return void
	 * @throws Throwable
	 */
	public final void onRequestError(String transactionType, Throwable error) throws Throwable
	{
		logRequestFailure(transactionType, error);
	}
}
