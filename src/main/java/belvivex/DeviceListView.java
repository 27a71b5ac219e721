package belvivex;

import app.model2.ObloDevice;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import sortablelist.FunctionalList;

/**
 * Implemented by the list fragment. The presenter calls renderDeviceList with each list it loads.
 */
public interface DeviceListView extends PresenterView
{
	/**
	 * Interface method for showing the devices for the automation trigger.
	 *
	 * @param device
	 *    	a FunctionalList of ObloDevice containing the objects of type Device to be displayed to the user
	 * @return void
	 */
	public void renderDeviceList(FunctionalList<ObloDevice> device);
}
