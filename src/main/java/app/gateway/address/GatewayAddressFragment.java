/*
 * Shows and edits the street, city, country and postal code of the active gateway, and hands a
 * filled ServiceLocation to the host activity, which must implement GatewayAddressListener.
 * initView binds the fields, reads the syncing argument, loads the country list and picks one of
 * four modes. Each enter...Mode method stores a code in editState, toggles the fields, confirm
 * button and content, and sets which menu items show. The host drives the flow back through
 * onGatewayLoaded, onSyncError and onCountriesLoaded. With the country list feature on, the field
 * shows localized names while the gateway and the submitted location carry the matching Country
 * name, so countries, countryNames and countryCodes must stay in the same index order.
 */
package app.gateway.address;

import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds;
import app.res.StringIds2;

import app.DeviceCacheManager;

import androidx.core.view.MenuItemCompat;

import app.model2.Gateway;
import app.model2.Country;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;
import com.telnovel.smarthome.presentation.widgets.GatewayAddressEditText;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.entity.StreetAddress;
import com.smarthome.stratus.rest.exception.StratusHttpException;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import app.countrypicker.CountryPickerFragment;
import app.util2.ContentDescriber;
import app.util2.ResourceConfig;
import app.util2.ResultCache;
import app.util2.StringChecks;
import app.util2.CommonUtils;

import sortablelist.FunctionalList;

import logging.Logger2;

import collections.CollectionFactory;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class GatewayAddressFragment extends BaseFragment
implements View.OnClickListener, ContentDescriber {

	public final Logger2 logger = Logger2.forClass(GatewayAddressFragment.class);
	/**
	 * Set in onAttach; submitAddress and notifyCountrySelected rely on the fragment being attached
	 * before they run.
	 */
	public GatewayAddressListener listener;
	public ProgressDialog progressDialog;
	/**
	 * Context passed to onAttach; the field getters fall back to looking up views in it when it is
	 * an Activity.
	 */
	public Context hostContext;

	public TextView titleView;
	public LinearLayout contentLayout;
	public Gateway gateway;
	/**
	 * True while the host is syncing the gateway; initView enters syncing mode for it, and
	 * onGatewayLoaded and onSyncError clear it.
	 */
	public boolean syncing = false;
	public GatewayAddressEditText streetField;
	public GatewayAddressEditText street2Field;
	public GatewayAddressEditText cityField;
	public EditText countryField;
	public GatewayAddressEditText postalField;
	public MenuItem editMenuItem;
	public MenuItem saveMenuItem;
	public MenuItem discardMenuItem;
	public Button confirmButton;
	
	/**
	 * Mode code: 0 editing, 1 no address shown, 2 address shown read-only, 3 syncing. Only the
	 * menu item setters read it, so the menu built after a mode was entered still matches that
	 * mode.
	 */
	public int editState = 2;

	// country list
	public FunctionalList<Country> countries = CollectionFactory.create();
	/**
	 * Localized display names shown in the country field and picker; index i matches
	 * countries.get(i).
	 */
	public ArrayList<String> countryNames = new ArrayList<>();
	/**
	 * Country.getName values, index-aligned with countryNames; restoreCountrySelection matches the
	 * gateway's country against these.
	 */
	public ArrayList<String> countryCodes = new ArrayList<>();

	/**
	 * Callbacks the host activity must implement; onAttach throws otherwise.
	 */
	public static interface GatewayAddressListener {
		void onCountrySelected(String serialNumber);
		void onAddressSubmit(ServiceLocation location);
	}

	public GatewayAddressFragment() {
		super("GatewayAddressFragment");
	}

	/**
	 * Stores the syncing flag in the arguments so initView can read it back, and fragment
	 * arguments survive recreation of the fragment.
	 */
	public static GatewayAddressFragment newInstance(boolean syncing) {
		GatewayAddressFragment fragment = new GatewayAddressFragment();
		Bundle args = new Bundle();
		args.putBoolean("syncing", syncing);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Used when the country list is on but no zones are cached: resets settings when hosted by
	 * SettingsActivity and shows a non-cancelable progress dialog that onCountriesLoaded later
	 * dismisses.
	 */
	private void waitForSync() {
		if (getActivity() instanceof SettingsActivity)
			((SettingsActivity)getActivity()).resetSettings();
		showProgressDialog();
	}

	private void showCountryPicker() {
		// country picker fragment
		DialogFragment picker = CountryPickerFragment.newInstance(countryNames);
		if (getFragmentManager() != null) {
			picker.show(getFragmentManager().beginTransaction(), "");
		}
	}
	
	/**
	 * Expected after waitForSync: rebuilds the lists from the cache, then dismisses the progress
	 * dialog that waitForSync created.
	 */
	public void onCountriesLoaded() {
		reloadCountries();
		hideProgressDialog();
	}
	
	@SuppressWarnings("unchecked")
	private void reloadCountries() {
		// Clears and refills so repeated loads don't duplicate entries; the two name lists are
		// then rebuilt in the same order as countries.
		countries.clear();
		countries.addAll(DeviceCacheManager.getInstance().getUserZones());
		countryCodes = new ArrayList<>(countries.map(Country::getName));
		countryNames = new ArrayList<>(countries.map(CommonUtils::getLocalizedText));
		// Re-applied here because the country field's text depends on the freshly built lists.
		restoreCountrySelection();
	}

	private void showProgressDialog() {
		progressDialog = new ProgressDialog(getContext());
		progressDialog.setTitle( StringIds2.progressTitle);
		progressDialog.setMessage(getString( StringIds2.progressMessage));
		// Not cancelable, so the user waits until hideProgressDialog is called.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	private void hideProgressDialog() {
		progressDialog.dismiss();
	}
	
	/**
	 * With the country list feature on, the field takes no focus or typing and a click routes to
	 * onClick, which opens the picker; with it off, the field is ordinary text input with no click
	 * handler.
	 */
	private void updateFieldsEditable() {
		getCountryField().setFocusable(!ResourceConfig.isCountryListFeatureEnabled());
		getCountryField().setInputType(ResourceConfig.isCountryListFeatureEnabled() ? InputType.TYPE_NULL : InputType.TYPE_CLASS_TEXT);
		getCountryField().setOnClickListener(ResourceConfig.isCountryListFeatureEnabled() ? this : null);
	}

	private void readSyncingArgument() {
		Bundle args = getArguments();
		if ( args != null && args.containsKey("syncing") )
		{
			syncing = args.getBoolean("syncing");
		}
	}

	/**
	 * Order matters: arguments and view bindings come first, then the active gateway, since
	 * hasGatewayAddress, reloadCountries and fillFieldsFromGateway all read it. Without a gateway
	 * the method stops early, leaving the default mode code and no input filters.
	 */
	@Override
	public void initView() {
		readSyncingArgument();

		initFields();

		gateway = DeviceCacheManager.getInstance().getActiveGateway();
		if ( gateway == null ) return;
		
		if (ResourceConfig.isCountryListFeatureEnabled()) {
			// An empty zone cache means the list isn't loaded yet, so the screen blocks until
			// onCountriesLoaded.
			if (DeviceCacheManager.getInstance().getUserZones().isEmpty()) {
				waitForSync();
			} else {
				reloadCountries();
			}
		}
		
		updateFieldsEditable();

		// Syncing takes precedence; otherwise an address counts as present only when city and
		// country are set.
		if ( syncing )
		{
			enterSyncingMode();
		}
		else if ( !hasGatewayAddress() )
		{
			enterDisplayMode();
		}
		else
		{
			enterReadyMode();
			fillFieldsFromGateway();
		}

		// The same filter is added to the four text fields on top of the filters each already has;
		// the country field gets none.
		InputFilter specialCharactersFilter = (source, start, end, dest, dstart, dend) -> filterSpecialCharacters(source, start, end, dest, dstart, dend);
		getCityField().setFilters(CommonUtils.appendInputFilter(getCityField().getFilters(), specialCharactersFilter));
		getStreetField().setFilters(CommonUtils.appendInputFilter(getStreetField().getFilters(), specialCharactersFilter));
		getStreet2Field().setFilters(CommonUtils.appendInputFilter(getStreet2Field().getFilters(), specialCharactersFilter));
		getPostalField().setFilters(CommonUtils.appendInputFilter(getPostalField().getFilters(), specialCharactersFilter));

	}

	@Override
	public void initFields() {
		// Views come from this fragment's own layout, so getView must be non-null here, that is,
		// after onCreateView.
		streetField = getView().findViewById( ResourceIds2.gatewayStreet);
		cityField = getView().findViewById( ResourceIds2.gatewayCity);
		countryField = getView().findViewById( ResourceIds2.gatewayCountry);
		postalField = getView().findViewById( ResourceIds2.gatewayPostal);
		titleView = getView().findViewById( ResourceIds2.gatewayAddressTitle);
		street2Field = getView().findViewById( ResourceIds2.gatewayStreet2);
		contentLayout = getView().findViewById( ResourceIds2.gatewayAddressContent);
		confirmButton = getView().findViewById( ResourceIds2.gatewayAddressConfirm);
		confirmButton.setOnClickListener( this::onConfirmClicked);
	}

    /**
     * InputFilter callback: null keeps the insertion, an empty string drops it, and any other
     * value replaces it. Only the last two characters of the inserted range are checked. If the
     * second-to-last is special, the insertion is cut to start..end-2, so for a four-character
     * insertion from 0 to 4 whose character 2 is special, only characters 0 and 1 are kept.
     * Otherwise, if the last is special, nothing is inserted.
     */
    public static CharSequence filterSpecialCharacters(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        // end > 1 keeps charAt(end-2) from reading index -1 for single-character input.
        if (end > 1 && StringChecks.isSpecialCharType(charSequence.charAt(end-2))) {
            return charSequence.subSequence(start, end - 2);
        }
        if (end > 0 && StringChecks.isSpecialCharType(charSequence.charAt(end - 1))) {
            return "";
        }
        return null;
    }

	@Override
	public void onClick(View view)
	{
		// Only the country field registers this listener, and only when the country list feature
		// is on.
		if ( view.getId() == ResourceIds2.gatewayCountry )
		{
			showCountryPicker();
		}
	}

	private void onConfirmClicked(View view)
	{
		trySubmitAddress();
	}

	/**
	 * Called by the host with fresh gateway data; ends syncing and shows either the address
	 * read-only or the empty state with cleared fields.
	 */
	public void onGatewayLoaded(Gateway gateway)
	{
		syncing = false;
		this.gateway = gateway;

		if ( !hasGatewayAddress() )
		{
			enterDisplayMode();
			clearFields();
		}
		else
		{
			enterReadyMode();
			fillFieldsFromGateway();
		}
	}

	/**
	 * problem selects the message. 10 is an address change failure and reopens edit mode so the
	 * user can correct input, with HTTP 400 mapped to the invalid address text and anything else
	 * to the generic one. 11 is a country change failure. 12 and any other value show no dialog
	 * because message stays empty.
	 */
	public void onSyncError(int problem, Throwable ex)
	{
		syncing = false;

		// Runs before the activity check, so the mode is reset even when the fragment is detached.
		if ( !hasGatewayAddress() )
		{
			enterDisplayMode();
		}

		Context activity = getActivity();
		if ( activity == null ) return;

		String message = "";
		switch ( problem )
		{
			case 10 :
				enterEditMode();
				if ( ex instanceof StratusHttpException )
				{
					if ( ((StratusHttpException) ex).getCode() == HttpURLConnection.HTTP_BAD_REQUEST ) {
						message = activity.getResources().getString( StringIds2.invalidAddressError);
					} else {
						message = activity.getResources().getString( StringIds2.addressChangeError);
					}
				} else {
					message = activity.getResources().getString( StringIds2.addressChangeError);
				}
				break;

			case 11 :
				message = activity.getResources().getString( StringIds2.countryChangeError);
				break;

			case 12 :
				if ( ex instanceof StratusHttpException
						&& ((StratusHttpException)ex).getCode() == HttpURLConnection.HTTP_NOT_FOUND ) {
					((StratusHttpException) ex).getErrorCode();
				}
				break;
		}

		if ( !message.isEmpty() )
		{
			MessageDialog.show(activity, message);
		}
	}

	/**
	 * Discards edits by reloading the gateway's values, then returns to read-only or empty mode.
	 */
	private void cancel() {
		fillFieldsFromGateway();
		if (hasGatewayAddress()) {
			enterReadyMode();
		} else {
			enterDisplayMode();
		}
	}

	/**
	 * This and the other field helpers below skip their work when the fragment is not visible.
	 */
	public final void clearFieldErrors()
	{
		if ( isVisible() )
		{
			getStreetField().setError(null);
			getStreet2Field().setError(null);
			getCityField().setError(null);
			getCountryField().setError(null);
			getPostalField().setError(null);
		}
	}

	/**
	 * Builds the request from current field text; street2 and postal are sent as typed. With the
	 * country list on, the shown localized name is mapped back by index: if the field reads
	 * countryNames[5], countries.get(5).getName() is sent. If the text is not in the list, the raw
	 * text is sent. If names repeat, indexOf returns the first match.
	 */
	public final void submitAddress()
	{
		ServiceLocation location = new ServiceLocation();
		StreetAddress streetAddress = new StreetAddress();
		streetAddress.setLine1(getStreetField().getEditableText().toString());
		streetAddress.setLine2(getStreet2Field().getEditableText().toString());
		location.setAddress(streetAddress);
		location.setCity(getCityField().getEditableText().toString());
		int selectedIndex = countryNames.indexOf(getCountryField().getEditableText().toString());
		if (ResourceConfig.isCountryListFeatureEnabled() && selectedIndex != -1) {
			location.setCountry(countries.get(selectedIndex).getName());
		} else {
			location.setCountry(getCountryField().getEditableText().toString());
		}
		location.setZip(getPostalField().getEditableText().toString());
		location.setSerialNumber( gateway.getSerialNumber() );
		listener.onAddressSubmit(location);
	}

	/**
	 * Sets per-field errors first, then shows at most one dialog and returns false on the first
	 * failing rule. A field gets the localized error when it fails and an activity exists, null
	 * when it passes, and an empty string when it fails with no activity. Street and city must be
	 * non-empty and start uppercase; country and postal only need to be non-empty; street2 is not
	 * checked.
	 */
	private boolean validateFields() {
		String street = getStreetField().getText().toString();
		String city = getCityField().getText().toString();
		String country = getCountryField().getText().toString();
		String postalCode = getPostalField().getText().toString();
		Context ctx = getActivity();

		getStreetField().setError((street.trim().isEmpty() || !CommonUtils.startsWithUppercase(street.trim())) && ctx != null ? ctx.getString( StringIds2.invalidStreetError) :
				(!street.trim().isEmpty() && CommonUtils.startsWithUppercase(street.trim()) ? null : ""));
		getCityField().setError((city.trim().isEmpty() || !CommonUtils.startsWithUppercase(city.trim())) && ctx != null ? ctx.getString( StringIds2.invalidCityError) :
				(!city.trim().isEmpty() && CommonUtils.startsWithUppercase(city.trim()) ? null : ""));
		getCountryField().setError(country.trim().isEmpty() && ctx != null ? ctx.getString( StringIds2.emptyCountryError) :
				!country.trim().isEmpty() ?  null : "");
		getPostalField().setError(postalCode.trim().isEmpty() && ctx != null ? ctx.getString( StringIds2.emptyPostalCodeError) :
				!postalCode.trim().isEmpty() ? null : "");

		// Empty fields are reported before format problems. A city containing a digit passes the
		// per-field checks above but fails here, with a dialog and no field error.
		if (street.trim().isEmpty() || city.trim().isEmpty() || country.trim().isEmpty() || postalCode.trim().isEmpty()) {
			MessageDialog.show(getActivity(), ctx != null ? ctx.getString( StringIds2.missingFieldsError) : "");
			return false;
		} else if (!CommonUtils.startsWithUppercase(street.trim()) || !CommonUtils.startsWithUppercase(city.trim()) || StringChecks.containsDigit(city.trim())) {
			MessageDialog.show(getActivity(), ctx != null ? ctx.getString( StringIds2.invalidAddressError) : "");
			return false;
		}
		return true;
	}

	/**
	 * City and country are enough; street and postal code are not required. Needs gateway to be
	 * set.
	 */
	public final boolean hasGatewayAddress()
	{
		return !TextUtils.isEmpty( gateway.getGatewayCity() )
				&& !TextUtils.isEmpty( gateway.getCountry() );
	}

	/**
	 * The gateway stores both street lines in one comma-separated string: "12 Main St, Apt 4"
	 * fills street with "12 Main St" and street2 with "Apt 4", and any text after a second comma
	 * is not shown.
	 */
	public final void fillFieldsFromGateway()
	{
		// With the country list on, the stored value is shown as its localized name when it is
		// known.
		if (ResourceConfig.isCountryListFeatureEnabled()) {
			restoreCountrySelection();
		} else {
			getCountryField().setText( gateway.getCountry() );
		}

		String[] splitAddress = gateway.getGatewayStreet().split(",");
		getStreetField().setLockedText( splitAddress.length > 0 ? splitAddress[0].trim() : "", false );
		getStreet2Field().setLockedText( splitAddress.length > 1 ? splitAddress[1].trim() : "", false );
		getCityField().setLockedText( gateway.getGatewayCity(), false );

		getPostalField().setLockedText( gateway.getPostalCode(), false );
	}

	/**
	 * Shows the localized name at the index where the gateway's country matches countryCodes, so a
	 * match at index 3 shows countryNames.get(3). An unknown or not yet loaded value is shown as
	 * stored.
	 */
	public final void restoreCountrySelection() {
		if (countryCodes.contains(gateway.getCountry())) {
			int selectedIndex = countryCodes.indexOf(gateway.getCountry());
			getCountryField().setText(countryNames.get(selectedIndex));
		} else {
			getCountryField().setText(gateway.getCountry());
		}
	}

	/**
	 * Country uses setText because it is a plain EditText; the other fields use the
	 * GatewayAddressEditText setter.
	 */
	public final void clearFields() {
		if ( isVisible() )
		{
			getStreetField().setLockedText( "", false );
			getStreet2Field().setLockedText( "", false );
			getCityField().setLockedText( "", false );
			getCountryField().setText( "" );
			getPostalField().setLockedText( "", false );
		}
	}

	public final void setFieldsEnabled( boolean state )
	{
		if ( isVisible() ) {

			getStreetField().setEnabled(state);
			getStreet2Field().setEnabled(state);
			getCountryField().setEnabled(state);
			getCityField().setEnabled(state);
			getPostalField().setEnabled(state);
		}
	}

	/**
	 * true shows the content and hides the title; false makes the content invisible, keeping its
	 * space, and shows the title. Both variables start at the true values, and nothing changes
	 * while the fragment is not visible.
	 */
	public final void setProgressVisible( boolean visible )
	{
		int contentVisibility = View.VISIBLE;
		int titleVisibility = View.GONE;

		if ( visible )
		{
			contentVisibility = View.VISIBLE;
			titleVisibility = View.GONE;
		}
		else
		{
			contentVisibility = View.INVISIBLE;
			titleVisibility = View.VISIBLE;
		}

		if ( isVisible() ) {
			contentLayout.setVisibility(contentVisibility);
			titleView.setVisibility(titleVisibility);
		}
	}

	/**
	 * Edit mode: fields enabled, confirm button shown, only the cancel item visible. Called from
	 * the edit menu item, the edit address option and a failed address submit.
	 */
	public final void enterEditMode()
	{
		editState = 0;
		confirmButton.setVisibility( View.VISIBLE );
		contentLayout.setVisibility( View.VISIBLE );

		setProgressVisible( true );
		setFieldsEnabled( true );

		setMenuItemsVisible( false, false, true );
	}

	/**
	 * Read-only mode with an address: fields disabled, stale validation errors cleared, only the
	 * options item visible.
	 */
	public final void enterReadyMode()
	{
		editState = 2;
		contentLayout.setVisibility( View.VISIBLE );
		setProgressVisible( true );
		setFieldsEnabled( false );
		if ( confirmButton != null )
			confirmButton.setVisibility( View.GONE );

		clearFieldErrors();

		setMenuItemsVisible( false, true, false );
	}

	/**
	 * No address yet: content hidden, title shown, only the edit item visible.
	 */
	public final void enterDisplayMode()
	{
		editState = 1;
		contentLayout.setVisibility( View.INVISIBLE );
		setProgressVisible( false );
		setFieldsEnabled( false );
		if ( confirmButton != null )
			confirmButton.setVisibility( View.GONE );
		setMenuItemsVisible(true, false, false);
	}

	/**
	 * Syncing: content hidden through setProgressVisible(false), fields disabled and all three
	 * menu items hidden, so no edit or submit can start until onGatewayLoaded or onSyncError
	 * changes the mode.
	 */
	public final void enterSyncingMode()
	{
		editState = 3;
		setProgressVisible( false );
		setFieldsEnabled( false );
		if ( confirmButton != null )
			confirmButton.setVisibility( View.GONE );

		setMenuItemsVisible(false, false, false);
	}


	/**
	 * Static forwarders to instance methods, called from the anonymous dialog classes below.
	 */
	public static void notifyCountrySelectedAction(GatewayAddressFragment _this){
		_this.notifyCountrySelected();
	}
	public static void resetAddressFieldsStatic(GatewayAddressFragment _this) {
		_this.resetAddressFields();
	}
	private void handleCountryMenu()
	{
		showCountryOptions();
	}
	private void handleEditMenu()
	{
		enterEditMode();
	}

	/**
	 * These three apply editState when the menu is created. The pairing of 1 with edit, 2 with
	 * options and 0 with cancel matches what the enter...Mode methods pass to setMenuItemsVisible.
	 */
	private void setEditItemVisible( MenuItem item )
	{
		item.setVisible( editState == 1 );
	}

	public final void setSaveItemVisible( MenuItem item )
	{
		item.setVisible( editState == 2 );
	}

	public final void setCancelItemVisible( MenuItem item )
	{
		item.setVisible( editState == 0 );
	}

	/**
	 * Does nothing until onCreateOptionsMenu has stored all three items; onCreateOptionsMenu then
	 * applies editState itself.
	 */
	public final void setMenuItemsVisible( boolean editVisible,
			boolean saveVisible,
			boolean cancelVisible)
	{
		if ( editMenuItem != null
				&& saveMenuItem != null
				&& discardMenuItem != null )
		{
			editMenuItem.setVisible( editVisible );
			saveMenuItem.setVisible( saveVisible );
			discardMenuItem.setVisible( cancelVisible );
		}
	}

	/**
	 * views must be the edit, options and cancel menu items in that order; contextDescription is
	 * not used.
	 */
	@Override
	public void setContentDescriptions( String contextDescription,
			Object...views)
	{
		MenuItemCompat.setContentDescription( (MenuItem)views[0], getResources().getString( StringIds2.editDescription) );
		MenuItemCompat.setContentDescription( (MenuItem)views[1], getResources().getString( StringIds2.optionsDescription) );
		MenuItemCompat.setContentDescription( (MenuItem)views[2], getResources().getString( StringIds2.cancelDescription) );
	}

	/**
	 * Rejects a host that does not implement GatewayAddressListener with a RuntimeException before
	 * attaching, and keeps the context for the field getters.
	 */
	@Override
	public void onAttach(Context context) {

		if ( context instanceof GatewayAddressListener) {
			listener = (GatewayAddressListener) getActivity();
		} else {
			throw new RuntimeException(
					"Activity must implement OnFragmentInteractionListener");
		}

		super.onAttach(context);
		this.hostContext = context;
	}
	
	public final void notifyCountrySelected() {
		listener.onCountrySelected(gateway.getSerialNumber());
	}
	
	/**
	 * Enters edit mode and reloads only the two street lines from the gateway, splitting on the
	 * comma as fillFieldsFromGateway does; city, country and postal keep their current text.
	 */
	public final void resetAddressFields() {
		enterEditMode();
		String[] splitAddress = gateway.getGatewayStreet().split(",");
		getStreetField().setLockedText( splitAddress.length > 0 ? splitAddress[0].trim() : "", false);
		getStreet2Field().setLockedText( splitAddress.length > 1 ? splitAddress[1].trim() : "", false);
	}
	
	/**
	 * Confirming asks the host to change the country for this gateway's serial number.
	 */
	public final void showConfirmDialogAction() {
		new MessageDialog(getActivity(),  StringIds2.changeCountryTitle,  StringIds2.changeCountryMessage, true) {
			@Override
			public boolean onPositiveClick(DialogInterface dialog) {
				notifyCountrySelectedAction(GatewayAddressFragment.this);
				return true;
			}
		};
	}

	public static void showConfirmDialogAction(GatewayAddressFragment _this){
		_this.showConfirmDialogAction();
	}

	/**
	 * Submits only when validateFields passes; otherwise its dialog and field errors stay shown.
	 */
	public final void trySubmitAddress() {
		if (validateFields()) {
			submitAddress();
		}
	}
	
	/**
	 * Shown from the options menu item: item 0 reopens the address for editing, and item 1 asks to
	 * confirm a country change.
	 */
	public final void showCountryOptions() {
		List<String> countryOptions = new ArrayList<>();
		countryOptions.add(getResources().getString( StringIds2.editAddressOption));
		countryOptions.add(getResources().getString( StringIds2.changeCountryOption));
		new ListDialog(getContext(),  StringIds2.addressOptionsTitle, countryOptions){
			@Override
			public void onItemClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						resetAddressFieldsStatic(GatewayAddressFragment.this);
						break;
					case 1:
						GatewayAddressFragment.showConfirmDialogAction(GatewayAddressFragment.this);
				}
			}

			@Override
			public void onPositiveClick(int which) {
				dismissDialog();
			}
		};
	}

	/**
	 * Stores the items for setMenuItemsVisible, then sets their visibility from editState.
	 * initView may have entered a mode before the menu existed, and setMenuItemsVisible ignored
	 * that call.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate( StringIds.gatewayAddressMenu, menu );

		editMenuItem = menu.findItem( ResourceIds2.actionEdit);
		saveMenuItem = menu.findItem( ResourceIds2.actionOptions);
		discardMenuItem = menu.findItem( ResourceIds2.actionCancel);

		setEditItemVisible(
				menu.findItem( ResourceIds2.actionEdit) );
		setSaveItemVisible(
				menu.findItem( ResourceIds2.actionOptions) );
		setCancelItemVisible(
				menu.findItem( ResourceIds2.actionCancel) );

		setContentDescriptions( null,
				menu.findItem( ResourceIds2.actionEdit),
				menu.findItem( ResourceIds2.actionOptions),
				menu.findItem( ResourceIds2.actionCancel) );

		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Handled ids return true; others go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		if ( itemId == ResourceIds2.actionEdit )
		{
			handleEditMenu();
			return true;
		}
		if ( itemId == ResourceIds2.actionOptions )
		{
			handleCountryMenu();
			return true;
		}
		if ( itemId == ResourceIds2.actionCancel )
		{
			cancel();
			return true;
		}

		return super.onOptionsItemSelected( item );
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Needed so onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu( true );

		View v = inflater.inflate(
				LayoutIds.fragmentGatewayAddress, container, false );

		return v;
	}
	
	/**
	 * Success callback for the ResultCache subscription in onResume; the throws clause fits the
	 * RxJava consumer signature.
	 */
	public final void setCountryText(String countryName) throws Throwable {
		getCountryField().setText( countryName);
	}
	
	public final void logCountryError(Throwable t) throws Throwable {
		logger.error("Cannot update country String " + t.getMessage());
	}

	/**
	 * Each resume adds a subscription that writes emitted strings into the country field on the
	 * main thread; failures are only logged.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getCompositeDisposable().add(
				ResultCache.getCache()
						.observeOn( AndroidSchedulers.mainThread())
						.subscribe( this::setCountryText, this::logCountryError));
	}

	/**
	 * Each getter logs, then, if the field is not yet bound, looks it up in the host activity's
	 * views and caches the result, which may still be null.
	 */
	public final EditText getCountryField() {
		logger.debug("getGatewayCountryField: " + countryField);
		// fall back to the host activity's view when not bound yet
		if (countryField == null && hostContext instanceof Activity) {
			countryField = ((Activity)hostContext).findViewById( ResourceIds2.gatewayCountry);
		}
		return countryField;
	}

	public final GatewayAddressEditText getCityField() {
		logger.debug("getGatewayCityField: " + cityField);
		// fall back to the host activity's view when not bound yet
		if (cityField == null && hostContext instanceof Activity) {
			cityField = ((Activity)hostContext).findViewById( ResourceIds2.gatewayCity);
		}
		return cityField;
	}

	public final GatewayAddressEditText getStreetField() {
		logger.debug("getGatewayStreetField: " + streetField);
		// fall back to the host activity's view when not bound yet
		if (streetField == null && hostContext instanceof Activity) {
			streetField = ((Activity)hostContext).findViewById( ResourceIds2.gatewayStreet);
		}
		return streetField;
	}

	public final GatewayAddressEditText getStreet2Field() {
		logger.debug("getGatewayStreet2Field: " + street2Field);
		// fall back to the host activity's view when not bound yet
		if (street2Field == null && hostContext instanceof Activity) {
			street2Field = ((Activity)hostContext).findViewById( ResourceIds2.gatewayStreet2);
		}
		return street2Field;
	}

	public final GatewayAddressEditText getPostalField() {
		logger.debug("getGatewayPostalField: " + postalField);
		// fall back to the host activity's view when not bound yet
		if (postalField == null && hostContext instanceof Activity) {
			postalField = ((Activity)hostContext).findViewById( ResourceIds2.gatewayPostal);
		}
		return postalField;
	}
}
