package app.gateway.virtual;

import app.model2.Gateway;

import com.telnovel.smarthome.presentation.framework.ProgressView;
import com.smarthome.stratus.rest.entity.ServiceLocation;

/**
 * View of the virtual gateway fragment
 */
public interface GatewayView extends ProgressView {

	/**
	 * Called once the presenter's country list request completes; the fragment reacts by reloading
	 * its gateways.
	 */
	void onCountriesLoaded();

	/**
	 * Show the gateway address that has been successfully fetched from geolocation
	 * @param address Fetched address
	 */
	void showAddress(ServiceLocation address);

	/**
	 * Shows an error message
	 * @param message Message to be displayed
	 */
	void showError(String message);

    /**
     * Callback that notifies about updates of a gateway
     * @param gateway the updated gateway
     */
    void onGatewayUpdated(Gateway gateway);

    /**
     * Callback that is fired as soon as we have successfully added a new gateway
     * @param serialNumber serial number of the added gateway
     */
    void onGatewayAdded(String serialNumber);

}
