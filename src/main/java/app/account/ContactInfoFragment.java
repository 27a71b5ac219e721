/*
 * Edits the user's address and up to two phone contacts. onResume fetches the account from the
 * listener, and setupViews fills the fields and remembers each original value. onNext checks
 * required fields and phone format. saveContactChanges then compares the normalized inputs with
 * those originals, and only on a difference writes into the listener's editable account and flags
 * a pending save. With the country list feature on, the country is picked from a list:
 * loadCountries builds parallel code and name lists, and text arriving through
 * subscribeToCountries replaces the field content.
 */
package app.account;

import androidx.fragment.app.DialogFragment;

import app.DeviceCacheManager;

import app.gateway.model.ContactType;

import app.model2.Address;
import app.model2.Contact;
import app.model2.Country;
import app.model2.User;

import app.countrypicker.CountryPickerFragment;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.util2.CommonUtils;
import app.util2.ResourceConfig;
import app.util2.ResultCache;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import java.util.ArrayList;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class ContactInfoFragment extends AccountBaseFragment implements View.OnClickListener,
        View.OnFocusChangeListener {
    public final Logger2 logger = Logger2.forClass(ContactInfoFragment.class);
    /**
     * Values shown when the page was last filled from the account; saveContactChanges compares
     * against them to decide whether anything changed, and "" stands for a value the account did
     * not have.
     */
    public String originalCountry = "", originalEmail = "", originalStreet = "", originalPostalCode = "", originalMobile = "", originalHome = "";
    /**
     * Ids of the phone contacts shown in the mobile and home fields, used to update or remove
     * those same contacts on save.
     */
    public String mobileContactId = "", homeContactId = "";
    public User account;
    public ProfilePresenter presenter;

    //  text fields
    public EditText countryField;
    public EditText emailField;
    public EditText streetField;
    public EditText postalCodeField;
    public EditText mobilePhoneField;
    public EditText homePhoneField;

    //  hint labels
    public TextView cityLabel;
    public TextView postalLabel;
    public TextView emailLabel;
    public TextView emptyStateLabel;
    public TextView mobileLabel;
    public TextView homeLabel;
    public Context context;

    public FunctionalList<Country> countries = CollectionFactory.newList();
    /**
     * countryCodes and countryNames are rebuilt together by loadCountries from the same list, so
     * index i in both refers to the same country; the lookups in setupViews and saveContactChanges
     * rely on that alignment.
     */
    public ArrayList<String> countryNames = new ArrayList<>();
    public ArrayList<String> countryCodes = new ArrayList<>();

    public static ContactInfoFragment newInstance() {
        return new ContactInfoFragment();
    }

    /**
     * A missing required field only shows a dialog. A phone format error stops here and leaves the
     * page open. Otherwise the page closes after saving, and setSavePending is raised only when
     * saveContactChanges reports a change.
     */
    @Override
    public void onNext() {
        if (areRequiredFieldsFilled(true)) {
            if (!validatePhones()) {
                return;
            }
            if (saveContactChanges()) {
                listener.setSavePending(true);
            }
            listener.navigateBack();
        } else {
            MessageDialog.show(getActivity(), getString(StringIds2.requiredFieldsError));
        }
    }

    /**
     * @return true if all required fields are filled or no check is requested, false otherwise
     */
    public boolean areRequiredFieldsFilled(boolean showPopup) {
        // With showPopup false no field is checked and the result is always true; otherwise
        // street, postal code, email and country must all be non-empty.
        if (showPopup) {
            return !(streetField.getText().toString().isEmpty() ||
                            postalCodeField.getText().toString().isEmpty() ||
                            emailField.getText().toString().isEmpty() ||
                            countryField.getText().toString().isEmpty()
                    );
        } else {
            return true;
        }
    }

    /**
     * validates phone fields regex
     *
     * @return true if valid else false
     */
    public boolean validatePhones() {
        // Each non-empty number must be a leading + or 00 followed by 8 to 15 digits, and an empty
        // field is accepted. For example, "+491701234567" passes, while "01701234567" fails
        // because it lacks the prefix.
        String mobile = CommonUtils.normalizeSpaces(mobilePhoneField.getText().toString());
        String home = CommonUtils.normalizeSpaces(homePhoneField.getText().toString());
        boolean isValid = true;

        // Both fields are checked even after the first fails, so two dialogs can appear; the red
        // text is reset in onFocusChange.
        if (!mobile.equals("") && !mobile.matches("^((\\+)|(00))[0-9]{8,15}$")) {
            mobilePhoneField.setTextColor(Color.RED);
            isValid = false;
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.invalidPhoneError));
        }

        if (!home.equals("") && !home.matches("^((\\+)|(00))[0-9]{8,15}$")) {
            homePhoneField.setTextColor(Color.RED);
            isValid = false;
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.invalidPhoneError));
        }

        return isValid;
    }

    /**
     * updates countryField depending is enabled feature list
     */
    public void setupCountryField() {
        // With the list feature on, the field takes no focus or keyboard input and a tap opens the
        // picker through onClick; with it off, it is a plain text field with no click listener.
        countryField.setFocusable(!ResourceConfig.isCountryListFeatureEnabled());
        countryField.setInputType(ResourceConfig.isCountryListFeatureEnabled() ? InputType.TYPE_NULL : InputType.TYPE_CLASS_TEXT);
        countryField.setOnClickListener(ResourceConfig.isCountryListFeatureEnabled() ? this : null);
    }

    /**
     * Sets full address values and button state
     */
    public void setupViews() {
        mobilePhoneField.setOnFocusChangeListener(this);
        homePhoneField.setOnFocusChangeListener(this);

        // Countries must be loaded before the address is shown, because the stored country code is
        // translated to its display name through countryCodes and countryNames.
        setupCountryField();
        // populate country list
        if (ResourceConfig.isCountryListFeatureEnabled())
            loadCountries();

        if (!account.getAddresses().isEmpty()) {
            // Only the last address in the list is shown; saveContactChanges appends new
            // addresses, so the newest entry is the one read back here.
            Address address = account.getAddresses().get(account.getAddresses().size() - 1);
            originalStreet = address.getStreet();
            originalCountry = address.getCountry();
            originalEmail = address.getCity();
            originalPostalCode = address.getZip();

            if (ResourceConfig.isCountryListFeatureEnabled()) {
                // A stored code found in countryCodes shows the localized name at the same index;
                // an unknown code is shown as stored, trimmed.
                if (countryCodes.contains(originalCountry)) {
                    int indexOfOriginalCountry = countryCodes.indexOf(originalCountry);
                    countryField.setText(countryNames.get(indexOfOriginalCountry));
                } else {    // if country not in the list
                    countryField.setText(originalCountry.trim());
                }
            } else {
                countryField.setText(originalCountry);
            }

            emailField.setText(originalEmail);
            streetField.setText(originalStreet);
            postalCodeField.setText(originalPostalCode);
        }

        Contact mobileContact = null;
        Contact homeContact = null;

        // determine which has been returned
        CollectionFactory<Contact> phones = new CollectionFactory<>(account.getContacts()).filter(ContactInfoFragment::isPhoneType);
        // Phone-type contacts are assigned by order: the first goes to the mobile field and the
        // second to the home field. With three phones, for example, the third is neither shown nor
        // edited here.
        if (phones.size() == 1) {
            mobileContact = phones.get(0);
        } else if (phones.size() > 1) {
            mobileContact = phones.get(0);
            homeContact = phones.get(1);
        }

        // A missing contact leaves its field, remembered original and id untouched.
        if (mobileContact != null) {
            originalMobile = mobileContact.getContact();
            mobileContactId = mobileContact.getId();
            mobilePhoneField.setText(originalMobile);
        }


        if (homeContact != null) {
            originalHome = homeContact.getContact();
            homeContactId = homeContact.getId();
            homePhoneField.setText(originalHome);
        }


    }

    /**
     * Compares the contact's type string with the PHONE value, so it expects a non-null contact
     * type.
     */
    public static boolean isPhoneType(Contact c) {
        return c.getContactType().equals(ContactType.PHONE.getValue());
    }

    // Updates the local model; returns true if anything changed
    private boolean saveContactChanges() {
        // Get changed values
        String countryCode = "";

        // Country list feature
        if (ResourceConfig.isCountryListFeatureEnabled()) {
            // With the list feature on, the displayed name is mapped back to its code by index.
            // Text not found among the names leaves countryCode "", which differs from any
            // non-empty stored code and so counts as a change.
            if (countryNames.contains(countryField.getText().toString()))
                countryCode = CommonUtils.normalizeSpaces(countryCodes.get(countryNames.indexOf(countryField.getText().toString())));
        } else {
            // With the feature off, whatever the user typed is used as the country code.
            countryCode = CommonUtils.normalizeSpaces(countryField.getText().toString());
        }

        String email = CommonUtils.normalizeSpaces(emailField.getText().toString());
        String street = CommonUtils.normalizeSpaces(streetField.getText().toString());
        String postalCode = CommonUtils.normalizeSpaces(postalCodeField.getText().toString());
        String mobilePhone = CommonUtils.normalizeSpaces(mobilePhoneField.getText().toString());
        String homePhone = CommonUtils.normalizeSpaces(homePhoneField.getText().toString());

        // no change
        if (originalStreet.equals(street) &&
                originalEmail.equals(email) &&
                originalCountry.equals(countryCode) &&
                originalPostalCode.equals(postalCode) &&
                originalMobile.equals(mobilePhone) &&
                originalHome.equals(homePhone)) {
            // Returning false means onNext neither raises the pending-save flag nor touches the
            // editable account.
            logger.verbose("isDataChanged: FALSE");
            return false;
        }

        logger.verbose("isDataChanged: TRUE");
        // update model
        User currentAccount = listener.getAccountForEdit();

        // update address list
        // check if all entries are empty
        if (street.equals("") && email.equals("") && postalCode.equals("") && countryCode.equals("")) {
            // Clearing happens only when street, the email field, postal code and country code are
            // all empty; any other combination appends a new Address built from the current inputs
            // and leaves earlier entries in the list.
            currentAccount.getAddresses().clear();
        } else {
            // update address
            currentAccount.getAddresses().add(new Address(street, email, null, postalCode, countryCode));
        }

        // update contacts
        if (!originalMobile.equals(mobilePhone)) {
            // For each phone field that changed: an emptied field removes the contact by its
            // remembered id, an edited one updates that contact in place, and a newly filled one
            // adds a phone contact labelled "Default".
            if (mobilePhone.isEmpty()) {
                // remove contact with mobileContactId
                removeContactType(mobileContactId, currentAccount);
            } else {
                // find and update existing one
                if (!originalMobile.isEmpty()) {
                    // Matches by mobileContactId; if no contact in the editable account has that
                    // id, nothing is updated.
                    for (Contact contact : currentAccount.getContacts()) {
                        if (contact.getId().equals(mobileContactId)) {
                            contact.setContact(mobilePhone);
                            break;
                        }
                    }
                } else {
                    // add new one to account
                    currentAccount.getContacts().add(new Contact("Default", mobilePhone, false, ContactType.PHONE.getValue()));
                }
            }
        }

        // update contacts
        if (!originalHome.equals(homePhone)) {
            // Same rules as the mobile branch, applied with homeContactId.
            if (homePhone.isEmpty()) {
                // remove contact with homeContactId
                removeContactType(homeContactId, currentAccount);
            } else {
                // find and update existing one
                if (!originalHome.isEmpty()) {
                    for (Contact contact : currentAccount.getContacts()) {
                        if (contact.getId().equals(homeContactId)) {
                            contact.setContact(homePhone);
                            break;
                        }
                    }
                } else {
                    // add new one to account
                    currentAccount.getContacts().add(new Contact("Default", homePhone, false, ContactType.PHONE.getValue()));
                }
            }
        }

        return true;
    }

    /**
     * Removes the first contact whose id equals contactId, ignoring case; no match leaves the list
     * unchanged.
     */
    public void removeContactType(String contactId, User currentAccount) {
        int contactIndex = 0;
        for (Contact contact : currentAccount.getContacts()) {
            if (contact.getId().equalsIgnoreCase(contactId)) {
                // Breaking right after the removal matters: continuing a for-each over a standard
                // Java list that was just modified would throw ConcurrentModificationException.
                currentAccount.getContacts().remove(contactIndex);
                break;
            }
            contactIndex++;
        }
    }

    /**
     * Looks views up through getView(), so this can only run once the layout from onCreateView
     * exists; the presenter is built from the context saved in onAttach.
     */
    @Override
    public void initFields() {
        countryField = getView().findViewById(ResourceIds2.countryField);
        emailField = getView().findViewById(ResourceIds2.emailField);
        streetField = getView().findViewById(ResourceIds2.streetField);
        postalCodeField = getView().findViewById(ResourceIds2.postalCodeField);
        mobilePhoneField = getView().findViewById(ResourceIds2.mobilePhoneField);
        homePhoneField = getView().findViewById(ResourceIds2.homePhoneField);

        cityLabel = getView().findViewById(ResourceIds2.cityLabel);
        postalLabel = getView().findViewById(ResourceIds2.postalLabel);
        emailLabel = getView().findViewById(ResourceIds2.emailLabel);
        emptyStateLabel = getView().findViewById(ResourceIds2.emptyStateLabel);
        mobileLabel = getView().findViewById(ResourceIds2.mobileLabel);
        homeLabel = getView().findViewById(ResourceIds2.homeLabel);

        presenter = new ProfilePresenter(context);
    }

    /**
     * With visible true the four address labels are shown and the two phone labels keep their
     * space without being drawn; with false all six are removed from the layout.
     */
    public void setFieldsVisible(boolean visible) {
        cityLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        postalLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        emailLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyStateLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        mobileLabel.setVisibility(visible ? View.INVISIBLE : View.GONE);
        homeLabel.setVisibility(visible ? View.INVISIBLE : View.GONE);
    }

    @Override
    public void initView() {
        initFields();
    }

    /**
     * Each value emitted by ResultCache's cache is delivered on the main thread and written into
     * countryField, and errors are only logged; the subscription is held in the fragment's
     * composite disposable.
     */
    public void subscribeToCountries() {
        getCompositeDisposable().add(ResultCache.getCache().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setCountryText,
                        this::logCountryError));
    }

    public void setCountryText(String result) throws Throwable {
        countryField.setText(result);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for initFields, which builds the presenter from it.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Only the country field has this fragment as its click listener, and only while the list
        // feature is on.
        if (v.getId() == ResourceIds2.countryField) {
            showCountryPicker();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_contact_info, container, false);
    }

    /**
     * implementation from @OnFocusChangeListener
     * reset the color for the edit text fields
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Restores the default text color when a phone field gains focus, undoing the red set by
        // validatePhones; losing focus changes nothing.
        if (v.getId() == ResourceIds2.mobilePhoneField) {
            if (hasFocus) {
                mobilePhoneField.setTextColor(getResources().getColor(ColorIds.defaultTextColor));
            }
        } else if (v.getId() == ResourceIds2.homePhoneField) {
            if (hasFocus) {
                homePhoneField.setTextColor(getResources().getColor(ColorIds.defaultTextColor));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the account and refills every field on each resume, so the remembered originals
        // match the latest account before any edit.
        account = listener.getAccount();
        setFieldsVisible(true);
        setupViews();
        subscribeToCountries();
    }

    public void logCountryError(Throwable throwable) throws Throwable {
        logger.error("Cannot update country String " + throwable.getMessage());
    }

    public void showCountryPicker() {
        // Shows the picker with the localized names; nothing is shown if the fragment has no
        // fragment manager.
        DialogFragment countryPicker = CountryPickerFragment.newInstance(countryNames);
        if (getFragmentManager() != null) {
            countryPicker.show(getFragmentManager().beginTransaction(), "");
        }
    }

    public void loadCountries() {
        // Clears and refills from the device cache's user zones on each call, so repeated calls do
        // not pile up entries. The code list holds each zone's name and the display list its
        // localized text.
        countries.clear();
        countries.addAll(DeviceCacheManager.getInstance().getUserZones());
        countryCodes = new ArrayList<>(countries.map(Country::getName));
        countryNames = new ArrayList<>(countries.map(CommonUtils::getLocalizedText));
    }
}
