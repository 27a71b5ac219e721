/*
 * Runs the asynchronous use cases for the virtual gateway step and routes their results to the
 * attached GatewayView. attachView and destroy set and clear view, so every callback checks it for
 * null before touching the screen. Failures become a user message in handleError or
 * showErrorMessage, which also close the progress dialog. start subscribes to gateway events, and
 * only GW_UPDATED is forwarded.
 */
package app.gateway.virtual;

import app.async.ResultObserver;
import app.events.ResultEvent;
import app.gateway2.GatewayController;
import app.model2.Country;
import app.model2.Gateway;
import app.presenter2.BasePresenter;
import app.res.StringIds2;

import android.content.Context;
import android.location.Location;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.exception.NoInternetException;
import com.smarthome.stratus.rest.exception.StratusHttpException;
import errorcodes.ErrorCode;

import java.util.List;

/**
 * Presents gateway information on the virtual gateway view.
 */
public class LorneFenPresenter extends BasePresenter {

	public GatewayView view;

	public LorneFenPresenter(Context context)
	{
		super(context, LorneFenPresenter.class.getSimpleName());
	}

	@Override
	public void destroy()
	{
		view = null;
	}

	@Override
	public void attachView(PresenterView view)
	{
		this.view = (GatewayView)view;
	}

	@Override
	public void handleError(Throwable throwable)
	{
		// Defaults to the generic stringIdKd text; only a NoInternetException gets stringIdLd.
		String message = SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdKd);
		if(throwable instanceof NoInternetException) {
			message = context.getString(StringIds2.stringIdLd);
		}

		if(view != null)
		{
			view.setProgressVisible(false);
			view.showError(message);
		}
	}

	private void showErrorMessage(Throwable throwable) {
		String message = SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdKd);

		// Maps HTTP errors: a 400 with INVALID_ADDRESS gives stringIdI9, any other 400 and any 403
		// or 404 gives stringIdCa, and every other code keeps the default. Example: a 500 shows
		// stringIdKd, and a 404 shows stringIdCa.
		if(throwable instanceof StratusHttpException) {

			StratusHttpException stratusHttpException = (StratusHttpException) throwable;

			int code = stratusHttpException.getCode();

			switch (code) {
				case 400 :
					if(stratusHttpException.getType() == ErrorCode.INVALID_ADDRESS) {
						message = SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdI9);
					} else {
						message = SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCa);
					}
					break;
				case 404 :
				case 403 :
					message = SmartHomeApplication.getAppContext().getResources().getString(StringIds2.stringIdCa);
					break;
			}

		} else if(throwable instanceof NoInternetException) {
			message = context.getString(StringIds2.stringIdLd);
		}

		if(view != null)
		{
			view.setProgressVisible(false);
			view.showError(message);
		}

	}

	public void addGatewayToUser(final String serialNumber, String activationCode, String secureId, final String name) {

		if(view != null)
			view.showProgress();

		startUseCase("AddGatewayToUser", new ResultObserver<Gateway>() {
			@Override
			public void onSuccess(Gateway stratusGateway) {
				// Reports the serial returned by the server, not the serialNumber argument;
				// setProgressVisible(true) closes the progress dialog before the view opens the
				// switch dialog.
				if(view != null) {
					view.setProgressVisible(true);
					view.onGatewayAdded(stratusGateway.getSerialNumber());
				}
			}

			@Override
			public void onError(Throwable throwable) {

				// Shows the mapped message first, then cancels any remaining requests of this same
				// type.
				showErrorMessage(throwable);
				cancelRequestsByType("AddGatewayToUser");
			}
		}, serialNumber, activationCode, secureId, name);
	}

	/**
	 * Run an async task to add new virtual gateway
	 * @param address address of the new gateway
	 */
	public void addGatewayWithAddress(ServiceLocation address) {

		if(view != null)
			view.showProgress();

		// Same flow as addGatewayToUser, except the gateway is created from an address rather than
		// from activation data.
		startUseCase("add_gateway_with_address", new ResultObserver<Gateway>() {
			@Override
			public void onSuccess(Gateway stratusGateway) {

				if(view != null) {
					view.setProgressVisible(true);
					view.onGatewayAdded(stratusGateway.getSerialNumber());
				}
			}

			@Override
			public void onError(Throwable throwable) {

				showErrorMessage(throwable);
				cancelRequestsByType("add_gateway_with_address");
			}
		}, address);
	}

    public void saveGateway(Gateway gateway) {
		// Leaves connecting to the GatewayController singleton; the fragment calls this right
		// after it has opened the result screen.
		GatewayController.getInstance().connect(gateway);
    }
	/**
	 * Run an async task to fetch the address from geolocation
	 * @param location location to fetch the address for
	 */
	public void fetchAddressForLocation(Location location) {

		// Unlike the add calls, no progress dialog is shown here; onError runs the observer's own
		// handling before handleError.
		startUseCase("get_geolocation_address", new ResultObserver<ServiceLocation>(this) {
			@Override
			public void onSuccess(ServiceLocation serviceLocation) {

				if (view != null) {
					view.setProgressVisible(true);
					view.showAddress(serviceLocation);
				}
			}

			@Override
			public void onError(Throwable throwable) {
				super.onError(throwable);
				handleError(throwable);
			}
		}, location);
	}

	public void fetchCountries() {
		startUseCase("get_list_of_countries", new ResultObserver<List<Country>>() {
			// Only completion is handled; the country list itself is not read here, and the view
			// reloads its gateways instead.
			@Override
			public void onComplete() {
				if(view != null) {
					view.setProgressVisible(true);
					view.onCountriesLoaded();
				}
			}

			@Override
			public void onError(Throwable throwable) {
				super.onError(throwable);
				handleError(throwable);
			}
		} );
	}

	@Override
	public void start() {
		// Resumes the base presenter, then subscribes to the gateway events that arrive in
		// processGatewayEvent.
		super.resume();
		subscribeToGatewayEvents();
	}

	@Override
	public void processGatewayEvent(ResultEvent event) {
		// Other event types are ignored, and updates are dropped once destroy has cleared view.
		switch (event.getEventType())
		{
			case GW_UPDATED:
				if( view != null)
				{
					view.onGatewayUpdated(event.getResult());
				}
				break;
		}
	}

}
