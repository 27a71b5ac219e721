/*
 * Drives the last step of adding a virtual gateway. The presenter reports the added gateway, and
 * the fragment asks the user in a GatewaySwitchDialog to switch to it. It then either connects at
 * once or waits for a gateway update. State shared by the fragment and its inner dialogs
 * (gatewayId, awaitingUpdate, updateReceived, dialogShown) decides whether a later GW_UPDATED
 * event opens the result screen or a 30 second timeout offers to close the app. The host activity
 * must implement LorneFenListener, and it is captured in onAttach.
 */
package app.gateway.virtual;

import app.DeviceCacheManager;
import app.gateway.EditGatewayFragment;
import app.gateway.model.OnlineState;
import app.model2.Gateway;
import app.res.LayoutIds;
import app.res.StringIds2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.lorneFen.LorneFenBaseFragment.LorneFenListener;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;
import com.smarthome.stratus.rest.entity.ServiceLocation;

/**
 * Implementation of a virtual gateway edit profile fragment
 */
public class LorneFenFragment extends EditGatewayFragment implements GatewayView {

	public View rootView;
	public Dialog progressDialog;
	/**
	 * Serial number of the gateway just added, set by onGatewayAdded; onGatewayUpdated only acts
	 * on an update whose serial equals this value.
	 */
	public String gatewayId = "";
	/**
	 * Set by every update passed to onGatewayUpdated, for any gateway; checkUpdateTimeout reads it
	 * to decide whether to show the exit dialog.
	 */
	public boolean updateReceived = false;
	/**
	 * Set when the user confirms a switch to a gateway that is not already active;
	 * onGatewayUpdated ignores updates until then.
	 */
	public boolean awaitingUpdate = false;
	/**
	 * Set once the timeout exit dialog is shown; after that onGatewayUpdated no longer opens the
	 * result screen.
	 */
	public boolean dialogShown = false;

	public LorneFenListener host;

	public LorneFenFragment()
	{ }

	public static LorneFenFragment newInstance() {
		return new LorneFenFragment();
	}

	@Override
	public void showProgress()
	{
		progressDialog = ProgressDialog2.show( getActivity());
		progressDialog.setCancelable(false);
	}

	@Override
	public void onCountriesLoaded() {
		super.reloadGateways();
	}

	@Override
	public void showAddress(ServiceLocation address) {
		populateFields(address);
	}

	public void requestGeolocation(Location location) {
		lorneFenPresenter.fetchAddressForLocation(location);
	}

	/**
	 * Dismisses the progress dialog whenever it is showing, whatever the argument; callers here
	 * pass true to close it. Nothing is dismissed while the activity is finishing.
	 */
	@Override
	public void setProgressVisible(boolean visible)
	{
		if(progressDialog != null && progressDialog.isShowing())
		{
			if (this.getActivity().isFinishing()) {
				return;
			}
			progressDialog.dismiss();
		}
	}

	@Override
	public void showError(String message)
	{
		new MessageDialog(getActivity(), StringIds2.stringIdIK,  message, StringIds2.stringIdOk, 0,
				false, false)
		{
			@Override
			public boolean onPositiveClick(DialogInterface dialog)
			{
				return true;
			}
		};
	}

	@Override
	public void initView() {
		super.initView();

		// register in the fragment to listen for life cycle events
		initPresenter(this, lorneFenPresenter);

		host.setPageIndicator(-1, StringIds2.stringIdXK, 2);
		host.updateStepState(2, true);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		try {
			// The hosting activity must implement LorneFenListener; initView and the dialogs
			// call it for the page indicator and the result screen.
			host = (LorneFenListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement " + LorneFenListener.class.getSimpleName());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class may supply the view; layoutY2 is inflated only when it returns null,
		// without attaching it to container.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// try loading from layout
		if ( rootView == null) {
			rootView = inflater.inflate(LayoutIds.layoutY2, container, false);
		}
		return rootView;
	}

    @Override
    public void onGatewayUpdated(Gateway gateway) {
        setProgressVisible(true);
        updateReceived = true;
        Gateway stratusGateway = DeviceCacheManager.getInstance().getGatewayById(gatewayId);
        // Acts only when all of these hold: the update reports ONLINE, its serial equals
        // gatewayId, the user has confirmed the switch, and the timeout dialog has not been shown.
        // For example, an ONLINE update for the added gateway that arrives after the timeout
        // dialog appeared is ignored.
        if(gateway.getGatewayState().getOnlineState() == OnlineState.ONLINE && gateway.getSerialNumber().equals(gatewayId) && awaitingUpdate) {
            if (!dialogShown) {
                host.showResultFragment();
                lorneFenPresenter.saveGateway(stratusGateway);
            }
        }
    }

    @Override
    public void onGatewayAdded(String serialNumber) {
        gatewayId = serialNumber;
        // The serial lets the dialog compare the gateway with the active one and look it up in
        // DeviceCacheManager; cancel and dismiss-on-event are turned off so the user has to
        // answer.
        final GatewaySwitchDialog gatewaySwitchDialog = new GatewaySwitchDialog(this, getActivity(), StringIds2.stringIdZd,
                getString(StringIds2.stringIdDc), false, serialNumber);
        gatewaySwitchDialog.setDialogCancelable(false);
        gatewaySwitchDialog.setDialogDismissableOnEvent(false);
    }

    public class GatewaySwitchDialog extends MessageDialog {

        final LorneFenFragment fragment;
        final String serialNumber;

        public GatewaySwitchDialog(LorneFenFragment fragment, Context context, int titleResource, String mesage, boolean twoButtons, String serialNumber) {
            super(context, titleResource, mesage, twoButtons);
            this.fragment = fragment;
            this.serialNumber = serialNumber;
        }

        // shows the exit dialog if no gateway update arrived in time
        public final void checkUpdateTimeout() {
            // Runs 30000 ms after the user confirms an offline gateway. The isAdded check skips a
            // detached fragment, where getActivity returns null and getString throws.
            if(!updateReceived && fragment.isAdded()) {
                fragment.setProgressVisible(true);
                dialogShown = true;
                new ExitAppDialog(this, fragment.getActivity(), StringIds2.stringIdIK,
                        fragment.getString(StringIds2.stringIdI9), StringIds2.stringIdOk, 0, false, false);
            }
        }

        @Override
        public boolean onPositiveClick(DialogInterface dialog) {
            // Acts only when no gateway is active or the active one has another serial; confirming
            // the gateway that is already active changes nothing.
            if(SmartHomeApplication.getInstance().getActiveGateway() == null || !SmartHomeApplication.getInstance().getActiveGateway().getSerialNumber().equals(serialNumber)) {
                awaitingUpdate = true;
                Gateway stratusGateway = DeviceCacheManager.getInstance().getGatewayById(serialNumber);
                // A cached gateway that is ONLINE is connected at once. Otherwise progress is
                // shown and checkUpdateTimeout is posted to the current thread's looper, unless
                // onGatewayUpdated finishes first.
                if(stratusGateway.getGatewayState().getOnlineState() == OnlineState.ONLINE) {
                    host.showResultFragment();
                    lorneFenPresenter.saveGateway(stratusGateway);
                } else {
                    fragment.showProgress();

                    new Handler().postDelayed(this::checkUpdateTimeout, 30000);
                }
            }
            return true;
        }

        public class ExitAppDialog extends MessageDialog {

            final GatewaySwitchDialog dialog;

            public ExitAppDialog(GatewaySwitchDialog dialog, Context context, int titleResource, String mesage, int okButtonStringId, int cancelButtonStringId, boolean cancelable, boolean dismissableOnEvent) {
                super(context, titleResource, mesage, okButtonStringId, cancelButtonStringId, cancelable, dismissableOnEvent);
				this.dialog = dialog;
            }

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                // Closes the hosting activity, reached through the outer dialog's fragment
                // reference.
                this.dialog.fragment.getActivity().finish();
                return true;
            }
        }
    }
}
