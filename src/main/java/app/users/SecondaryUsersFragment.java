/*
 * Shows a list of linked account users for a host ManageUsersActivity and sends the user's actions
 * back to it. The isParent argument sets the mode: it chooses the title, whether the add menu item
 * is visible, and whether openUsersForMode asks the host to load users or to start adding one.
 * initView reads the arguments, looks up the views, wires the UserAdapter and its click callbacks,
 * then requests data. The host later pushes results in through showUsers and the show feedback
 * methods. Tapping an unverified user opens a six-digit code dialog, and the settings icon opens a
 * delete or resend choice that ends in calls on the host.
 */
package app.users;

import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.R;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.model2.MultipleAccountsUser;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.multiUserSettings.ManageUsersActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ListDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class SecondaryUsersFragment extends BaseFragment2 implements BaseListAdapter.OnItemClickListener<MultipleAccountsUser>,
        SwipeRefreshLayout.OnRefreshListener, BaseListAdapter.OnSettingsClickListener {

    /**
     * Kept in a field so showFailure can reuse the last edit dialog; it stays null until
     * showEditDialog runs.
     */
    public InputDialog inputDialog;
    public RecyclerView userList;
    /**
     * Set in onAttach and set again in initFields from getContext().
     */
    public Context context = null;
    public UserAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public Toolbar toolbar;
    public MenuItem addMenuItem;
    public MenuItem hideMenuItem;
    public TextView emptyView;
    /**
     * Boxed Boolean that defaults to false. readArguments replaces it, and it is unboxed in
     * updateTitle, updateAddItemVisibility and openUsersForMode.
     */
    public Boolean isParent = false;

    public SecondaryUsersFragment() {
        super("SecondaryUsersFragment");
    }

    /**
     * Stores the mode under the "parent" key, which is the same key readArguments reads back.
     */
    public static SecondaryUsersFragment newInstance(boolean isParent) {
        SecondaryUsersFragment fr = new SecondaryUsersFragment();
        Bundle args = new Bundle();
        args.putBoolean("parent", isParent);
        fr.setArguments(args);

        return fr;
    }

    /**
     * With no arguments, or no "parent" key, isParent stays false. The value is stored with
     * putBoolean and read back through getSerializable with a cast to Boolean.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null)
            return;

        if (args.containsKey("parent")) {
            isParent = (Boolean) args.getSerializable("parent");
        }
    }

    /**
     * The order matters. Arguments come first so isParent is set before openUsersForMode picks a
     * mode, and initFields runs before setupRecyclerView because it creates the adapter and views
     * that get wired. Views are found through getView(), so this must run after onCreateView has
     * returned a layout.
     */
    @Override
    public void initView() {
        readArguments();
        initFields();
        setupRecyclerView();
        openUsersForMode();
    }

    private void setupRecyclerView() {
        // A grid with a span count of 1 lays the items out in a single column.
        userList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        userList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setSettingsClickListener(this);
        // Registering this fragment for both adapter callbacks sends row taps to onItemClick and
        // settings-icon taps to onSettingsClickListener.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initFields() {
        context = getContext();
        userList = getView().findViewById(ResourceIds2.userListId);
        refreshLayout = getView().findViewById(ResourceIds2.refreshLayoutId);
        toolbar = getView().findViewById(ResourceIds2.toolbarId);
        emptyView = getView().findViewById(ResourceIds2.emptyViewId);
        // A new adapter is made on each call, so setupRecyclerView must follow to attach it.
        adapter = new UserAdapter(context);
    }

    /**
     * Always returns false and hides the soft keyboard each time it is asked.
     */
    @Override
    public boolean isSingleInstance() {
        hideKeyboard();
        return false;
    }

    private void hideKeyboard() {
        // Needs context to be set and an activity to be attached, because the window token comes
        // from the activity's decor view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void updateTitle() {
        // When isParent is true the title is "Secondary users"; when false it is "Parent users".
        if (isParent) {
            setTitle("Secondary users");
        } else {
            setTitle("Parent users");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is not invoked, so the add item would never
        // appear.
        setHasOptionsMenu(true);

        return inflater.inflate(LayoutIds.secondaryUsersFragment, container, false);
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner and redraws the current rows; no new data is requested from the
        // host.
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(MultipleAccountsUser secondUser) {
        // Tapping a verified user does nothing. Only unverified users get the code-entry dialog,
        // keyed by the user's id.
        if (!secondUser.isVerified()) {
            showEditDialog(secondUser.getId());
        }
    }

    @Override
    public void onSettingsClickListener(Object item, View view) {
        // Delete is always item 0, and resend is added as item 1 only for unverified users. For a
        // verified user the list has one entry, so position 1 never arrives.
        List<ListDialog.ListItem> data = new ArrayList<>();
        data.add(new ListDialog.ListItem(context.getString(StringIds2.stringIdDeleteOption)));
        if (!((MultipleAccountsUser) item).isVerified())
            data.add(new ListDialog.ListItem(context.getString(StringIds2.stringIdResendOption)));

        new ListDialog<ListDialog.ListItem>(context, data) {

            @Override
            public void onPositiveClick(int whichPressed) {

            }

            @Override
            public void onItemClick(DialogInterface dialog, int position) {
                // If the fragment is detached or hosted by another activity, the choice is
                // dropped, because both actions go through ManageUsersActivity.
                if (SecondaryUsersFragment.this.getActivity() == null
                        || !(SecondaryUsersFragment.this.getActivity() instanceof ManageUsersActivity))
                    return;

                if (position == 0) {
                    // Delete goes through a confirmation dialog first, while resend calls the host
                    // directly.
                    askDeleteUser(SecondaryUsersFragment.this, ((MultipleAccountsUser) item).getId());
                } else if (position == 1) {
                    ((ManageUsersActivity) SecondaryUsersFragment.this.getActivity())
                            .resendOtp(((MultipleAccountsUser) item).getId());
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.secondaryUsersMenu, menu);

        addMenuItem = menu.findItem(ResourceIds2.addMenuItemId);
        hideMenuItem = menu.findItem(ResourceIds2.hideMenuItemId);

        MenuItem addItem = menu.findItem(ResourceIds2.addMenuItemId);
        updateAddItemVisibility(addItem);

        MenuItem hideItem = menu.findItem(ResourceIds2.hideMenuItemId);
        // The hide item is always made invisible, whatever the mode.
        hideItem(hideItem);

        super.onCreateOptionsMenu(menu, inflater);
    }

    private void updateAddItemVisibility(MenuItem item) {
        // The add item is visible only in the isParent mode.
        item.setVisible(isParent);
    }

    private void hideItem(MenuItem item) {
        item.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the add item is handled here; every other id falls through to the superclass.
        if (id == ResourceIds2.addMenuItemId) {
            openAddUser();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void openAddUser() {
        AddUserFragment addUserFragment = AddUserFragment.newInstance();
        showFragment(addUserFragment, "AddUserFragment");
    }

    /**
     * Replaces whatever is in the shared container and puts the transaction on the back stack
     * under name, so Back returns to this list.
     */
    private void showFragment(Fragment fragment, String name) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(ResourceIds2.fragmentContainerId, fragment);
        transaction.addToBackStack(name);
        transaction.commit();
    }

    public void showUsers(List<MultipleAccountsUser> users) {
        // A null or empty list shows the empty view. The list is still passed to the adapter as
        // given, even when it is null.
        if (users == null || users.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        adapter.setCollection(users);
    }

    public void showGenericError() {
        MessageDialog.show(getActivity(), StringIds2.stringIdErrorTitle,
                context.getString(StringIds2.stringIdGenericErrorMessage));
    }

    public void showNotAllowedDialog() {
        MessageDialog msgDialog = new MessageDialog(getActivity(),
                StringIds2.stringIdNotAllowedTitle, getString(StringIds2.stringIdNotAllowedMessage),
                StringIds2.stringIdOk, StringIds2.stringIdCancel, false) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };

        // After the dialog is built, the list for the current mode is requested again.
        openUsersForMode();
    }

    /**
     * The input is limited to six digits and masked as a numeric password, and the user id is
     * passed to the dialog. The dialog is kept in inputDialog so showFailure can switch it to an
     * error state.
     */
    public void showEditDialog(String id) {
        inputDialog = new InputDialog(getActivity(), StringIds2.stringIdEditDialogTitle, StringIds2.stringIdEditDialogTitle,
                StringIds2.stringIdCancel, null, id) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog, String text) {
                return false;
            }
        };

        inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputDialog.setCharacterLimit(6);
        inputDialog.showDialog();
    }

    private void openSecondaryUsers() {
        if (getActivity() instanceof ManageUsersActivity)
            ((ManageUsersActivity) getActivity()).loadUsers();
    }

    /**
     * Both branches act only when the host is ManageUsersActivity; with any other host, or none,
     * nothing happens. When isParent is true the host loads users; when false it starts adding
     * one.
     */
    public final void openUsersForMode() {
        if (isParent) {
            openSecondaryUsers();
        } else {
            openParentUsers();
        }
    }

    private void openParentUsers() {
        if (getActivity() instanceof ManageUsersActivity)
            ((ManageUsersActivity) getActivity()).startAddUser();
    }

    public void showUnavailableDialog() {
        MessageDialog msgDialog = new MessageDialog(getActivity(),
                StringIds2.stringIdUnavailableTitle, getString(StringIds2.stringIdUnavailableMessage),
                StringIds2.stringIdOk, StringIds2.stringIdCancel, false) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };

        // As in showNotAllowedDialog, the list is requested again after the dialog is built.
        openUsersForMode();
    }

    /** The link is deleted: said, and the list asked for again. */
    public void showDeleted() {
        MessageDialog.show(getActivity(), getString(R.string.secondary_user_deleted));
        openUsersForMode();
    }

    /** The code is right and the user verified: said, and the list asked for again. */
    public void showVerified() {
        MessageDialog.show(getActivity(), getString(R.string.secondary_user_verified));
        openUsersForMode();
    }

    /**
     * Unlike showDeleted and showVerified, this does not reload the list afterwards.
     */
    public void showOtpSent() {
        MessageDialog.show(getActivity(), getString(R.string.secondary_user_code_sent));
    }

    public void showRemoveWarning() {
        MessageDialog.show(getActivity(), StringIds2.stringIdRemoveWarningTitle,
                context.getString(StringIds2.stringIdRemoveWarningMessage));
    }

    /**
     * Does nothing unless showEditDialog has already run. Otherwise the last edit dialog gets an
     * error title and message, its spinner stops, its cancel button shows, and it reopens if it
     * was closed. The throwable is not used.
     */
    public void showFailure(Throwable throwable) {
        if (inputDialog != null) {
            inputDialog.showCancelButton(true);
            inputDialog.setDialogTitle(getString(StringIds2.stringIdErrorTitle));
            inputDialog.setDialogDescription(getString(StringIds2.stringIdVerifyErrorMessage));
            inputDialog.setmProgressBar(false);

            if (!inputDialog.isShowing())
                inputDialog.showDialog();
        }
    }

    public void showErrorMessage(Throwable t) {
        MessageDialog msgDialog = new MessageDialog(getActivity(),
                StringIds2.stringIdErrorTitle, getString(StringIds2.stringIdErrorMessage),
                StringIds2.stringIdOk, StringIds2.stringIdCancel, false) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    /**
     * Static entry point used from the settings-list callback; it only forwards to
     * showDeleteDialog on the given fragment.
     */
    public static void askDeleteUser(SecondaryUsersFragment frag, String userId) {
        frag.showDeleteDialog(userId);
    }

    /**
     * On confirm, the host activity is cast to ManageUsersActivity and asked to delete the user
     * whose id was captured here.
     */
    public final void showDeleteDialog(String userId) {
        String msg = getString(StringIds2.stringIdDeleteUserMessage);

        MessageDialog msgDialog = new MessageDialog(getActivity(),
                StringIds2.stringIdDeleteUserTitle, msg,
                StringIds2.stringIdDeleteButton, StringIds2.stringIdDeleteCancelButton, true) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                ((ManageUsersActivity) SecondaryUsersFragment.this.getActivity()).deleteSecondaryUser(userId);

                return true;
            }
        };
    }
}
