/*
 * Drives a form for adding or editing a gateway: name, serial number, secure ID, an optional
 * activation code and an optional service address. onAttach picks the host mode: a SetupPresenter
 * host sets listener and editMode, while a virtual host leaves them unset. initView binds the
 * views, and updateView configures them by feature flags, edit mode and fragment arguments.
 * Saving, from the save button or the page indicator, validates first and then sends an address,
 * starts pairing or renames through listener, or uses LorneFenPresenter for a virtual host.
 */
package app.gateway;

import app.res.R;

import app.DeviceCacheManager;

import app.model2.Contact;
import app.model2.Country;
import app.model2.Gateway;
import app.model2.User;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import app.countrypicker.CountryPickerFragment;
import app.gateway.virtual.LorneFenPresenter;
import app.util2.CommonUtils;
import app.util2.ResourceConfig;
import app.util2.ResultCache;
import app.util2.TextWatcherAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.lorneFen.CreateLorneFenActivity;
import com.telnovel.smarthome.presentation.mvp.lorneFen.LorneFenBaseFragment;
import com.telnovel.smarthome.presentation.widgets.PageIndicator;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.smarthome.stratus.rest.entity.ServiceLocation;
import com.smarthome.stratus.rest.entity.StreetAddress;

import java.util.ArrayList;
import java.util.List;

import collections.CollectionFactory;
import logging.Logger2;
import sortablelist.FunctionalList;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class EditGatewayFragment extends BaseFragment implements View.OnClickListener {

    public final Logger2 logger = Logger2.forClass(EditGatewayFragment.class);
    /**
     * Null for a virtual host. Each use checks it, and the virtual-host branches are the else
     * cases of those checks.
     */
    public SetupPresenter listener;
    public AppCompatEditText nameEdit, serialNumberEdit, secureIdEdit, activationCodeEdit;
    public PageIndicator pageIndicator;
    public ScrollView scrollView;
    public RelativeLayout contentLayout;
    public TextInputLayout activationCodeLayout;
    public View infoView;
    public TextView titleText;
    public Button saveButton;
    public ImageView iconImage;
    public TextView helpLink;
    public Context context;
    public LinearLayout extraOptionsLayout, checkBoxLayout;
    public CheckBox checkBox;
    public EditText userNameEdit, passwordEdit, addressEdit, countryEdit, cityEdit;
    /**
     * Taken from listener.isPaired() at attach. When true, updateView and both submit paths treat
     * the form as editing gateway.
     */
    public boolean editMode;
    /**
     * Allows one register request per serial entry. sendSerialRequest clears it after sending, and
     * it is set again by editing the serial or by onResume in freemium mode.
     */
    public boolean canSubmit = true;
    /**
     * Set from listener.getFirmware() in edit mode. The edit branches of onNextClicked and
     * submitGateway call getName on it without a null check.
     */
    public Gateway gateway;
    public LorneFenPresenter lorneFenPresenter;
    public FunctionalList<Country> gatewayObservable = CollectionFactory.emptyList();

    /**
     * Parallel to countryCodes: index i of the localized names pairs with index i of the getName
     * values. saveGatewayDetails relies on this to turn a picked name into the stored country.
     */
    public ArrayList<String> countryNames = new ArrayList<>();
    public ArrayList<String> countryCodes = new ArrayList<>();

    public EditGatewayFragment() {
        super("HomeSetupWizardEditGatewayFragment");
    }

    public static void setCanSubmit(EditGatewayFragment editGatewayFragment, boolean bool) {
        editGatewayFragment.canSubmit = bool;
    }

    public static EditGatewayFragment newInstance() {
        return new EditGatewayFragment();
    }

    /**
     * Needs getView(), so it can run only after onCreateView. It also builds LorneFenPresenter
     * from the context stored in onAttach.
     */
    @Override
    public void initFields() {
        nameEdit = getView().findViewById(R.id.et_name);
        serialNumberEdit = getView().findViewById(R.id.et_serial_number);
        secureIdEdit = getView().findViewById(R.id.et_secure_id);
        activationCodeEdit = getView().findViewById(R.id.et_activation_code);
        pageIndicator = getView().findViewById(R.id.pageIndicator);
        scrollView = getView().findViewById(R.id.sV_wrapper);
        contentLayout = getView().findViewById(R.id.r_l_content);
        activationCodeLayout = getView().findViewById(R.id.o_a_activation_code);
        infoView = getView().findViewById(R.id.view_info);
        titleText = getView().findViewById(R.id.t_title);
        saveButton = getView().findViewById(R.id.button_save);
        saveButton.setOnClickListener(this::onSaveClicked);
        iconImage = getView().findViewById(R.id.img_icon);
        helpLink = getView().findViewById(R.id.go_to_settings);
        helpLink.setOnClickListener(this::onHelpClicked);
        extraOptionsLayout = getView().findViewById(R.id.e_options);
        checkBoxLayout = getView().findViewById(R.id.ch_box_l);
        checkBox = getView().findViewById(R.id.ch_box);
        userNameEdit = getView().findViewById(R.id.user_name);
        passwordEdit = getView().findViewById(R.id.password);
        addressEdit = getView().findViewById(R.id.address_line_1);
        countryEdit = getView().findViewById(R.id.address_line_2);
        cityEdit = getView().findViewById(R.id.address_line_3);
        lorneFenPresenter = new LorneFenPresenter(context);
    }

    private void onSaveClicked(View view) {
        submitGateway();
    }

    private void onHelpClicked(View view) {
        checkPermissionsAndSync();
    }

    /**
     * initFields must run before updateView, because updateView reads every field it sets.
     */
    @Override
    public void initView() {
        initFields();
        updateView();

        if (pageIndicator != null) {
            pageIndicator.setOnNextClickListener(this::onNextClicked);
        }

        // Freemium mode starts with the activation code locked. IME next on the serial, or a tap
        // on the code field, sends the serial request. Any serial edit reopens the gate and locks
        // the code again, so a changed serial needs a new request.
        if (ResourceConfig.isFreemiumEnabled()) {
            setActivationCodeEnabled(false);
            serialNumberEdit.setOnEditorActionListener(this::onEditorAction);
            serialNumberEdit.addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable editable) {
                    setCanSubmit(EditGatewayFragment.this, true);
                    setActivationCodeEnabled(false);
                }
            });
            activationCodeEdit.setOnClickListener(this::onActivationCodeClick);
        }
    }

    /**
     * Offers countryNames, which is the list saveGatewayDetails searches for the picked name.
     * Nothing shows when no fragment manager is available.
     */
    private void showCountryDialog() {
        DialogFragment fragment = CountryPickerFragment.newInstance(countryNames);
        if (getFragmentManager() != null) {
            fragment.show(getFragmentManager().beginTransaction(), "");
        }
    }

    /**
     * Rebuilds both country lists from the cached list, mapping each entry once for codes and once
     * for localized names so their indices stay aligned.
     */
    private void loadGateways() {
        gatewayObservable.clear();
        gatewayObservable = CollectionFactory.fromList(DeviceCacheManager.getInstance().getUserZones());
        countryCodes = new ArrayList<>(gatewayObservable.map(Country::getName));
        countryNames = new ArrayList<>(gatewayObservable.map(CommonUtils::getLocalizedText));
    }

    public void reloadGateways() {
        loadGateways();
    }

    /**
     * With the country list feature on, the field takes no typing or focus, and a tap opens the
     * picker through onClick. With it off, the field is plain text with no click handler.
     */
    private void updateLocationFields() {
        countryEdit.setFocusable(!ResourceConfig.isCountryListFeatureEnabled());
        countryEdit.setInputType(ResourceConfig.isCountryListFeatureEnabled() ? InputType.TYPE_NULL : InputType.TYPE_CLASS_TEXT);
        countryEdit.setOnClickListener(ResourceConfig.isCountryListFeatureEnabled() ? this : null);
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement SetupPresenter or LorneFenListener, otherwise attaching
        // throws a RuntimeException. Only a SetupPresenter host sets listener and editMode. For a
        // virtual host they keep their defaults, null and false.
        if (context instanceof SetupPresenter) {
            listener = (SetupPresenter) getActivity();
            if (listener != null) {
                editMode = listener.isPaired();
            }
        } else if (!(context instanceof LorneFenBaseFragment.LorneFenListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement " + SetupPresenter.class.getSimpleName() + " or " + LorneFenBaseFragment.LorneFenListener.class.getSimpleName());
        }
        super.onAttach(context);
        // Kept for initFields, which passes it to LorneFenPresenter.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_gateway, container, false);

    }

    /**
     * Reruns updateView only. The fields stay bound from initView.
     */
    @Override
    public void refresh() {
        updateView();
    }

    /**
     * Only the country field registers this as its listener, in updateLocationFields.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.address_line_2) {
            showCountryDialog();
        }
    }

    /**
     * Called from initView and refresh. In this method the help link is only ever hidden, never
     * shown again.
     */
    public final void updateView() {
        // Country source: with an empty cached list, a SetupPresenter host gets stopScan and a
        // virtual host fetches countries through the presenter. Otherwise the lists are built from
        // the cache, and they stay empty when the cache is empty and neither branch applied.
        if (ResourceConfig.isCountryListFeatureEnabled()) {
            if (listener != null && DeviceCacheManager.getInstance().getUserZones().size() == 0) {
                listener.stopScan();
            } else if (ResourceConfig.isLorneFenEnabled() && lorneFenPresenter != null
                    && DeviceCacheManager.getInstance().getUserZones().size() == 0) {
                lorneFenPresenter.fetchCountries();
            } else {
                loadGateways();
            }
        }

        updateLocationFields();

        // Edit mode reloads gateway from the host each time, prefills the form and locks both
        // identifiers at 0.6 alpha. If no gateway comes back, the form and title are left
        // unchanged.
        if (editMode) {
            if (listener != null) {
                gateway = listener.getFirmware();
            }
            if (gateway != null) {
                nameEdit.setText(gateway.getName());
                serialNumberEdit.setText(gateway.getSerialNumber());
                secureIdEdit.setText(gateway.getSecureId());
                titleText.setText(getResources().getString(R.string.title_edit_gateway));
                secureIdEdit.setEnabled(false);
                secureIdEdit.setAlpha(0.6f);
                serialNumberEdit.setEnabled(false);
                serialNumberEdit.setAlpha(0.6f);
                if(helpLink != null) {
                    helpLink.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            titleText.setText(getResources().getString(R.string.title_add_gateway));
        }

        // With the QR scanner off, the help link is hidden and the step label is plain. With it
        // on, the scan hint is appended after a space.
        if (!ResourceConfig.isGwQrScannerEnabled()) {
            if(helpLink != null) {
                helpLink.setVisibility(View.INVISIBLE);
            }
            if (pageIndicator != null) {
                pageIndicator.setDescription(getResources().getString(R.string.gateway_setup_step));
            }
        } else {
            String indicatorText = getResources().getString(R.string.gateway_setup_step) + " " + getResources().getString(R.string.gateway_qr_scan_hint);
            if (pageIndicator != null) {
                pageIndicator.setDescription(indicatorText);
            }
        }

        // Address entry is offered only when adding. The host gets cancel2, or a
        // CreateLorneFenActivity host gets requestLocation, and the checkbox row is shown with its
        // toggle handler.
        if (ResourceConfig.isWeatherServiceEnabled() && !editMode) {
            if (listener != null) {
                listener.cancel2();
            } else if (ResourceConfig.isLorneFenEnabled() && getActivity() instanceof CreateLorneFenActivity) {
                ((CreateLorneFenActivity) getActivity()).requestLocation();
            }

            checkBoxLayout.setVisibility(View.VISIBLE);

            checkBox.setOnClickListener(this::onCheckBoxChanged);

        } else {
            checkBoxLayout.setVisibility(View.GONE);
        }

        activationCodeLayout.setVisibility(ResourceConfig.isFreemiumEnabled() ? View.VISIBLE : View.GONE);

        // Arguments with "lorneFen" set to true prefill and lock both identifiers and hide
        // the save button. This block runs last, so its title and help link state override what
        // was set above.
        if (ResourceConfig.isLorneFenEnabled()) {
            Bundle bundle = getArguments();
            if (bundle != null && bundle.getBoolean("lorneFen")) {
                secureIdEdit.setText(bundle.getString("secureId"));
                secureIdEdit.setEnabled(false);
                secureIdEdit.setAlpha(0.6f);
                serialNumberEdit.setText(bundle.getString("serialNumber"));
                serialNumberEdit.setEnabled(false);
                serialNumberEdit.setAlpha(0.6f);
                titleText.setText(getResources().getString(R.string.title_virtual_gateway));
                iconImage.setImageResource(R.drawable.ic_virtual_gateway);
                if(helpLink != null) {
                    helpLink.setVisibility(View.INVISIBLE);
                }

                if (saveButton != null) {
                    saveButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public final void onCheckBoxChanged(View view) {
        if (checkBox.isChecked()) {
            extraOptionsLayout.setVisibility(View.VISIBLE);
            // Posted so the scroll runs after the layout pass that sizes the newly visible
            // section.
            scrollView.post(this::scrollToBottom);
        } else {
            extraOptionsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Scrolls to a y equal to the scroll view's bottom edge in its parent; ScrollView clamps that
     * target to its scroll range.
     */
    public final void scrollToBottom() {
        scrollView.smoothScrollTo(0, scrollView.getBottom());
    }


    /**
     * Acts only for a SetupPresenter host, after validation passes. A checked address box sends
     * the address. Adding starts pairing with serial and secure ID upper-cased, so 00a1b2c3d4e5
     * goes out as 00A1B2C3D4E5. Editing renames through login when the name changed and otherwise
     * calls finish2.
     */
    public final void onNextClicked(View view) {
        String updatedName = nameEdit.getText().toString();
        if (!validateInput()) {
            return;
        }
        if (listener != null) {
            if (ResourceConfig.isWeatherServiceEnabled() && checkBox.isChecked()) {
                saveGatewayDetails();
            } else if (!editMode) {
                listener.startPairing(serialNumberEdit.getText().toString().toUpperCase(), secureIdEdit.getText().toString().toUpperCase(),
                        nameEdit.getText().toString(), activationCodeEdit.getText().toString());
            } else {
                if (!updatedName.equals(gateway.getName())) {
                    listener.login(gateway.getSerialNumber(), updatedName);
                } else {
                    listener.finish2();
                }
            }
        }
    }

    /**
     * Returns false in both cases, so the editor's default action, such as moving focus, still
     * happens.
     */
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            sendSerialRequest();
            return false;
        }
        return false;
    }

    public final void onActivationCodeClick(View view) {
        sendSerialRequest();
    }

    /**
     * With the weather flag on, this delegates to the field-by-field variant. Otherwise checks run
     * in a fixed order and stop at the first failure, showing one dialog. In freemium mode the
     * activation code checks replace the name check, so an empty name is not reported on that
     * path.
     */
    public final boolean validateInput() {

        if (ResourceConfig.isWeatherServiceEnabled()) {
            return validateLorneFenInput();
        }

        boolean validInput = false;

        Context activity = getActivity();

        String secureId = secureIdEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String serialNumber = serialNumberEdit.getText().toString();
        String acCode = activationCodeEdit.getText().toString();

        int messageResourceId = -1;

        if (secureId.trim().length() <= 0) {
            messageResourceId = R.string.error_secure_id_empty;
        } else if (CommonUtils.removeWhitespace(secureId).length() != 16) {
            messageResourceId = R.string.error_secure_id_length;
        } else if (serialNumber.trim().length() <= 0) {
            messageResourceId = R.string.error_serial_number_empty;
        } else if (CommonUtils.removeWhitespace(serialNumber).length() != 12) {
            messageResourceId = R.string.error_serial_number_length;
        } else if (!serialNumber.matches("^[0-9A-Fa-f]+$")) {
            messageResourceId = R.string.error_serial_number_format;
        } else if (ResourceConfig.isFreemiumEnabled()) {
            if (acCode.trim().length() <= 0) {
                messageResourceId = R.string.error_activation_code_empty;
            } else if (CommonUtils.removeWhitespace(acCode).length() != getResources().getInteger(R.integer.activationCodeLength)) {
                messageResourceId = R.string.error_activation_code_length;
            } else if (!acCode.matches("^(?!.*(?:o|O))[a-zA-Z1-9]{5}-[a-zA-Z1-9]{5}-[a-zA-Z1-9]{5}-[a-zA-Z1-9]{5}$")) {
                messageResourceId = R.string.error_activation_code_format;
            } else {
                validInput = true;
            }
        } else if (name.trim().length() <= 0) {
            messageResourceId = R.string.error_name_empty;
        } else {
            validInput = true;
        }

        // Stays -1 only when every check passed, so no dialog appears on success.
        if (messageResourceId != -1) {
            MessageDialog.show(activity, activity.getString(messageResourceId));
        }

        return validInput;
    }

    /**
     * Unlike validateInput, every field is checked and marked inline, and valid fields have their
     * error cleared. One generic dialog follows any failure. Without an activity, errors are empty
     * strings and no dialog is shown.
     */
    public final boolean validateLorneFenInput() {
        boolean validInput = true;

        Context activity = getActivity();

        String secureId = secureIdEdit.getText().toString();
        String name = nameEdit.getText().toString();

        if (secureId.trim().length() <= 0) {
            validInput = false;
            secureIdEdit.setError(activity != null ? activity.getString(R.string.error_secure_id_empty) : "");

        } else if (CommonUtils.removeWhitespace(secureId).length() != 16) {
            validInput = false;
            secureIdEdit.setError(activity != null ? activity.getString(R.string.error_secure_id_length) : "");
        } else {
            secureIdEdit.setError(null);
        }

        // &= evaluates the call even when validInput is already false, so the serial field is
        // always marked too.
        validInput &= validateSerialNumber();

        if (ResourceConfig.isFreemiumEnabled()) {
            validInput &= validateActivationCode();
        }

        if (name.trim().length() <= 0) {
            validInput = false;
            nameEdit.setError(activity != null ? activity.getString(R.string.error_name_empty) : "");
        } else {
            nameEdit.setError(null);
        }

        if (!validInput && activity != null) {
            MessageDialog.show(activity, activity.getString(R.string.error_invalid_fields));
        }

        return validInput;
    }

    /**
     * Applies the same serial rules as validateInput but reports them as an inline error. It also
     * gates sendSerialRequest.
     */
    public final boolean validateSerialNumber() {
        boolean validInput = false;

        String serialNumber = serialNumberEdit.getText().toString();
        if (serialNumber.trim().length() <= 0) {
            validInput = false;
            serialNumberEdit.setError(getActivity() != null ? getActivity().getString(R.string.error_serial_number_empty) : "");

        } else if (CommonUtils.removeWhitespace(serialNumber).length() != 12) {
            validInput = false;
            serialNumberEdit.setError(getActivity() != null ? getActivity().getString(R.string.error_serial_number_length) : "");
        } else if (!serialNumber.matches("^[0-9A-Fa-f]+$")) {
            validInput = false;
            serialNumberEdit.setError(getActivity() != null ? getActivity().getString(R.string.error_serial_number_format) : "");
        } else {
            validInput = true;
            serialNumberEdit.setError(null);
        }
        return validInput;
    }

    public final boolean validateActivationCode() {
        boolean validInput = false;
        boolean showError = false;

        // Errors show only while the field is focusable, that is, enabled by
        // setActivationCodeEnabled. A locked field with a bad code returns false silently, while a
        // valid code always clears the error.
        if (activationCodeEdit.isFocusable()) {
            showError = true;
        }

        String acCode = activationCodeEdit.getText().toString();
        if (acCode.trim().length() <= 0) {
            if (showError) {
                activationCodeEdit.setError(getActivity() != null ? getActivity().getString(R.string.error_activation_code_empty) : "");
            }
        } else if (CommonUtils.removeWhitespace(acCode).length() != getResources().getInteger(R.integer.activationCodeLength)) {
            if (showError) {
                activationCodeEdit.setError(getActivity() != null ? getActivity().getString(R.string.error_activation_code_length) : "");
            }
        } else if (!acCode.matches("^(?!.*(?:o|O))[a-zA-Z1-9]{5}-[a-zA-Z1-9]{5}-[a-zA-Z1-9]{5}-[a-zA-Z1-9]{5}$")) {
            // four dash-separated groups of five characters, without the letter O
            if (showError) {
                activationCodeEdit.setError(getActivity() != null ? getActivity().getString(R.string.error_activation_code_format) : "");
            }
        } else {
            validInput = true;
            activationCodeEdit.setError(null);
        }
        return validInput;
    }

    public void setActivationCodeEnabled(boolean enabled) {
        activationCodeEdit.setFocusable(enabled);
        activationCodeEdit.setTextIsSelectable(enabled);
        // Disabling also clears any error, so a locked field shows none.
        if (!enabled) {
            activationCodeEdit.setError(null);
        }
    }

    /**
     * Sends only with a SetupPresenter host, a valid serial and an open gate. The email is the
     * first contact of the cached user, or empty when there is none. The serial goes out as typed,
     * not upper-cased.
     */
    public void sendSerialRequest() {
        if (listener != null && validateSerialNumber() && canSubmit) {
            User user = DeviceCacheManager.getInstance().getUserObject();
            List<Contact> contacts;
            String email = "";
            if (user != null && (contacts = user.getContacts()) != null && contacts.size() > 0) {
                email = contacts.get(0).getContact();
            }

            listener.register(serialNumberEdit.getText().toString(), email);
            canSubmit = false;
        }
    }

    /**
     * A true status fills the code, locks the field and validates it; this clears any error
     * without showing a new one, since the field is now unfocusable. A false status unlocks the
     * field and focuses it for manual entry.
     */
    public void updateState(boolean status, String code) {
        setActivationCodeEnabled(!status);

        if (status) {
            activationCodeEdit.setText(code);
            validateActivationCode();
        } else {
            activationCodeEdit.requestFocus();
        }
    }


    /**
     * Restores serial and secure ID from the host's SERIAL_NUMBER and SID settings. In freemium
     * mode, setting the serial also fires the watcher, and the request is sent at once with the
     * gate reopened.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listener != null && listener.getSettings() != null) {
            serialNumberEdit.setText(listener.getSettings().get("SERIAL_NUMBER"));
            secureIdEdit.setText(listener.getSettings().get("SID"));

            if (ResourceConfig.isFreemiumEnabled()) {
                canSubmit = true;
                sendSerialRequest();
            }
        }

        // Country strings from ResultCache are delivered on the main thread into the country
        // field. The subscription is added to the base class's composite disposable.
        getCompositeDisposable().add(ResultCache.getCache().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCountryLoaded, this::onCountryError));
    }

    public final void onCountryLoaded(final String countryCode) throws Throwable {
        countryEdit.setText(countryCode);
    }

    public final void onCountryError(Throwable error) throws Throwable {
        logger.error("Cannot update country String " + error.getMessage());
    }

    public final void saveGatewayDetails() {

        if (!validateFields()) {
            return;
        }
        StreetAddress streetAddress = new StreetAddress();
        streetAddress.setLine1(userNameEdit.getText().toString());
        streetAddress.setLine2(passwordEdit.getText().toString());

        ServiceLocation serviceLocation = new ServiceLocation();
        serviceLocation.setAddress(streetAddress);

        serviceLocation.setCity(addressEdit.getText().toString());
        // A picked name is stored as its paired entry: with names [A, B] and codes [a, b], B
        // becomes b. Unknown text, or the feature switched off, stores the text as typed.
        if (ResourceConfig.isCountryListFeatureEnabled() && !countryCodes.isEmpty() && countryNames.indexOf(countryEdit.getText().toString()) >= 0) {
            serviceLocation.setCountry(countryCodes.get(countryNames.indexOf(countryEdit.getText().toString())));
        } else {
            serviceLocation.setCountry(countryEdit.getText().toString());
        }
        serviceLocation.setZip(cityEdit.getText().toString());
        // The identifiers are stored upper-cased. The name and activation code travel in the extra
        // fields.
        serviceLocation.setSerialNumber(serialNumberEdit.getText().toString().toUpperCase());
        serviceLocation.setExtra1(secureIdEdit.getText().toString().toUpperCase());
        serviceLocation.setExtra2(nameEdit.getText().toString());
        serviceLocation.setExtra3(activationCodeEdit.getText().toString());

        // A SetupPresenter host attaches the location; otherwise the virtual flow adds the gateway
        // with this address.
        if (listener != null) {
            listener.attachEntity(serviceLocation);
        } else if (ResourceConfig.isLorneFenEnabled()) {
            if (lorneFenPresenter != null) {
                lorneFenPresenter.addGatewayWithAddress(serviceLocation);
            }
        }
    }

    /**
     * Save button handler. It branches like onNextClicked, but also serves the virtual flow
     * through lorneFenPresenter. In edit mode with an unchanged name nothing is sent.
     */
    public void submitGateway() {
        String name = nameEdit.getText().toString();

        if (!validateInput())
            return;

        if (ResourceConfig.isWeatherServiceEnabled() && checkBox.isChecked()) {
            saveGatewayDetails();
        } else {
            // Adding with no SetupPresenter host and the virtual feature off does nothing.
            if (!editMode) {
                if (listener != null) {
                    listener.startPairing(serialNumberEdit.getText().toString().toUpperCase(), secureIdEdit.getText().toString().toUpperCase(),
                            nameEdit.getText().toString(), activationCodeEdit.getText().toString());
                } else if (ResourceConfig.isLorneFenEnabled()) {
                    if (lorneFenPresenter != null) {
                        lorneFenPresenter.addGatewayToUser(serialNumberEdit.getText().toString().toUpperCase(), secureIdEdit.getText().toString().toUpperCase(),
                                nameEdit.getText().toString(), activationCodeEdit.getText().toString());
                    }
                }
            } else {
                // Compares the name with the gateway loaded in updateView; only a changed name is
                // sent through login.
                if (!name.equals(gateway.getName())) {
                    if (listener != null) {
                        listener.login(gateway.getSerialNumber(), name);
                    }
                }
            }
        }
    }

    public final boolean validateFields() {
        String userName = userNameEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String country = countryEdit.getText().toString();
        String city = cityEdit.getText().toString();

        Context activity = getActivity();
        userNameEdit.setError(userName.isEmpty() ? (activity != null ? activity.getString(R.string.error_street_address_empty) : "") : null);
        addressEdit.setError(address.isEmpty() ? (activity != null ? activity.getString(R.string.error_city_empty) : "") : null);
        countryEdit.setError(country.isEmpty() ? (activity != null ? activity.getString(R.string.error_country_empty) : "") : null);
        cityEdit.setError(city.isEmpty() ? (activity != null ? activity.getString(R.string.error_zip_empty) : "") : null);

        if (userName.isEmpty() || address.isEmpty() || country.isEmpty() || city.isEmpty()) {
            MessageDialog.show(getActivity(), activity != null ? activity.getString(R.string.error_address_incomplete) : "");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only a SetupPresenter host whose permissions the inherited mPermissionsHandler reports as
     * granted gets setAutoRetry(false). Otherwise nothing happens.
     */
    public void checkPermissionsAndSync() {
        if (listener != null && mPermissionsHandler.hasPermissions(getActivity())) {
            listener.setAutoRetry(false);
        }
    }

    /**
     * Shows the address the host looked up for the gateway.
     */
    public void showAddress(ServiceLocation location) {
        populateFields(location);
    }

    /**
     * Hides the host's progress indicator once the gateway request is answered.
     */
    public void hideProgress() {
        setProgressVisible(false);
    }

    public void populateFields(ServiceLocation location) {

        addressEdit.setText(location.getCity());
        countryEdit.setText(location.getCountry());
        cityEdit.setText(location.getZip());
        userNameEdit.setText(location.getAddress().getLine1());
    }
}
