/*
 * Screen listing users in a one-column RecyclerView under a SwipeRefreshLayout, with an add-user
 * menu action. Requests go through the host activity: each action checks that it is a
 * ManageUsersActivity and calls into it, and does nothing otherwise. initView must run once the
 * view exists, because initFields finds the list, the refresh layout and the toolbar through
 * getView. It also creates the adapter that setupRecyclerView then wires up. Results come back
 * through showUsers, which fills the adapter and stops the refresh spinner.
 */
package app.users;

import app.model2.MultipleAccountsUser;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.multiUserSettings.ManageUsersActivity;

import java.util.List;

public class ManageUsersFragment extends BaseFragment2 implements BaseListAdapter.OnItemClickListener<MultipleAccountsUser>,
        SwipeRefreshLayout.OnRefreshListener,
        BaseListAdapter.OnSettingsClickListener {

    public Context context = null;
    public Toolbar toolbar;
    public UserAdapter adapter;
    /**
     * Kept from onCreateOptionsMenu; it stays null until the menu has been created.
     */
    public MenuItem menuItem;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public ManageUsersFragment() {
        super("ManageUsersFragment");
    }

    public static ManageUsersFragment newInstance() {
        return new ManageUsersFragment();
    }

    @Override
    public void updateTitle() {
        this.setTitle(getResources().getString(StringIds2.manageUsersTitle));
    }

    @Override
    public boolean isSingleInstance() {
        return false;
    }

    private void showMenuItem(MenuItem addUserItem) {
        addUserItem.setVisible(true);
    }

	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(StringIds.manageUsersMenu, menu);
        menuItem = menu.findItem(ResourceIds2.actionAddUser);
        // The add-user item is made visible on every layout, unlike the submit item on the
        // add-user screen, which is hidden on tablets.
        showMenuItem(menu.findItem(ResourceIds2.actionAddUser));
	    super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    if (item.getItemId() == ResourceIds2.actionAddUser) {
		    onAddUserSelected();
		    return true;
	    } else {
		    return super.onOptionsItemSelected(item);
	    }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // Needed so that onCreateOptionsMenu is called for this fragment.
	    setHasOptionsMenu(true);
	    return inflater.inflate(LayoutIds.fragmentManageUsers, container, false);
    }

    @Override
    public void onItemClick(MultipleAccountsUser item) {

    }

    @Override
    public void onRefresh() {
        // A swipe on the list ends up in the same activity call as the first load in initView.
        loadUsers();
    }

    /**
     * Shows the received list of users and stops the refresh indicator
     */
    public void showUsers(List<MultipleAccountsUser> mAccounts) {
        adapter.setCollection(mAccounts);
        // Clears the spinner that a swipe refresh turned on.
        refreshLayout.setRefreshing(false);
    }

    public final void setupRecyclerView() {
        // A GridLayoutManager with span count 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        adapter.setOnItemClickListener(this);
        adapter.setSettingsClickListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
    }

    private void onAddUserSelected() {
        // Adding a user is handed to the activity's requestOtp call.
        if (getActivity() instanceof ManageUsersActivity) {
        	((ManageUsersActivity) getActivity()).requestOtp();
        }
    }

    @Override
    public void onSettingsClickListener(Object model, View view) {
        // A null model is ignored. Otherwise the model is cast to MultipleAccountsUser and its
        // session id goes to sendOtpToUser, so a model of any other type throws
        // ClassCastException.
        if ((getActivity() instanceof ManageUsersActivity) && (model != null)) {
            ((ManageUsersActivity) getActivity()).sendOtpToUser(((MultipleAccountsUser) model).getSessionId());
        }
    }

    public final void loadUsers() {
        // Hands the work to the activity's confirmUserDeletion method; outside a
        // ManageUsersActivity nothing is requested.
        if (getActivity() instanceof ManageUsersActivity) {
            ((ManageUsersActivity) getActivity()).confirmUserDeletion();
        }
    }

    @Override
    public void initFields() {
        context = getContext();
        recyclerView = getView().findViewById(ResourceIds2.usersRecyclerView);
        refreshLayout = getView().findViewById(ResourceIds2.usersRefreshLayout);
        toolbar = getView().findViewById(ResourceIds2.toolbar);

        adapter = new UserAdapter(context);
    }


    @Override
    public void initView() {
        initFields();
        setupRecyclerView();
        loadUsers();
    }

}
