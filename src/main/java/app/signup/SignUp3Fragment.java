/*
 * Third sign-up page: it collects street, city, zip, country and optional phone and mobile
 * numbers. On each onResume it sets how the country field behaves, fills the field with
 * Switzerland's localized name when the cached zone list has it, and subscribes to ResultCache so
 * a country delivered there lands in the field on the main thread. onNext requires the four
 * address fields and checks any phone numbers given. It then rebuilds the User's addresses and
 * contacts and goes either to the next page or home, depending on whether advanced sign-up is on.
 */
package app.signup;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.DeviceCacheManager;

import app.gateway.model.ContactType;

import app.model2.Address;
import app.model2.Contact;
import app.model2.Country;
import app.model2.User;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.telnovel.smarthome.presentation.widgets.RectanglePageIndicator;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

import java.util.ArrayList;

import collections.CollectionFactory;

import app.util2.ResourceConfig;
import app.util2.CommonUtils;
import app.util2.ResultCache;

import sortablelist.FunctionalList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.countrypicker.CountryPickerFragment;

public class SignUp3Fragment extends SignUpBaseFragment implements View.OnClickListener {

    public final Logger2 logger = Logger2.forClass(SignUp3Fragment.class);

    public Context context;
    public TextView streetLabel;
    public TextView cityLabel;
    public TextView zipLabel;
    public TextView countryLoadingLabel;
    public TextView phoneLabel;
    public TextView mobileLabel;
    public EditText streetField;
    public EditText cityField;
    public EditText zipField;
    public EditText countryField;
    public EditText phoneField;
    public User registrationStore;
    public EditText mobileField;
    public RectanglePageIndicator pageIndicator;
    /**
     * countries and countryNames are index-aligned: countryNames.get(i) is the localized name of
     * countries.get(i). preselectCountry relies on this.
     */
    public FunctionalList<Country> countries = CollectionFactory.emptyList();
    public ArrayList<String> countryNames = new ArrayList<>();

    public SignUp3Fragment() {
        super("SignUp3Fragment");
    }

    public static SignUp3Fragment newInstance() {
        return new SignUp3Fragment();
    }

    private void showCountryPicker() {

        DialogFragment countryPicker = CountryPickerFragment.newInstance(this.countryNames);

        if (getFragmentManager() != null) {

            countryPicker.show(getFragmentManager().beginTransaction(), "");
        }
    }

    private void configureCountryField() {
        // With the country list feature on, the field takes no focus or keyboard input and a tap
        // opens the picker. With it off, the field is plain text and has no click listener.
        this.countryField.setFocusable(!ResourceConfig.isCountryListFeatureEnabled());
        this.countryField.setInputType(!ResourceConfig.isCountryListFeatureEnabled() ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
        this.countryField.setOnClickListener(ResourceConfig.isCountryListFeatureEnabled() ? this : null);
    }

    private void loadCountries() {
        this.countries.clear();
        // The list is cleared first so repeated onResume calls do not append the zones twice.
        // countryNames is rebuilt from the new list to keep the indices aligned.
        this.countries.addAll(DeviceCacheManager.getInstance().getUserZones());
        this.countryNames = new ArrayList<>(this.countries.map(CommonUtils::getLocalizedText));
    }

    private void subscribeToCountryUpdates() {
        getCompositeDisposable().add(ResultCache.getCache().observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setCountryText, this::logCountryError));
    }

    private void setLoadingState(boolean isLoading) {
        this.streetLabel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        this.cityLabel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        this.zipLabel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        this.countryLoadingLabel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // While loading, the four address labels are visible and the phone and mobile labels are
        // invisible but still take space. When not loading, all six are GONE.
        this.phoneLabel.setVisibility(isLoading ? View.INVISIBLE : View.GONE);
        this.mobileLabel.setVisibility(isLoading ? View.INVISIBLE : View.GONE);
    }

    public void preselectCountry() {

        this.loadCountries();

        String country = "";
        // The name match is exact here but case-insensitive in indexOfCountry. For example, if
        // "Switzerland" sits at index 3, the field gets countryNames.get(3). With no match the
        // field is set to an empty string, which replaces any earlier text.
        if (countries.anyMatch(SignUp3Fragment::isSwitzerland)) {
            int index = indexOfCountry("Switzerland");
            if (index != -1) {
                country = countryNames.get(index);
            }
        }

        this.countryField.setText(country);
    }

    public static boolean isSwitzerland(Country country) {
        return country.getName().equals("Switzerland");
    }

    /**
     * Runs a linear search over countries by case-insensitive name and returns -1 when the name is
     * absent, which preselectCountry guards against.
     */
    public final int indexOfCountry(String fragment) {

        for (int i = 0; i < countries.size(); i++) {

            if (countries.get(i).getName().equalsIgnoreCase(fragment)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void onNext() {
        // A missing address field shows one generic dialog, while phone problems are reported
        // inside validatePhones. Nothing is saved unless both checks pass.
        if (areRequiredFieldsFilled(true)) {
            if (validatePhones()) {
                saveAddressAndContacts();

                // The pager adapter has a fourth page, CustomerSetupFragment, only under this same
                // flag, so the flow either moves on to it or ends here at home.
                if (ResourceConfig.isAdvancedSignUpEnabled()) {

                    this.listener.goToNext();
                } else {
                    listener.goToHome();
                }
            }
        } else {
            MessageDialog.show(getActivity(), getString(StringIds2.addressFieldsRequired));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.signUp3Layout, container, false);
    }

    @Override
    public void initFields() {
        registrationStore = listener.getStore();
        countryField = getView().findViewById(ResourceIds2.countryEdit);
        cityField = getView().findViewById(ResourceIds2.cityEdit);
        streetField = getView().findViewById(ResourceIds2.streetEdit);
        zipField = getView().findViewById(ResourceIds2.zipEdit);
        phoneField = getView().findViewById(ResourceIds2.phoneEdit);
        mobileField = getView().findViewById(ResourceIds2.mobileEdit);

        streetLabel = getView().findViewById(ResourceIds2.streetLabel);
        cityLabel = getView().findViewById(ResourceIds2.cityLabel);
        zipLabel = getView().findViewById(ResourceIds2.zipLabel);
        countryLoadingLabel = getView().findViewById(ResourceIds2.countryLabel);
        phoneLabel = getView().findViewById(ResourceIds2.phoneLabel);
        mobileLabel = getView().findViewById(ResourceIds2.mobileLabel);
    }

    @Override
    public void initView() {
        initFields();
        registrationStore = listener.getStore();
        setLoadingState(true);

        if (getActivity() != null && pageIndicator != null) {
            pageIndicator = getActivity().findViewById(ResourceIds2.pageIndicator);
            pageIndicator.setButtonText(StringIds2.signUp3ButtonText);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void saveAddressAndContacts() {
        // Both lists are cleared first, so pressing Next again replaces the entries instead of
        // duplicating them.
        registrationStore.getAddresses().clear();
        registrationStore.getContacts().clear();
        String street = streetField.getText().toString();
        String city = cityField.getText().toString();
        String zip = zipField.getText().toString();
        String country = countryField.getText().toString();
        // An address is added when any checked field has text. onNext has already required a
        // non-empty country, so on that path an address is always added.
        if (!TextUtils.isEmpty(country) || !TextUtils.isEmpty(city)
                || !TextUtils.isEmpty(zip) || !TextUtils.isEmpty(country)) {
            registrationStore.getAddresses().add(new Address(street, city, null, zip, country));
        }

        String phone = CommonUtils.normalizeSpaces(phoneField.getText().toString());
        String mobile = CommonUtils.normalizeSpaces(mobileField.getText().toString());

        // The email contact always comes first. It uses the user name, which SignUp1Fragment set
        // to the email, and is the only contact created with true.
        registrationStore.getContacts().add(new Contact("Default", registrationStore.getUserName(), true, ContactType.EMAIL.getValue()));

        // Phone and mobile are optional and both stored with the PHONE type. A value that is empty
        // after normalizeSpaces adds nothing.
        if (!phone.equals(""))
            registrationStore.getContacts().add(new Contact("Default", phone, false, ContactType.PHONE.getValue()));
        if (!mobile.equals(""))
            registrationStore.getContacts().add(new Contact("Default", mobile, false, ContactType.PHONE.getValue()));

        // Only an empty preferred language is replaced with the defaultLanguage string; any
        // existing value is kept.
        if (registrationStore.getPreferredLanguage().equals(""))
            registrationStore.setPreferredLanguage(getString(StringIds2.defaultLanguage));
    }


    private boolean areRequiredFieldsFilled(boolean fromNext) {
        // With fromNext false the check is skipped and the result is true. With true, all four
        // fields must be non-empty.
        return !fromNext || !(this.streetField.getText().toString().isEmpty() ||
                this.zipField.getText().toString().isEmpty() ||
                this.cityField.getText().toString().isEmpty() ||
                this.countryField.getText().toString().isEmpty());
    }

    private boolean validatePhones() {
        String phone = CommonUtils.normalizeSpaces(phoneField.getText().toString());
        String mobile = CommonUtils.normalizeSpaces(mobileField.getText().toString());

        // A number must start with "+" or "00" and continue with 8 to 15 digits and nothing else.
        // For example, "+41791234567" (11 digits after "+") passes, while "0791234567" fails the
        // prefix. An empty number is taken as omitted and passes.
        if (!phone.equals("") && !phone.matches("^((\\+)|(00))[0-9]{8,15}$")){
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.invalidPhoneNumber));
            return false;
        }

        if (!mobile.equals("") && !mobile.matches("^((\\+)|(00))[0-9]{8,15}$")){
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.invalidPhoneNumber));
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds2.countryEdit) {
            showCountryPicker();
        }
    }

    /**
     * Receives each value from ResultCache; observeOn delivers it on the main thread, where the
     * view may be updated.
     */
    private void setCountryText(String code) throws Throwable {
        countryField.setText(code);
    }

    private void logCountryError(Throwable throwable) throws Throwable {
        logger.error("Cannot update country String " + throwable.getMessage());

    }

    @Override
    public void onResume() {
        super.onResume();
        // This order matters: the field is configured, then preselected, then subscribed, so any
        // value ResultCache delivers afterwards replaces the preselected country. All three steps
        // repeat on every resume.
        configureCountryField();
        preselectCountry();
        subscribeToCountryUpdates();
    }
}
