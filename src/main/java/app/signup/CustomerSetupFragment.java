/*
 * Last, optional sign-up page, shown only when advanced sign-up adds a fourth page. A checkbox
 * turns a name field on or off. onNext requires a name only while the box is ticked. It then
 * stores the field text as the nickname on the host's shared User and asks the host to go home.
 * initView must run initFields first, because the field, the checkbox and the User all come from
 * there.
 */
package app.signup;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.model2.User;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import logging.Logger2;

public class CustomerSetupFragment extends SignUpBaseFragment implements View.OnClickListener {

    public final Logger2 logger = Logger2.forClass(CustomerSetupFragment.class);
    public CheckBox customerCheckBox;
    public User registrationStore;
    public EditText customerNameField;
    public Context context = null;

    public CustomerSetupFragment() {
        super("CustomerSetupFragment");
    }

    public static CustomerSetupFragment newInstance() {
        return new CustomerSetupFragment();
    }


    /**
     * Copies the field text into the User's nickname. registrationStore is set in initFields, so
     * this only works after that has run.
     */
    private void saveCustomerName() {
        registrationStore.setNickname(customerNameField.getText().toString());
    }

    @Override
    public void onNext() {
        // With the box ticked, an empty field shows customerNameRequired and the page stays. With
        // it unticked, the field text is saved as is; because onClick clears the field on untick,
        // that is an empty nickname after an untick.
        if (customerCheckBox.isChecked()) {
            if (customerNameField.getText().toString().isEmpty()) {
                MessageDialog.show(getActivity(), getActivity().getString(StringIds2.customerNameRequired));
            } else {
                saveCustomerName();
                listener.goToHome();
            }
        } else {
            saveCustomerName();
            listener.goToHome();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.customerSetupLayout, container, false);
    }

    @Override
    public void initFields() {
        registrationStore = listener.getStore();

        this.customerNameField = getView().findViewById(ResourceIds2.customerNameEdit);
        this.customerCheckBox = getView().findViewById(ResourceIds2.customerCheckBox);

        this.customerCheckBox.setOnClickListener(this);
    }

    @Override
    public void initView() {
        initFields();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onClick(View view) {

        // A click that leaves the box ticked enables the name field. Every other case disables the
        // field and clears its text, so a name typed and then abandoned is not saved.
        if (view.getId() == customerCheckBox.getId() && customerCheckBox.isChecked()) {
            customerNameField.setEnabled(true);
        } else {
            customerNameField.setEnabled(false);
            customerNameField.getText().clear();
        }
    }
}
