/*
 * Shows the personal details of the external user, which the host listener supplies through
 * getAccountInfo. initView finds the text views, fetches the details and sets the action bar
 * title, then showUserInfo copies the details' fields into the views. When the host returns null,
 * the views keep whatever their layout gives them.
 */
package app.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import com.smarthome.stratus.rest.entity.response.PersonalDetails;

import logging.Logger2;

public class CustomerUserInfoFragment extends InteractionFragment {
    public FragmentInteractionListener host;
    public TextView nameView;
    public TextView emailView;
    public TextView phoneView;
    public TextView addressView;
    public TextView zipView;
    public PersonalDetails user;
    public Logger2 logger = null;

    public CustomerUserInfoFragment() {
        super("CustomerUserInfoFragment");
    }

    public static CustomerUserInfoFragment newInstance() {
        return new CustomerUserInfoFragment();
    }

    /**
     * The name view shows first and last name joined by a single space. Each other view takes one
     * field from the details as it is.
     */
    public final void showUserInfo() {
        if (user != null) {
            nameView.setText(user.getFirstName() + " " + user.getLastName());
            emailView.setText(user.getEmailAddress());
            phoneView.setText(user.getCellularPhoneNumber());
            addressView.setText(user.getFullAddress());
            zipView.setText(user.getDateOfBirth());
        }
    }

    @Override
    public void initFields() {
        nameView = getView().findViewById(ResourceIds2.nameViewId);
        emailView = getView().findViewById(ResourceIds2.emailViewId);
        phoneView = getView().findViewById(ResourceIds2.phoneViewId);
        addressView = getView().findViewById(ResourceIds2.addressViewId);
        zipView = getView().findViewById(ResourceIds2.zipViewId);
    }

    /**
     * The text views must be found first, because showUserInfo writes into them at the end of this
     * method.
     */
    @Override
    public void initView() {
        initFields();
        logger = Logger2.forClass(CustomerUserInfoFragment.class);
        host = getListener();
        user = host.getAccountInfo();
        setActionBarTitle(getString(StringIds2.userInfoTitle));
        showUserInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.customerUserInfo, container, false);
    }
}
