/*
 * Screen for adding a secondary user. It inflates its layout and an options menu, reads a name
 * from a text field, and hands the name to an AddUserPresenter once the field is not empty.
 * initView must run after the view exists, because initFields finds the text field through getView
 * and builds the presenter before initPresenter links the two. The presenter answers through the
 * AddUserView methods: showMessage carries an error text, and closeScreen closes the screen after
 * a success.
 */
package app.users;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.mvp.multiUserSettings.ManageUsersActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

public class AddUserFragment extends BaseFragment2 implements AddUserView {

    public AddUserPresenter presenter;
    public EditText nameInput;
    public Context context = null;

    public AddUserFragment() {
        super("AddUserFragment");
    }

    public static AddUserFragment newInstance() {
        return new AddUserFragment();
    }

    public final void initContent() {

	}

    @Override
    public void updateTitle() {
        this.setTitle("Add secondary user");
    }

    @Override
    public boolean isSingleInstance() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    	// Sets the menu item at position 1, whatever it is, by the same tablet rule as the submit
    	// item.
    	updateMenuItem(menu.getItem(1));
    }

    /**
     * Hides the item on tablet layouts and shows it otherwise, so this action appears only in the
     * phone layout's menu.
     */
    public final void updateMenuItem(MenuItem item) {
		if(SmartHomeApplication.isTabletLayout()) {
    		item.setVisible(false);
    	}
		else {
			item.setVisible(true);
		}
	}
	
	public final void hideItem(MenuItem item) {
		item.setVisible(false);
	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu must be inflated first, or findItem cannot return the submit and hidden items.
        inflater.inflate(StringIds.addUserMenu, menu);
        updateMenuItem(menu.findItem(ResourceIds2.actionSubmit));
        hideItem(menu.findItem(ResourceIds2.actionHidden));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds2.actionSubmit) {
            submit();
            return true;
		} else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.fragmentAddUser, container, false);
    }

    private void submit() {
        // An empty name stops here with an error dialog, so the presenter is never called with
        // empty text.
        if (validateName()) {
            presenter.addSecondaryUser(nameInput.getText().toString());
        }
    }

    @Override
    public void showMessage(String errorMessage) {
        // When the fragment is not visible, the message is dropped.
        if (isVisible()) {
            new MessageDialog(getActivity(),
                    StringIds2.messageDialogTitle, errorMessage,
                    StringIds2.dialogPositiveButton, StringIds2.dialogNegativeButton, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {

                    return true;
                }
            };
        }
    }

	public final boolean validateName() {
        // TextUtils.isEmpty is true for null or zero-length text, so a name made only of spaces
        // still passes.
        if(TextUtils.isEmpty(nameInput.getText())) {
            MessageDialog.show(getActivity(), getActivity().getString(StringIds2.emptyUserNameError));
            return false;
        }
        return true;
    }

	@Override
	public void initFields() {
		context = getContext();
        presenter = new AddUserPresenter(context);
        nameInput = getView().findViewById(ResourceIds2.userNameInput);
	}

    @Override
	public void initView() {
		initFields();
        initPresenter(this, presenter);
        initContent();
	}

    @Override
    public void closeScreen() {
        // Leaves the screen the same way the back key does; the list under it is asked for again.
        if (getActivity() instanceof ManageUsersActivity) ((ManageUsersActivity) getActivity()).loadUsers();
        getActivity().onBackPressed();
    }


}
