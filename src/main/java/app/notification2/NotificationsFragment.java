/*
 * Shows the user's push notifications in a RecyclerView. When SAS notifications are enabled, they
 * load as pages of up to 100 from the server through NotificationsPresenter; otherwise they load
 * all at once from the gateway status tracker. A local broadcast announcing a new notification
 * adds that notification to the top. initView must run first, because it builds the adapter,
 * presenter, views and broadcast manager, which the other methods use without null checks. List
 * changes go through setNotifications, which swaps the adapter's collection, shows either the list
 * or the empty text, and marks notifications read. The paging fields (page, lastPage, loading) and
 * the filter fields set by applyFilters are shared by the scroll listener, the presenter callbacks
 * and the text search.
 */
package app.notification2;

import app.DeviceCacheManager;
import app.database.GatewayManager;
import app.model2.Gateway;
import app.model2.PushNotification;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.ResourceConfig;

import app.notification.NotificationReceiver;

import notification.EndlessScrollListener;

import logging.Logger2;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.notifications.NotificationsActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;
import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NotificationsFragment extends BaseFragment implements NotificationView, app.notification.NotificationListener, NotificationListener {

    public Logger2 logger = Logger2.forClass(NotificationsFragment.class);
    public NotificationManager notificationManager;

    public NotificationReceiver notificationReceiver = null;
    public LocalBroadcastManager localBroadcastManager;

    public NotificationAdapter adapter;
    public NotificationsPresenter presenter;

    public TextView emptyView;

    public RemoveNotificationsDialogFragment removeDialog = null;

    // Load more components
    public int page = 1;
    /**
     * Set to true by showLoading and by a scroll-triggered page request, and cleared only by
     * hideLoading.
     */
    public boolean loading = false;
    public boolean scrollLoading = false;
    /**
     * Becomes true once a server page holds fewer than 100 items; for example, a page of 37 marks
     * the end. Cleared when the list is reloaded or the filters change.
     */
    public boolean lastPage = false;

    public Context context;
    public RecyclerView recyclerView;

    public Dialog loadingDialog;

    /**
     * Stays -1 until applyFilters derives it from filter key 5. It is passed as the type argument
     * to the status tracker's search and last-notification queries.
     */
    public int filterType = -1;

    /**
     * Stays -1 until applyFilters takes the first value of filter key 0. It is sent as the time
     * field of each AlarmFilter.
     */
    public int filterTime = -1;

    public String searchText = "";

    /**
     * The query text for searches beyond the first page; page 1 uses searchText.
     */
    public String lastSearchText = "";

    /**
     * Boxed so it can stay null until applyFilters. It is passed unchanged into the AlarmFilter.
     */
    public Boolean filterState = null;

    public ArrayList<Gateway> gateways = new ArrayList<>();
    public ArrayList<AlarmTypesListResponse> alarmTypes = new ArrayList<>();

    /**
     * Replaced, not filled, by handleAllNotifications. refreshAdapterFromCache copies it before
     * the adapter receives it.
     */
    public List<PushNotification> allNotifications = new ArrayList<>();
    /**
     * Holds the most recent server page. setItems and showNotifications replace its contents, and
     * resetAndReloadList empties it.
     */
    public ArrayList<PushNotification> fetchedNotifications = new ArrayList<>();
    /**
     * A copy of the latest page taken by showCachedNotifications, which appends it after the shown
     * items or shows it alone.
     */
    public ArrayList<PushNotification> cachedNotifications = new ArrayList<>();

    public ArrayList<String> selectedGateways = new ArrayList<>();

    public ArrayList<Integer> priorities = new ArrayList<>();
    public ArrayList<Integer> alertTypes = new ArrayList<>();

    /**
     * The last map passed to applyFilters. Key 5 also supplies the alarm-type flag of each page
     * request.
     */
    public HashMap<Integer, ArrayList<Integer>> filterMap = new HashMap<>();

    public MenuItem clearMenuItem;

    public NotificationsFragment() {
        super("TelmeDexMainFragment");
    }

    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    private void navigateBack() {
        super.onBackPressed();
    }

    public final ArrayList<PushNotification> getAdapterItems() {
        return adapter.getItemList();
    }

    @Override
    public ArrayList<String> getCachedTexts() {
        ArrayList<String> filters = new ArrayList<>();

        DeviceCacheManager.getInstance().getGatewayList().forEach(gateway -> filters.add(gateway.getName()));

        return filters;
    }

    /**
     * Code 0 confirms deleting all notifications, and MODE_FIRST, MODE_SECOND and MODE_THIRD
     * confirm deleting flagged, unflagged or regular ones. Any open removal chooser is dismissed
     * first, so only the confirmation remains. A code that matches no branch does nothing.
     */
    @Override
    public void onItemRemoved(int controllerCode) {
        if (removeDialog != null && removeDialog.isDialogShowing()) {
            removeDialog.dismiss();
        }

        if (controllerCode == 0) {
            new MessageDialog(context, StringIds2.remove_notifications_title, StringIds2.remove_all_notifications_message, StringIds2.dialog_confirm, StringIds2.dialog_cancel, true) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    // onDeleteSuccess is the status tracker's callback, so the list reloads from
                    // the top when the tracker calls it back.
                    GatewayManager.getInstance().getStatusTracker().deleteAllNotifications(this::onDeleteSuccess);

                    return true;
                }

                public final void onDeleteSuccess(Void aVoid) {
                    resetAndReloadList();
                }
            };
        } else if (controllerCode == NotificationConstants.MODE_FIRST) {
            new MessageDialog(context, StringIds2.remove_notifications_title, StringIds2.remove_flagged_notifications_message, StringIds2.dialog_confirm, StringIds2.dialog_cancel, true) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    // true selects the flagged set here, and false selects the unflagged set in
                    // the next branch, matching the messages each dialog shows.
                    GatewayManager.getInstance().getStatusTracker().deleteNotificationsByType(true, this::onDeleteSuccess);

                    return true;
                }

                private void onDeleteSuccess(Void aVoid) {
                    resetAndReloadList();
                }
            };
        } else if (controllerCode == NotificationConstants.MODE_SECOND) {
            new MessageDialog(context, StringIds2.remove_notifications_title, StringIds2.remove_unflagged_notifications_message, StringIds2.dialog_confirm, StringIds2.dialog_cancel, true) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    GatewayManager.getInstance().getStatusTracker().deleteNotificationsByType(false, this::onDeleteSuccess);

                    return true;
                }

                private void onDeleteSuccess(Void aVoid) {
                    resetAndReloadList();
                }
            };
        } else if (controllerCode == NotificationConstants.MODE_THIRD) {
            new MessageDialog(context, StringIds2.remove_notifications_title, StringIds2.remove_regular_notifications_message, StringIds2.dialog_confirm, StringIds2.dialog_cancel, true) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    GatewayManager.getInstance().getStatusTracker().deleteAllRegularNotifications(this::onDeleteSuccess);

                    return true;
                }

                private void onDeleteSuccess(Void aVoid) {
                    resetAndReloadList();
                }
            };
        }
    }

    /**
     * Both lists are emptied before the reload, so results that arrive are not merged with stale
     * entries. Clearing lastPage lets paging continue past a previously reached end.
     */
    public final void resetAndReloadList() {
        fetchedNotifications.clear();
        allNotifications.clear();

        recyclerView.scrollToPosition(0);
        lastPage = false;
        loadAllNotifications();
    }

    /**
     * With SAS notifications, a server page is requested and its results come back through the
     * presenter to setItems or showNotifications. Otherwise the status tracker returns every
     * notification to handleAllNotifications.
     */
    public final void loadAllNotifications() {
        logger.debug("loadAllNotifications: ");
        if (ResourceConfig.isSasNotificationsEnabled()) {
            loadSasNotifications();
        } else {
            GatewayManager.getInstance().getStatusTracker().getAllNotifications(this::handleAllNotifications);
        }
    }

    public final void loadSasNotifications() {
        logger.debug("getSasNotifications: ");
        loadPageFromServer();
    }

    /**
     * With SAS notifications enabled, this shows the last fetched server page. Otherwise it shows
     * the complete list just received.
     */
    public final void handleAllNotifications(List<PushNotification> notifications) {
        allNotifications = notifications;

        if (ResourceConfig.isSasNotificationsEnabled()) {
            showCachedNotifications();
        } else {
            refreshAdapterFromCache();
        }
    }

    /**
     * The spinner appears only for pages after the first; initView already shows one for the first
     * load. Page 1 shows no dialog here, and page 3 does. The AlarmFilter is built from the
     * current filter fields, and the last argument, computed from filter key 5, makes the
     * presenter call showNotifications instead of setItems.
     */
    public final void loadPageFromServer() {
        if (page > 1) {
            showLoading();
        }

        presenter.fetchAlarmNotifications(
                100,
                page,
                new AlarmFilter(
                        filterTime,
                        priorities,
                        DeviceUtils.findIdsByName(selectedGateways),
                        alertTypes,
                        filterState
                ),
                DeviceUtils.startsWithCode(filterMap.get(5))
        );
    }

    /**
     * On page 1 the fetched page replaces the list. On later pages it is appended after the shown
     * items; for example, 100 shown plus a second page of 40 gives 140. The spinner is hidden
     * either way.
     */
    public final void showCachedNotifications() {
        cachedNotifications.clear();
        cachedNotifications.addAll(fetchedNotifications);
        if (page > 1) {
            // Builds a new list instead of adding to the one the adapter returned, then passes it
            // to setNotifications.
            ArrayList<PushNotification> combinedList = new ArrayList<>(getAdapterItems());
            combinedList.addAll(cachedNotifications);

            setNotifications(combinedList);
        } else {
            setNotifications(new ArrayList<>(cachedNotifications));
        }

        adapter.notifyDataSetChanged();
        hideLoading();
    }

    /**
     * Shows the full tracker list as a fresh copy and closes the spinner that initView opened.
     */
    public final void refreshAdapterFromCache() {
        setNotifications(new ArrayList<>(allNotifications));
        hideLoading();
    }

    /**
     * Removes the receiver registered in registerNotificationReceiver. onDestroy calls this.
     */
    public final void unregisterNotificationReceiver() {
        logger.debug("unregisterNotificationReceiver: ");
        localBroadcastManager.unregisterReceiver(notificationReceiver);
    }

    /**
     * Resets paging to page 1, clears the end marker and turns the map into request fields. It
     * requests no data itself; the values take effect on the next page request or search.
     */
    public void applyFilters(HashMap<Integer, ArrayList<Integer>> filterMap) {
        logger.debug("setChosenFilters() --> raw: " + filterMap);

        this.filterMap = filterMap;

        page = 1;
        lastPage = false;

        // Keys: 0 time, 1 priority, 2 gateway, 3 alert type, 4 state, 5 notification type
        filterType = DeviceUtils.getSingleValue(filterMap.get(5));
        filterTime = DeviceUtils.getFirstValue(this.filterMap.get(0));

        // A missing key 2 gives an empty list, so later gateway lookups and queries receive an
        // empty list rather than null.
        selectedGateways = filterMap.get(2) != null ? DeviceUtils.getDeviceNames(this.filterMap.get(2)) : new ArrayList<>();

        priorities = DeviceUtils.invertCodes(DeviceUtils.removeInvalidIds(filterMap.get(1)));
        // Alert-type ids are resolved against alarmTypes, which loadAlarmTypes fills through
        // showCountries. Filters applied before those types arrive resolve against an empty list.
        alertTypes = DeviceUtils.resolveIds(DeviceUtils.removeInvalidIds(filterMap.get(3)), alarmTypes);

        filterState = DeviceUtils.toBoolean(filterMap.get(4));

        logger.debug("setChosenFilters() --> parsed: notificationType: " + filterType + "  time: " + filterTime + "  gateways: " + selectedGateways + "  priorities: " + priorities + "  alertTypes: " + alertTypes + "  state: " + filterState);

        recyclerView.scrollToPosition(0);
    }

    /**
     * Appends search results after the current items. post runs the update on the view's UI
     * thread, whatever thread delivers the results.
     */
    public final void mergeAndUpdate(List<PushNotification> response) {
        final ArrayList<PushNotification> combinedList = new ArrayList<>(getAdapterItems());
        combinedList.addAll(response);

        recyclerView.post(() -> updateAdapter(combinedList));
    }

    public final void updateAdapter(ArrayList<PushNotification> combinedList) {
        setNotifications(combinedList);
    }

    /**
     * Nothing is sent when searchText is empty. Page 1 searches with searchText, and later pages
     * with lastSearchText.
     */
    public final void searchNotificationsByText() {
        if (filterType != NotificationConstants.MODE_FOURTH && !searchText.equals("")) {
            GatewayManager.getInstance().getStatusTracker().getNotificationsInRange(
                    filterType,
                    selectedGateways,
                    "",
                    page == 1 ? searchText : lastSearchText,
                    this::mergeAndUpdate
            );
        }
    }

    /**
     * The dialog cannot be cancelled, so it stays until hideLoading dismisses it.
     */
    public void showLoading() {
        logger.debug("showLoading: ");

        loadingDialog = ProgressDialog2.show(getActivity());
        loadingDialog.setCancelable(false);

        loading = true;
    }

    public void hideLoading() {
        logger.debug("hideLoading: " + loading);

        // Dismissal is skipped while the activity is finishing, but loading is cleared in every
        // case so paging can continue.
        if (loadingDialog != null && loadingDialog.isShowing() && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }

        loading = false;
    }

    public final void initNotification() {
        logger.debug("initNotification: ");
        // Dismiss the pending notification from the status bar
        notificationManager.cancel(2121119);

        loadAllNotifications();
    }

    /**
     * A null result is ignored. The new notification goes to index 0, the top of the list.
     */
    public final void addNewNotification(PushNotification notification) {
        if (notification != null) {
            ArrayList<PushNotification> notifications = new ArrayList<>(adapter.getItemList());
            notifications.add(0, notification);

            setNotifications(notifications);
        }
    }

    /**
     * The recycler view and the empty text always take opposite visibility. Every list update also
     * calls markRead on the status tracker with a null id and true.
     */
    public final void setNotifications(ArrayList<PushNotification> notifications) {
        adapter.setCollection(notifications);

        recyclerView.setVisibility(notifications.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(!notifications.isEmpty() ? View.GONE : View.VISIBLE);

        GatewayManager.getInstance().getStatusTracker().markRead(null, true);
    }

    /**
     * Refreshes gateways from the device cache's current gateway list. The presenter calls this
     * when the gateway list changes.
     */
    @Override
    public void clearItems() {
        gateways.clear();
        gateways.addAll(DeviceCacheManager.getInstance().getGatewayList());
    }

    /**
     * lastPage is read before it is updated, so the first short page is still shown. For example,
     * page 3 with 20 items is displayed and then sets lastPage; once lastPage is true, later
     * results only hide the spinner.
     */
    @Override
    public void setItems(ArrayList<PushNotification> fetchedNotifications, int count) {
        logger.debug("loadAlarmNotificationsList: " + fetchedNotifications + "  count: " + count);

        this.fetchedNotifications.clear();
        this.fetchedNotifications.addAll(fetchedNotifications);

        if (!lastPage) {
            showCachedNotifications();
        } else {
            hideLoading();
        }

        lastPage = fetchedNotifications.size() < 100;
    }

    @Override
    public void setConfirmEnabled(Boolean enable) {

    }

    /**
     * lastPage is updated first here. Filtered results are sorted and replace the list. Alarm-type
     * results replace the list on page 1, or are appended on later pages, then sorted by
     * PushNotification's natural order. Other results go through showCachedNotifications.
     */
    @Override
    public void showNotifications(List<PushNotification> fetchedNotifications, int count, boolean alarmType, boolean filtered) {
        logger.debug("loadAlarmNotificationsList: " + fetchedNotifications + "  only alarm notifications: " + alarmType + "  count: " + count);

        lastPage = fetchedNotifications.size() < 100;

        this.fetchedNotifications.clear();
        this.fetchedNotifications.addAll(fetchedNotifications);

        if (alarmType || filtered) {
            ArrayList<PushNotification> notifications;

            if (filtered) {
                notifications = new ArrayList<>(fetchedNotifications);
                Collections.sort(notifications);

                setNotifications(notifications);
            } else {
                if (page == 1) {
                    notifications = new ArrayList<>(this.fetchedNotifications);
                } else {
                    notifications = new ArrayList<>(getAdapterItems());
                    notifications.addAll(this.fetchedNotifications);
                }

                Collections.sort(notifications);
                setNotifications(notifications);
            }
        } else {
            showCachedNotifications();
        }

        hideLoading();
    }

    /**
     * Appends alarm types, so repeated calls accumulate duplicate entries. applyFilters resolves
     * filter key 3 against this list.
     */
    @Override
    public void showCountries(ArrayList<AlarmTypesListResponse> countries) {
        alarmTypes.addAll(countries);
    }

    /**
     * Replaces the first item with the same notification id and refreshes only that row, passing
     * the response as the payload. With no match, the list stays unchanged.
     */
    @Override
    public void showDetails(PushNotification response) {
        if (getAdapterItems() != null) {
            int i = 0;
            for (PushNotification alarmNotification2 : getAdapterItems()) {
                if (alarmNotification2.getNotificationId().equals(response.getNotificationId())) {
                    adapter.items.set(i, response);
                    adapter.notifyItemChanged(i, response);

                    break;
                }

                i++;
            }
        }
    }

    @Override
    public ArrayList<AlarmTypesListResponse> getCountries() {
        return alarmTypes;
    }

    @Override
    public void onNotification() {
        logger.debug("handleFcmMessage: ");

        // Asks the status tracker for the newest notification matching the current type and
        // gateways; addNewNotification puts it at the top.
        loadNotificationsByFilter();
    }

    /**
     * Creates the receiver once and reuses it, so onDestroy unregisters the same instance that was
     * registered for the "fcmNotification" action.
     */
    public final void registerNotificationReceiver() {
        logger.debug("registerNotificationReceiver: ");

        if (notificationReceiver == null) {
            notificationReceiver = new NotificationReceiver(this);
        }

        localBroadcastManager.registerReceiver(notificationReceiver, new IntentFilter("fcmNotification"));
    }

    public final void loadNotificationsByFilter() {
        GatewayManager.getInstance().getStatusTracker().getLastNotification(filterType, selectedGateways, this::addNewNotification);
    }

    @Override
    public void onDoorbellNotification(String id) {

    }

    @Override
    public void onConfirm(String notificationId, String reaction, int position) {
        logger.debug("sendReactionForNotification: ");

        presenter.sendReaction(notificationId, reaction);
    }

    @Override
    public void showMessage(String message) {
        MessageDialog.show(getActivity(), StringIds2.reaction_message_title, message);
    }

    /**
     * getView must already exist, because the empty text and recycler view are looked up on it.
     * Endless scrolling is attached only when SAS notifications are enabled.
     */
    @Override
    public void initFields() {
        context = getContext();
        adapter = new NotificationAdapter(context);
        presenter = new NotificationsPresenter(context);

        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        emptyView = getView().findViewById(ResourceIds2.notifications_empty_text);

        recyclerView = getView().findViewById(ResourceIds2.notifications_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        if (ResourceConfig.isSasNotificationsEnabled()) {
            recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {

                @Override
                public boolean isLoading() {
                    return NotificationsFragment.this.scrollLoading;
                }

                @Override
                public boolean isLastPage() {
                    return NotificationsFragment.this.loading;
                }

                // Sets loading, then requests the next page while lastPage is false. At the end it
                // runs a text search when filterType is 0 or MODE_FOURTH.
                @Override
                public void loadNextPage() {
                    NotificationsFragment.this.loading = true;

                    if (!NotificationsFragment.this.lastPage) {
                        NotificationsFragment.this.page++;
                        loadPageFromServer();
                    } else {
                        if (NotificationsFragment.this.filterType == 0 || NotificationsFragment.this.filterType == NotificationConstants.MODE_FOURTH) {
                            searchNotificationsByText();
                        }
                    }
                }
            });
        }

        adapter.setListener(this);

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity().getApplicationContext());
    }

    /**
     * initFields must run first, because initPresenter and the first load use the presenter and
     * adapter it creates. The spinner opens before the first load, and handleAllNotifications or
     * the server page result closes it.
     */
    @Override
    public void initView() {
        logger.debug("initView: ");

        initFields();
        initPresenter(NotificationsFragment.this, presenter);
        showLoading();

        initNotification();

        if (ResourceConfig.isSasNotificationsEnabled()) {
            presenter.loadAlarmTypes();
        }

        registerNotificationReceiver();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        clearMenuItem = menu.findItem(ResourceIds2.action_clear);

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(LayoutIds.fragment_notifications, container, false);
    }

    @Override
    public void onDestroy() {
        logger.debug("onDestroy: ");
        unregisterNotificationReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            navigateBack();

            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(ResourceIds2.hidden_menu_item).setVisible(false);

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * When system and news notifications are enabled, this opens the chooser, which reports a tap
     * to onItemRemoved. Otherwise it goes straight to the confirmation for removing regular
     * notifications.
     */
    public void showRemoveNotificationsDialog() {
        logger.debug("openRemoveNotificationsDialog: ");

        if (ResourceConfig.isSystemAndNewsNotificationsEnabled()) {
            removeDialog = RemoveNotificationsDialogFragment.newInstance();

            removeDialog.setCancelable(false);
            removeDialog.setListener(this);
            removeDialog.show(getFragmentManager(), NotificationsActivity.class.getSimpleName());
        } else {
            onItemRemoved(NotificationConstants.MODE_THIRD);
        }
    }

    /**
     * Shows the error text in a dialog whose confirm button finishes the hosting activity.
     */
    @Override
    public void showTitle(String error) {
        new MessageDialog(getActivity(), -1, error, StringIds2.dialog_ok, -1, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                NotificationsFragment.this.getActivity().finish();

                return true;
            }
        };
    }
}
