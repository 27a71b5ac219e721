package com.telnovel.smarthome.presentation.mvp.navigation;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.mvp.account.AccountSettingsActivity;
import com.telnovel.smarthome.presentation.mvp.accountLinking.ManageAssistantsActivity;
import com.telnovel.smarthome.presentation.mvp.applicationSettings.ApplicationSettingsActivity;
import com.telnovel.smarthome.presentation.mvp.customerOptions.CustomerOptionsActivity;
import com.telnovel.smarthome.presentation.mvp.deviceHistory.deviceHistoryFullView.DeviceHistoryChartFullViewActivity;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;
import com.telnovel.smarthome.presentation.mvp.linkedProfilesManagement.LinkedProfilesManagementActivity;
import com.telnovel.smarthome.presentation.mvp.lorneFen.CreateLorneFenActivity;
import com.telnovel.smarthome.presentation.mvp.multiUserSettings.ManageUsersActivity;
import com.telnovel.smarthome.presentation.mvp.notifications.NotificationsActivity;
import com.telnovel.smarthome.presentation.mvp.telmeDex.TelmeDexActivity;
import com.telnovel.smarthome.presentation.mvp.userAdvancedOptions.PrivacySettingsActivity;
import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.dalraLia.DalraLiaActivity;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;
import com.telnovel.smarthome.presentation.widgets.ObloDrawerLayout;
import com.telnovel.smarthome.presentation.widgets.ObloTabLayout;
import com.telnovel.smarthome.presentation.widgets.SwipeableViewPager;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.List;

import app.core.ResultCallback;
import app.DeviceCacheManager;
import app.devicefilter.FilterItem;
import app.gateway.view.GatewayExpandableAdapter;
import app.model2.Gateway;
import app.model2.ZoneMember;
import app.presenter2.BaseGatewayActivity;
import app.presenter2.BasePresenter;
import app.model2.User;
import app.res.LayoutIds;
import app.res.R;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ResourceConfig;
import gateway2.ControllersView;
import gateway2.GatewayPresenter;
import gateway2.TabPagerAdapter;
import logging.Logger2;
import smarthome.filter.ui.FilterHost;
import smarthome.filter.ui.FilterListener;

/**
 * The main screen: the tabs of TabPagerAdapter (dashboard, controllers, devices, rules, home
 * setup) in a pager, and the user's gateways in a side drawer, listed by GatewayPresenter. The
 * filter state (filter, zone, device) is kept here for the tab fragments, which reach it through
 * FilterListener and FilterHost.
 */
public class NavigationActivity extends BaseGatewayActivity implements ControllersView, FilterListener, FilterHost,
        BaseFragment2.ViewContract, ResultCallback {

    /**
     * Told when the screen's content must be loaded again (after a gateway sync, on refresh).
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Child option types of a gateway row (GatewayOptionView.bindOption, GatewayExpandableAdapter
     * lists): the firmware update screen, the gateway's status history (device history lists
     * only), the connection to a gateway that is online but not activated (connected), its
     * settings, the gateway edited on the setup's first page, and its removal (every list; admin
     * mode, owner or support).
     */
    public static final int OPTION_FIRMWARE = 0;
    public static final int OPTION_HISTORY = 2;
    public static final int OPTION_CONNECT = 3;
    public static final int OPTION_SETTINGS = 4;
    public static final int OPTION_EDIT = 6;
    public static final int OPTION_REMOVE = 8;

    public final Logger2 logger = Logger2.forClass(NavigationActivity.class);

    public Toolbar toolbar;
    public ObloDrawerLayout drawer;
    public ObloTabLayout tabLayout;
    public SwipeableViewPager pager;
    public ExpandableListView gatewayList;
    public View progressView;

    public TabPagerAdapter pagerAdapter;
    public GatewayExpandableAdapter gatewayAdapter;
    public GatewayPresenter gatewayPresenter;

    public FilterItem filter;
    public ZoneMember selectedZone;
    public ZoneMember selectedDevice;

    /**
     * Set by the tab fragment that shows now (setNavigationListener) and by the rule list
     * (setRefreshListener); both are told on every refresh.
     */
    public RefreshListener navigationListener;
    public RefreshListener refreshListener;

    @Override
    public void initFields() {
        setContentView(LayoutIds.activity_navigation);
        toolbar = findViewById(ResourceIds2.toolbar);
        drawer = findViewById(ResourceIds2.navigation_drawer);
        tabLayout = findViewById(ResourceIds2.navigation_tabs);
        pager = findViewById(ResourceIds2.navigation_pager);
        gatewayList = findViewById(ResourceIds2.navigation_gateway_list);
        progressView = findViewById(ResourceIds2.navigation_progress);
    }

    @Override
    public void initContent() {
        initFields();
        setSupportActionBar(toolbar);

        pagerAdapter = new TabPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        // every tab stays alive, so its child fragments and filters survive a tab change
        pager.setOffscreenPageLimit(TabPagerAdapter.TAB_COUNT);
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTabSelected(position);
            }
        });

        gatewayAdapter = new GatewayExpandableAdapter(this);
        gatewayAdapter.initGroups();
        gatewayList.setAdapter(gatewayAdapter);
        gatewayList.setOnGroupClickListener((parent, view, groupPosition, id) -> onGatewayClicked(groupPosition));
        gatewayList.setOnChildClickListener((parent, view, groupPosition, childPosition, id) ->
                onGatewayOptionClicked(groupPosition, childPosition));

        gatewayPresenter = new GatewayPresenter(this);
        attachPresenter(this, gatewayPresenter);
        gatewayPresenter.loadGateways();
    }

    // ---- tabs ----

    /**
     * The tab fragment at the position, or null before the pager has created it.
     */
    public BaseFragment2 getTab(int position) {
        return pagerAdapter != null ? pagerAdapter.getFragment(position) : null;
    }

    public BaseFragment2 getCurrentTab() {
        return pager != null ? getTab(pager.getCurrentItem()) : null;
    }

    public final void onTabSelected(int position) {
        logger.debug("onTabSelected: " + position);
        BaseFragment2 tab = getTab(position);
        // the pager's setMenuVisibility builds the toolbar again only for a tab with a menu of its own
        invalidateOptionsMenu();
        if (tab != null) {
            tab.updateTitle();
            // what the tab offers may have changed while it was in the background (the connection, the sync)
            tab.refresh();
        }
    }

    /**
     * The position of the tab shown now; compared with the TabPagerAdapter tab constants.
     */
    @Override
    public int getSelectedCount() {
        return pager != null ? pager.getCurrentItem() : -1;
    }

    /**
     * Back from the first screen of a tab: returns to the first tab.
     */
    public void navigateBack(boolean smoothScroll) {
        if (pager != null && pager.getCurrentItem() != 0) {
            pager.setSmoothScroll(smoothScroll);
            pager.setCurrentItem(0);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        BaseFragment2 tab = getCurrentTab();
        if (tab != null && tab.handleBackPressed()) {
            tab.updateTitle();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation_menu, menu);
        menu.findItem(R.id.nav_menu_messages).setVisible(ResourceConfig.isTelmeDexEnabled());
        return super.onCreateOptionsMenu(menu);
    }

    /** The account's screens, from the toolbar menu. */
    public final boolean onAccountItemSelected(int id) {
        if (id == R.id.nav_menu_notifications) {
            startActivity(new Intent(this, NotificationsActivity.class));
        } else if (id == R.id.nav_menu_messages) {
            startActivity(new Intent(this, TelmeDexActivity.class));
        } else if (id == R.id.nav_menu_account) {
            startActivity(new Intent(this, AccountSettingsActivity.class));
        } else if (id == R.id.nav_menu_privacy) {
            startActivity(new Intent(this, PrivacySettingsActivity.class));
        } else if (id == R.id.nav_menu_customer) {
            // the stored customer id is checked first; CustomerOptionsActivity opens on the answer
            User user = DeviceCacheManager.getInstance().getUserObject();
            gatewayPresenter.validateExternalUserId(user.getExternalPassword(), user.getExternalUsername());
        } else if (id == R.id.nav_menu_secondary_users || id == R.id.nav_menu_parent_users) {
            startActivity(new Intent(this, ManageUsersActivity.class).putExtra("startFragment", "SecondaryUsersFragment")
                    .putExtra("parent", id == R.id.nav_menu_secondary_users));
        } else if (id == R.id.nav_menu_assistants) {
            startActivity(new Intent(this, ManageAssistantsActivity.class));
        } else if (id == R.id.nav_menu_app_settings) {
            startActivity(new Intent(this, ApplicationSettingsActivity.class));
        } else if (id == R.id.nav_menu_logout) {
            onLogoutUser();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (onAccountItemSelected(item.getItemId())) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            BaseFragment2 tab = getCurrentTab();
            if (tab != null && tab.handleBackPressed()) {
                tab.updateTitle();
            } else if (drawer != null) {
                drawer.openDrawer(GravityCompat.START);
            }
            return true;
        }
        // handed here only to the fragments whose menus show: FragmentActivity would hand it on to
        // the child fragments of the tabs not shown too (the Dashboard's favourites toggle on any item)
        onShownItemSelected(getSupportFragmentManager().getFragments(), item);
        return true;
    }

    /** As androidx.fragment 1.3.6 dispatches a toolbar item, but only to fragments whose menus show. */
    private static boolean onShownItemSelected(List<Fragment> fragments, MenuItem item) {
        for (Fragment f : fragments) {
            if (!f.isHidden() && f.isMenuVisible() && (f.hasOptionsMenu() && f.onOptionsItemSelected(item)
                    || onShownItemSelected(f.getChildFragmentManager().getFragments(), item))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragmentTitle(int index, String title) {
        // only the tab in front sets the screen title
        if (index == getSelectedCount()) {
            setActivityTitle(title);
        }
    }

    @Override
    public void setActivityTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    // ---- refresh ----

    @Override
    public void setNavigationListener(RefreshListener listener) {
        navigationListener = listener;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void refresh() {
        if (navigationListener != null) {
            navigationListener.onRefresh();
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        BaseFragment2 tab = getCurrentTab();
        if (tab != null) {
            tab.refresh();
        }
    }

    /** A zone or device chosen before the sync (the empty home's "All zones") does not survive it. */
    @Override
    public void onSyncFinished() {
        selectedZone = null;
        selectedDevice = null;
        refresh();
    }

    /**
     * The other screens finish when the gateway is lost, suspended or being updated, which returns
     * the user here; the main screen stays, so that the gateway can be picked again in its drawer.
     */
    @Override
    public void finishAfterDelay() {
        logger.debug("finishAfterDelay: the main screen stays");
    }

    /**
     * Leaves every selection: the filter, zone and device are cleared, the drawer closes and the
     * first tab shows.
     */
    @Override
    public void resetNavigationState() {
        filter = null;
        selectedZone = null;
        selectedDevice = null;
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        if (pager != null) {
            pager.setCurrentItem(0);
        }
    }

    /**
     * The admin mode changed: the gateway options that depend on it are listed again.
     */
    @Override
    public void setPinEntryEnabled(boolean enabled) {
        if (gatewayAdapter != null) {
            gatewayAdapter.notifyDataSetChanged();
        }
        refresh();
    }

    /**
     * Subscribes the user's notification topics again.
     */
    public void subscribeNotifications() {
        if (gatewayPresenter != null) {
            gatewayPresenter.loadUserTopics();
        }
    }

    public void handleError(Throwable throwable) {
        logger.error("handleError: ", throwable);
        String message = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
        new MessageDialog(this, StringIds2.errorTitle, message, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    /** The application's gateway manager (the connection state of the active gateway). */
    public com.telnovel.smarthome.presentation.GatewayManager getGatewayManager() {
        return SmartHomeApplication.getInstance().gatewayManager;
    }

    // ---- ResultCallback (a request started from this screen, e.g. saving the favorites) ----

    /** The request went through: the shown content is loaded again. */
    @Override
    public void onResult(boolean result) {
        refresh();
    }

    @Override
    public void onError(Throwable throwable) {
        handleError(throwable);
    }

    // ---- FilterListener / FilterHost ----

    @Override
    public void setFilter(FilterItem filter) {
        this.filter = filter;
    }

    @Override
    public FilterItem getFilter() {
        return filter;
    }

    @Override
    public ZoneMember getSelectedZone() {
        return selectedZone;
    }

    @Override
    public ZoneMember getSelectedDevice() {
        return selectedDevice;
    }

    @Override
    public void refreshFilter() {
        BaseFragment2 tab = getCurrentTab();
        if (tab != null) {
            tab.refresh();
        }
    }

    @Override
    public void selectItem(ZoneMember zone, boolean clearState) {
        selectedZone = zone;
    }

    @Override
    public void toggleItem(ZoneMember device) {
        selectedDevice = device;
    }

    /**
     * Off while a tab shows a detail list: the drawer then stays closed and home goes back.
     */
    @Override
    public void setSearchEnabled(boolean enabled) {
        if (drawer != null) {
            drawer.setDrawerLockMode(enabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        setProgressVisible(loading);
    }

    @Override
    public ActionBar getFilterController() {
        return getSupportActionBar();
    }

    // ---- gateway drawer ----

    /**
     * A tap on another gateway makes it the active one; a tap on the active gateway opens its
     * options. The fixed groups after the gateways: the footer adds a gateway, the home group
     * creates a virtual one (when the cloud allows it, setEditMode), the gateway group lists the
     * gateway's linked third-party profiles.
     */
    public final boolean onGatewayClicked(int groupPosition) {
        if (groupPosition >= gatewayAdapter.gateways.size()) {
            Gateway group = gatewayAdapter.getGroup(groupPosition);
            if (group == gatewayAdapter.footerGroup) {
                startActivity(new Intent(this, HomeSetupActivity.class).putExtra("page", 0));
            } else if (group == gatewayAdapter.homeGroup) {
                gatewayPresenter.loadLorneFenAvailability();
            } else {
                startActivity(new Intent(this, LinkedProfilesManagementActivity.class));
            }
            return true;
        }
        Gateway gateway = gatewayAdapter.getGroup(groupPosition);
        Gateway active = getActiveGateway();
        // the active gateway's connection was lost (it went offline): the tap connects it again; another home shown
        // offline (GatewayItemView disables its row) is not picked while a home is active, which stays
        boolean shownOffline = gateway.getGatewayState().getPrimaryState() != app.gateway.model.OnlineState.ONLINE
                && gateway.getGatewayState().getSecondaryState() != app.gateway.model.OnlineState.ONLINE || gateway.getReplacementInProgress();
        if (active != null && (gateway.getSerialNumber() != null && gateway.getSerialNumber().equals(active.getSerialNumber())
                ? app.gateway2.GatewayController.getInstance().isConnected() : shownOffline)) {
            return false;
        }
        gatewayPresenter.relayGateway(gateway);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public final boolean onGatewayOptionClicked(int groupPosition, int childPosition) {
        Gateway gateway = gatewayAdapter.getGroup(groupPosition);
        int[] types = GatewayExpandableAdapter.childTypesFor(gateway);
        if (childPosition >= types.length) {
            return false;
        }
        if (types[childPosition] == OPTION_FIRMWARE) {
            Intent intent = new Intent(this, DalraLiaActivity.class);
            intent.putExtra("gwFirmwareUpdated", gateway.getFirmwareUpgrade().getAvailable().booleanValue())
                    .putExtra("countOfNodes", gatewayPresenter.countEnabledDevices(false));
            startActivity(intent);
        } else if (types[childPosition] == OPTION_HISTORY) {
            startActivity(new Intent(this, DeviceHistoryChartFullViewActivity.class).putExtra("serviceName", gateway.getSerialNumber()));
        } else if (types[childPosition] == OPTION_CONNECT) {
            gatewayPresenter.relayGateway(gateway);
        } else if (types[childPosition] == OPTION_SETTINGS) {
            gatewayPresenter.loadGatewaySubscription(gateway);
        } else if (types[childPosition] == OPTION_EDIT) {
            startActivity(new Intent(this, HomeSetupActivity.class).putExtra("page", 0)
                    .putExtra("obloGateway", gateway).putExtra("editGW", true));
        } else if (types[childPosition] == OPTION_REMOVE) {
            gatewayPresenter.loadSubscriptionThenDelete(gateway, true);
        } else {
            return false;
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public Gateway getActiveGateway() {
        return SmartHomeApplication.getInstance().getActiveGateway();
    }

    // ---- ControllersView (GatewayPresenter) ----

    @Override
    public void showControllers(List<Gateway> controllers) {
        gatewayAdapter.setGateways(gatewayPresenter.sortGateways(controllers));
        setProgressVisible(false);
    }

    @Override
    public void refreshList() {
        gatewayAdapter.notifyDataSetChanged();
    }

    /** The user's gateways changed (told from whichever thread changed them). */
    @Override
    public void resetView() {
        runOnUiThread(gatewayAdapter::notifyDataSetChanged);
    }

    @Override
    public void showCancelled() {
        gatewayPresenter.loadGateways();
    }

    @Override
    public void showControllerAdded(Gateway newController) {
        gatewayPresenter.loadGateways();
    }

    @Override
    public void showControllerRemoved(Gateway gateway) {
        gatewayPresenter.loadGateways();
    }

    @Override
    public void showNoConnection() {
        gatewayAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDeleteVisible(boolean isVisible) {
        gatewayAdapter.notifyDataSetChanged();
    }

    /** The answer to the home group's check: virtual gateways can be created now. */
    @Override
    public void setEditMode(boolean isVisible) {
        progressView.post(() -> setProgressVisible(false));
        if (isVisible) {
            startActivity(new Intent(this, CreateLorneFenActivity.class));
        }
    }

    @Override
    public void showControllerInfo(Gateway gateway) {
        gatewayAdapter.notifyDataSetChanged();
    }

    @Override
    public void openControllerSettings(Gateway gateway) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * The answer to a logout: the logout use case has already cleared the session (cache, database,
     * MQTT); on success the last gateway is forgotten and the login screen opens.
     */
    @Override
    public void setButtonsState(Boolean loggedOut, Boolean fullLogout) {
        setProgressVisible(false);
        if (Boolean.TRUE.equals(loggedOut)) {
            tracker.clearLastConnectedGwIp();
            tracker.clearLastConnectedGwSn();
            openLogin();
        }
    }

    @Override
    public void setLoadingVisible(Boolean loggedOut) {
        setButtonsState(loggedOut, true);
    }

    public final void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("userDeletedResponse", false);
        intent.putExtra("userSignOutByOther", getGatewayManager().signedOutByOther);
        getGatewayManager().signedOutByOther = false;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (progressView != null) {
            progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoading() {
        setProgressVisible(true);
    }

    @Override
    public void hideLoading() {
        setProgressVisible(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        setProgressVisible(refreshing);
    }

    @Override
    public void dismiss() {
        setProgressVisible(false);
    }

    @Override
    public void hideDialog() {
        setProgressVisible(false);
    }

    /** The stored customer id was refused (GatewayPresenter.validateExternalUserId). */
    @Override
    public void showEmptyState() {
        setProgressVisible(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            tabLayout.enableTabs();
        } else {
            tabLayout.disableTabs();
        }
    }

    @Override
    public void clearSelection() {
        resetNavigationState();
    }

    @Override
    public void showMessage(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showError(String message) {
        showMessage(message);
    }

    @Override
    public void showTitle(String title) {
        showMessage(title);
    }

    @Override
    public void showNameAndId(String title, String id) {
        showMessage(title + " " + id);
    }

    @Override
    public void showRetry() {
        gatewayPresenter.loadGateways();
    }

    @Override
    public void showSuccess() {
        gatewayPresenter.loadGateways();
    }

    @Override
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    @Override
    public void close() {
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void finishView() {
        finish();
    }

    /** The answer to the customer id check: the customer portal opens with its options or its setup. */
    public void setExternalUserValid(boolean valid) {
        setProgressVisible(false);
        startActivity(new Intent(this, CustomerOptionsActivity.class).putExtra("status", valid));
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseFragment2 tab = getCurrentTab();
        if (tab != null) {
            tab.updateTitle();
        }
    }
}
