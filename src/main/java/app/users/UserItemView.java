/*
 * Builds one list row for a MultipleAccountsUser from its own inflated layout, then fills its text
 * and icon views from whichever account the item carries. bind chooses one of four paths: the
 * logged-in user with device details, the secondary account, the master account, or a
 * not-available placeholder. The two account paths follow the same steps: first name, then
 * username, then contact overrides.
 */
package app.users;

import app.res.LayoutIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.gateway.model.ContactType;

import app.model2.Contact;
import app.model2.MultipleAccountsUser;
import app.model2.User;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telnovel.smarthome.presentation.framework.Initializable;

import java.util.Observable;
import java.util.Observer;

import logging.Logger2;

public class UserItemView extends LinearLayout implements Initializable, Observer {
    public Logger2 logger = Logger2.forClass(UserItemView.class);

    public ImageView avatarView;
    public TextView nameView;
    public TextView emailView;
    public TextView surnameView;
    public TextView phoneView;
    public TextView statusView;
    public TextView valueView;
    public TextView labelView;
    public ImageView iconView;

    public UserItemView(Context context) {
        super(context);

        // Inflation and view lookup happen in the constructor, so the views exist before bind is
        // called.
        initFields();
    }

    public static UserItemView create(Context context) {
        UserItemView view = new UserItemView(context);
        // onFinishInflate is called directly here, after the constructor has already found the
        // views.
        view.onFinishInflate();

        return view;
    }

    public void bind(MultipleAccountsUser user) {
        // The logged-in user comes first, then the secondary account, then the master account. For
        // example, with no logged-in user, no secondary account and a master account set,
        // bindSecondAccount runs. Only these first three paths set the status text; the logged-in
        // path hides status and phone and shows the device value and label instead.
        if (user.getLoggedInUser() == null) {
            if (user.getSecondaryAccount() != null) {
                bindFirstAccount(user);
            } else if (user.getMasterAccount() != null) {
                bindSecondAccount(user);
            } else {
                // When neither account is present, the name fields show the not-available string.
                nameView.setText(getContext().getString(StringIds2.stringIdNotAvailable));
                surnameView.setText(getContext().getString(StringIds2.stringIdNotAvailable));
                emailView.setText(getContext().getString(StringIds2.stringIdNotAvailable));
                phoneView.setText("");
                logger.error("bind: SecondAccountID is null");
            }

            // An unverified user shows a fixed English text instead of a string resource.
            statusView.setText(user.isVerified() ? getContext().getString(StringIds2.stringIdVerified)
                    : "waiting for verification");
            statusView.setTextColor(user.isVerified() ? ContextCompat.getColor(getContext(), ColorIds.colorVerified)
                    : ContextCompat.getColor(getContext(), ColorIds.colorPending));
        } else {
            statusView.setVisibility(View.INVISIBLE);
            phoneView.setVisibility(View.INVISIBLE);
            statusView.setEnabled(false);
            phoneView.setEnabled(false);
            valueView.setVisibility(View.VISIBLE);
            labelView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(getResources().getDrawable(DrawableIds.settingsIcon, getContext().getTheme()));
            // The settings icon is hidden on the user's own row (isMe) and shown on all others.
            iconView.setVisibility(user.isMe() ? View.INVISIBLE : View.VISIBLE);
            bindAccount(user.getLoggedInUser(), user.getDeviceType(), user.getDeviceModel(), user.isMe());
        }
    }

    /**
     * name and surname are replaced by the not-available string when null, so the null checks in
     * the setText calls below always take the non-null side. type and model are appended as given,
     * so a null one becomes "null" through string concatenation.
     */
    private void bindAccount(User account, String type, String model, boolean me) {
        String name = account.getFirstName();

        if (name == null)
            name = getContext().getString(StringIds2.stringIdNotAvailable);

        String surname = account.getUserName();

        if (surname == null) {
            surname = getContext().getString(StringIds2.stringIdNotAvailable);
        }

        // On the user's own row, the me string is added in parentheses after the first name.
        nameView.setText(name + (me ? (" (" + getResources().getString(StringIds2.stringIdMe) + ")") : ""));
        surnameView.setText(name == null ? getContext().getString(StringIds2.stringIdNotAvailable) : name);
        // On this path emailView shows the username, not an email contact.
        emailView.setText(surname == null ? getContext().getString(StringIds2.stringIdNotAvailable) : surname);

        valueView.setText(getContext().getString(StringIds2.stringIdDeviceTypeLabel) + " " + type);
        labelView.setText(getContext().getString(StringIds2.stringIdDeviceModelLabel) + " " + model);
    }

    private void bindSecondAccount(MultipleAccountsUser account) {
        String name = account.getMasterAccount().getFirstName();

        if (name == null)
            name = getContext().getString(StringIds2.stringIdNotAvailable);

        // surname is not defaulted here, so the null check on emailView below is what supplies
        // not-available.
        String surname = account.getMasterAccount().getUserName();

        nameView.setText(name);
        surnameView.setText(name == null ? getContext().getString(StringIds2.stringIdNotAvailable) : name);
        emailView.setText(surname != null ? surname : getContext().getString(StringIds2.stringIdNotAvailable));

        // With no contacts, phoneView stays empty.
        phoneView.setText("");
        if (account.getMasterAccount().getContacts() == null ||
                account.getMasterAccount().getContacts().isEmpty())
            return;

        // Contacts are applied in order, so later ones win: with two phone contacts, the second
        // one is shown. An email contact replaces the username in emailView, and other types are
        // ignored. getContactType() must not be null, because equals is called on it.
        for (Contact contact : account.getMasterAccount().getContacts()) {
            if (contact.getContactType().equals(ContactType.PHONE.getValue()))
                phoneView.setText(contact.getContact());
            else if (contact.getContactType().equals(ContactType.EMAIL.getValue())) {
                emailView.setText(contact.getContact());
            }
        }
    }

    /**
     * Same steps as bindSecondAccount, but reading from getSecondaryAccount().
     */
    private void bindFirstAccount(MultipleAccountsUser account) {
        String name = account.getSecondaryAccount().getFirstName();

        if (name == null)
            name = getContext().getString(StringIds2.stringIdNotAvailable);

        String surname = account.getSecondaryAccount().getUserName();

        nameView.setText(name);
        surnameView.setText(name == null ? getContext().getString(StringIds2.stringIdNotAvailable) : name);
        emailView.setText(surname != null ? surname : getContext().getString(StringIds2.stringIdNotAvailable));

        // With no contacts, phoneView stays empty.
        phoneView.setText("");
        if (account.getSecondaryAccount().getContacts() == null ||
                account.getSecondaryAccount().getContacts().isEmpty())
            return;

        for (Contact contact : account.getSecondaryAccount().getContacts()) {
            if (contact.getContactType().equals(ContactType.PHONE.getValue()))
                phoneView.setText(contact.getContact());
            else if (contact.getContactType().equals(ContactType.EMAIL.getValue())) {
                emailView.setText(contact.getContact());
            }
        }
    }

    @Override
    public void initFields() {
        // Inflates the layout with this row as root, so the views found below are its children.
        inflate(getContext(), LayoutIds.userItemView, this);

        avatarView = findViewById(ResourceIds2.avatarId);
        nameView = findViewById(ResourceIds2.nameId);
        emailView = findViewById(ResourceIds2.emailId);
        surnameView = findViewById(ResourceIds2.surnameId);
        phoneView = findViewById(ResourceIds2.phoneId);
        statusView = findViewById(ResourceIds2.statusId);
        valueView = findViewById(ResourceIds2.valueId);
        labelView = findViewById(ResourceIds2.labelId);
        iconView = findViewById(ResourceIds2.iconId);
    }

    /**
     * The Observer callback is empty, so notifications change nothing.
     */
    @Override
    public void update(Observable o, Object arg) {

    }

    /**
     * Only the icon takes the settings listener; taps anywhere else on the row go to the row's own
     * click listener.
     */
    public void setSettingsClickListener(OnClickListener l) {
        iconView.setOnClickListener(l);
    }
}
