/*
 * Lists the app's stored push notifications in a RecyclerView, newest first, with filters for
 * push, news, system, alarm or all. At start it saves the launching FCM extras as a notification,
 * fires the content intent of each active status-bar entry without text lines, clears the tray,
 * and loads every notification behind a progress dialog. currentFilter decides what reloads when
 * an "fcmNotification" local broadcast or a new intent arrives. The filter dialog reports back
 * through onFilterSelected, and onFilterApplied confirms and deletes one category before reloading
 * the current filter. Alarm reactions go through the presenter, and pendingPosition remembers the
 * tapped row until onNotificationOpened flips its reacted flag.
 */
package com.telnovel.smarthome.presentation.mvp.notifications;

import app.DeviceCacheManager;
import app.database.GatewayManager;
import app.model2.Gateway;
import app.model2.PushNotification;
import app.notification.NotificationListener;
import app.notification.NotificationReceiver;
import app.presenter2.BaseGatewayActivity;
import app.presenter2.SpacingItemDecoration;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;
import app.util2.ResourceConfig;

import androidx.appcompat.app.ActionBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import notification.NotificationFilterView;
import notification.NotificationsFragmentView;
import notification.NotificationType;
import notification.NotificationFilterDialog;
import notification.NotificationAdapter;
import notification.AlarmNotificationPresenter;
import notification.ChoiceDialogFragment;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Receives broadcasts through NotificationListener, presenter results through
 * NotificationsFragmentView and dialog choices through NotificationFilterView.
 */
public class NotificationsActivity extends BaseGatewayActivity
    implements NotificationListener, NotificationsFragmentView, NotificationFilterView {

    /**
     * Read by the static cancelIfOpen, so callers can use it without an activity instance.
     */
    public static boolean isOpen = false;

    /**
     * Defaults to TRUE. Without the extra, the launching extras are saved as a notification, and
     * the screen finishes in onDestroy and again in onStop.
     */
    public Boolean isCalledFromBackground = Boolean.TRUE;

    /**
     * Created on the first registerReceiver and reused afterward.
     */
    public NotificationReceiver notificationReceiver = null;

    /**
     * Kept so onFilterSelected can dismiss the dialog once a choice is made.
     */
    public NotificationFilterDialog filterDialogFragment = null;

    /**
     * Kept so onFilterApplied can dismiss the choice dialog before showing a confirmation.
     */
    public ChoiceDialogFragment pushSettingsDialogFragment = null;

    /**
     * Chooses what onNotification reloads; applyFilter compares an incoming choice against it
     * before switching.
     */
    public NotificationType currentFilter = NotificationType.ALL_NOTIFICATIONS;

    /**
     * Holds the list reference last delivered by the tracker; applyFilterType clears it in place
     * before each reload.
     */
    public List<PushNotification> allNotifications = new ArrayList<>();

    public ArrayList<PushNotification> filteredNotifications = new ArrayList<>();

    /**
     * Reversed copy shown in the all view, so allNotifications keeps the tracker's order.
     */
    public ArrayList<PushNotification> reversedNotifications = new ArrayList<>();

    /** Adapter position of the notification awaiting a reaction result, or -1. */
    public int pendingPosition = -1;

    public int pageCount = 1;

    /**
     * True from showProgress until a dismissDialog call actually dismisses the dialog.
     */
    public boolean progressShowing = false;

    public boolean isLoading = false;

    // UI widgets
    public Toolbar  toolbar;
    /**
     * Null until onCreateOptionsMenu runs; applyFilter checks for that before changing the filter
     * icon.
     */
    public MenuItem filterMenuItem;
    public RecyclerView recyclerView;
    /**
     * The linear manager that stays on the recycler view once initFields returns.
     */
    public LinearLayoutManager layoutManager;

    public NotificationAdapter adapter;
    public AlarmNotificationPresenter presenter;
    public NotificationManager notificationManager;
    public LocalBroadcastManager broadcastManager;
    public Dialog progressDialog7;

    // ════════════════════════════════════════════════════════════════
    // Lifecycle
    // ════════════════════════════════════════════════════════════════

    @Override
    public void initContent() {
        // The flag must be read before handleStatusBarNotifications decides whether to save the
        // extras. initFields creates the manager that resetToAllNotifications uses, and
        // showProgress comes before the load so that refreshAdapter can dismiss it.
        loadBackgroundFlag();
        initFields();
        handleStatusBarNotifications();
        setupToolbar();
        attachPresenter(this, presenter);
        showProgress();
        resetToAllNotifications();
    }

    @Override
    public void onDestroy() {
        // onPause leaves the receiver registered, so broadcasts are still handled while paused
        // until this call removes it.
        unregisterReceiver();
        if (isCalledFromBackground) {
            finish();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Each resume registers the same reused receiver instance.
        registerReceiver();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isCalledFromBackground) {
            finish();
        }
    }

    @Override
    public void initFields() {
        setContentView(LayoutIds.activityNotifications);

        adapter = new NotificationAdapter(this);
        presenter = new AlarmNotificationPresenter(this);
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        toolbar = findViewById(ResourceIds2.toolbar);
        recyclerView = findViewById(ResourceIds2.listView);

        GridLayoutManager gridLm = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLm);
        // The gap between items comes from the itemSpacing dimension, converted to whole pixels.
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                getResources().getDimensionPixelOffset(DimenIds.itemSpacing)));
        recyclerView.setAdapter(adapter);

        // The grid manager is immediately replaced by a linear one
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(StringIds.notificationsMenu, menu);
        // Stored so applyFilterType can swap the icon that shows the active filter.
        filterMenuItem = menu.findItem(ResourceIds2.filter);
        // The filter item is visible only when system and news notifications are enabled in
        // ResourceConfig.
        updateMenuVisibility(menu.findItem(ResourceIds2.filter));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch of the running screen saves its extras as a notification, then reloads the
        // current filter; isCalledFromBackground is not re-read.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            saveBundleNotification(extras);
            onNotification();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds2.filter) {
            showFilterDialog();
            return true;
        }
        if (item.getItemId() == ResourceIds2.pushSettings) {
            showPushSettings();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateMenuVisibility(MenuItem item) {
        // Visibility follows the same ResourceConfig switch that showPushSettings checks.
        item.setVisible(ResourceConfig.isSystemAndNewsNotificationsEnabled());
    }

    public final void showFilterDialog() {
        // The dialog opens on the active filter and returns the user's choice through
        // onFilterSelected.
        filterDialogFragment = NotificationFilterDialog.newInstance(currentFilter);
        filterDialogFragment.setCancelable(false);
        filterDialogFragment.show(getSupportFragmentManager(),
                NotificationsActivity.class.getSimpleName());
    }

    public final void showPushSettings() {
        // Without system and news categories, the choice dialog is skipped and the push-clear
        // confirmation is built directly.
        if (ResourceConfig.isSystemAndNewsNotificationsEnabled()) {
            pushSettingsDialogFragment = ChoiceDialogFragment.newInstance();
            pushSettingsDialogFragment.setCancelable(false);
            pushSettingsDialogFragment.show(getSupportFragmentManager(),
                    NotificationsActivity.class.getSimpleName());
        } else {
            onFilterApplied(NotificationType.PUSH_NOTIFICATIONS);
        }
    }

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    private void closeActivity() {
        finish();
    }

    // ════════════════════════════════════════════════════════════════
    // Background flag loading
    // ════════════════════════════════════════════════════════════════

    private void loadBackgroundFlag() {
        Bundle extras = getIntent().getExtras();
        // Without the key the flag stays TRUE, so the launch is treated as coming from the
        // background.
        if (extras != null && extras.containsKey("isCalledFromBackground")) {
            isCalledFromBackground = (Boolean) extras.getSerializable("isCalledFromBackground");
        }
    }

    private void resetToAllNotifications() {
        // The filter is reset before loading so that later broadcasts reload the full list.
        notificationManager.cancel(2121119);
        currentFilter = NotificationType.ALL_NOTIFICATIONS;
        loadAllNotifications();
    }

    /**
     * Cancels the other status bar notifications while this screen is open.
     */
    public static boolean cancelIfOpen(Context context) {
        if (isOpen) {
            cancelOtherNotifications(context);
        }
        // Returns the flag whether or not anything was cancelled.
        return isOpen;
    }

    private static void cancelOtherNotifications(Context context) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            // Every active entry except these two fixed ids is cancelled.
            if (sbn.getId() != 2121119 && sbn.getId() != 1020001) {
                nm.cancel(sbn.getId());
            }
        }
    }

    public static boolean matchesGateway(String gatewayName, Gateway gateway) {
        // Exact, case-sensitive name comparison used by findTimestampSource.
        return gateway.getName().equals(gatewayName);
    }

    // ════════════════════════════════════════════════════════════════
    // Notification receiver
    // ════════════════════════════════════════════════════════════════

    private void registerReceiver() {
        if (notificationReceiver == null) {
            notificationReceiver = new NotificationReceiver(this);
        }
        broadcastManager.registerReceiver(notificationReceiver,
                new IntentFilter("fcmNotification"));
    }

    private void unregisterReceiver() {
        broadcastManager.unregisterReceiver(notificationReceiver);
    }

    // ════════════════════════════════════════════════════════════════
    // Loading all notifications
    // ════════════════════════════════════════════════════════════════

    private void loadAllNotifications() {
        // The tracker delivers the complete list to onAllLoaded.
        GatewayManager.getInstance().getStatusTracker().getAllNotifications(this::onAllLoaded);
    }

    /** Called when the full notification list is received. */
    public final void onAllLoaded(List list) {
        // Keeps the delivered list itself, replacing the previous reference.
        allNotifications = list;
        refreshAdapter();
    }

    private void refreshAdapter() {
        // Rebuilds the reversed copy on each load; for example, allNotifications [a, b, c] gives
        // the adapter [c, b, a]. It then marks items read with (null, true) and closes the
        // start-up progress dialog.
        reversedNotifications.clear();
        reversedNotifications.addAll(allNotifications);
        Collections.reverse(reversedNotifications);
        adapter.setCollection(reversedNotifications);
        GatewayManager.getInstance().getStatusTracker().markRead(null, true);
        dismissDialog();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            setActivityTitle(getString(StringIds2.stringIdNotifications));
        }
    }

    public final void handleStatusBarNotifications() {
        // The launching extras are saved before the tray is walked and cleared.
        if (isCalledFromBackground) {
            saveBundleNotification(getIntent().getExtras());
        }

        NotificationManager nm = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            Bundle extras = sbn.getNotification().extras;
            PendingIntent pi = sbn.getNotification().contentIntent;
            // Only entries without EXTRA_TEXT_LINES, the line list of an inbox-style notification,
            // have their tap intent fired.
            if (extras.get(Notification.EXTRA_TEXT_LINES) == null) {
                try {
                    pi.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
        // Every entry is removed from the tray once it has been processed, including those that
        // were skipped.
        nm.cancelAll();
    }

    // ════════════════════════════════════════════════════════════════
    // Filtering
    // ════════════════════════════════════════════════════════════════

    /** Applies a new filter if it changed and clears the status bar notifications. */
    public final void applyFilter(NotificationType type) {
        // Nothing reloads when the choice equals the active filter or the menu is not built yet,
        // but the tray is cleared in both cases. onFilterSelected updates currentFilter only after
        // this call.
        if (currentFilter != type && filterMenuItem != null) {
            applyFilterType(type);
        }
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .cancelAll();
    }

    public final void applyFilterType(NotificationType filter) {
        // Both lists are emptied before the new category loads, so the previous contents are
        // discarded.
        filteredNotifications.clear();
        allNotifications.clear();

        // The Boolean flag passed to loadFiltered selects the category: null is push, false is
        // news, true is system. ALARM_NOTIFICATIONS loads the cloud's alarms.
        switch (filter) {
            case PUSH_NOTIFICATIONS:
                filterMenuItem.setIcon(ResourceIds.iconPushNotifications);
                loadFiltered(null);
                break;

            case NEWS_NOTIFICATIONS:
                filterMenuItem.setIcon(ResourceIds.iconNewsNotifications);
                loadFiltered(false);
                break;

            case SYSTEM_NOTIFICATIONS:
                filterMenuItem.setIcon(ResourceIds.iconSystemNotifications);
                loadFiltered(true);
                break;

            case ALL_NOTIFICATIONS:
                filterMenuItem.setIcon(ResourceIds.iconAllNotifications);
                loadAllNotifications();
                break;

            case ALARM_NOTIFICATIONS:
                filterMenuItem.setIcon(ResourceIds.iconAlarmNotifications);
                // Alarm notifications are requested from the presenter instead of the status
                // tracker.
                presenter.loadAlarmNotifications();
                break;
        }
    }

    /** Updates the counts and loads the notifications of the given category. */
    public final void loadFiltered(Boolean filterType) {
        // Marks the category read with false before fetching it; onSystemLoaded receives the
        // result.
        GatewayManager.getInstance().getStatusTracker().markRead(filterType, false);
        GatewayManager.getInstance().getStatusTracker().getNotificationsByType(filterType, this::onSystemLoaded);
    }

    /** Called when a filtered notification list is received. */
    public final void onSystemLoaded(List list) {
        // The delivered list is reversed in place and handed to the adapter directly. Unlike
        // refreshAdapter, no copy is made and the progress dialog is not dismissed.
        allNotifications = list;
        Collections.reverse(allNotifications);
        adapter.setCollection(allNotifications);
    }

    // ════════════════════════════════════════════════════════════════
    // Parses FCM extras: from, body, title, timestamp and gateway
    // ════════════════════════════════════════════════════════════════

    public final void saveBundleNotification(Bundle extras) {
        // A bundle needs at least two keys to be saved; for example, extras holding only
        // "isCalledFromBackground" are skipped.
        if (extras != null && extras.keySet().size() > 1) {
            // Keys that are missing or null leave these values as empty strings.
            String body = "", timestamp = "", title = "", from = "";
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    switch (key) {
                        case "title":     title     = value.toString(); break;
                        case "body":      body      = value.toString(); break;
                        case "from":      from      = value.toString(); break;
                        case "timestamp": timestamp = value.toString(); break;
                    }
                }
            }
            // The gateway value is passed as is and may be null; a null epoch means the timestamp
            // string is parsed.
            saveNotification(extras.get("gateway"), timestamp, null, title, body, from);
        }
    }

    public final void saveNotification(Object gateway, String timestamp, Long epochMs,
                                  String title, String body, String from) {
        // When epochMs is given, these defaults are stored unchanged: "0" for the gateway fields
        // and the timestamp source, and an empty system flag.
        String gatewaySource = "0";
        String gatewayId     = "0";
        String timestampSrc  = "0";
        String systemFlag    = "";
        long   time          = 0L;

        // With a gateway, the time is parsed in the device's default zone and the gateway's name
        // is mapped to a serial. Without one, the sender decides the category, "SYS" if from
        // contains it and otherwise "NEWS", and the time is parsed as GMT.
        if (epochMs == null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            if (gateway != null) {
                gatewayId     = gateway.toString();
                gatewaySource = findTimestampSource(gateway.toString());
                timestampSrc  = timestamp;
            } else {
                systemFlag = from.contains("SYS") ? "SYS" : "NEWS";
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                timestampSrc  = timestamp;
            }
            try {
                // A timestamp that does not match "dd/MM/yyyy HH:mm:ss", such as the empty
                // default, is logged and leaves time at 0.
                time = sdf.parse(timestamp).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // A given epoch skips parsing and every gateway lookup.
            time = epochMs;
        }

        GatewayManager.getInstance().getStatusTracker()
            .insertNotification(title, body, gatewayId, gatewaySource, timestampSrc, time, systemFlag, null);
    }

    /**
     * Looks up the serial number of the gateway whose name matches gatewayName.
     */
    public final String findTimestampSource(String gatewayName) {
        // Returns the serial of the first cached gateway whose name equals gatewayName.
        Gateway g = DeviceCacheManager.getInstance()
                .getGatewayList()
                .findFirst(gw -> matchesGateway(gatewayName, gw));
        return g.getSerialNumber();
    }

    // ════════════════════════════════════════════════════════════════
    // Progress dialog
    // ════════════════════════════════════════════════════════════════

    /** Creates and shows the non-cancelable progress dialog. */
    public void showProgress() {
        progressDialog7 = ProgressDialog2.show(this);
        progressDialog7.setCancelable(false);
        progressShowing = true;
    }

    /** Dismisses the dialog if it is showing and the activity is not finishing. */
    public void dismissDialog() {
        // Skipping the dismissal while finishing leaves progressShowing true.
        if (progressDialog7 != null && progressDialog7.isShowing() && !isFinishing()) {
            progressDialog7.dismiss();
            progressShowing = false;
        }
    }

    @Override
    public void onNotification() {
        // The alarm filter falls to default, so broadcasts do not reload alarm notifications.
        switch (currentFilter) {
            case ALL_NOTIFICATIONS:
                loadAllNotifications();
                break;
            case SYSTEM_NOTIFICATIONS:
                loadFiltered(true);
                break;
            case NEWS_NOTIFICATIONS:
                loadFiltered(false);
                break;
            case PUSH_NOTIFICATIONS:
                loadFiltered(null);
                break;
            default:
                break;
        }
    }

    // ════════════════════════════════════════════════════════════════
    // Clearing notifications of the chosen category
    // ════════════════════════════════════════════════════════════════

    @Override
    public void onFilterApplied(NotificationType type) {
        // The choice dialog is closed before the confirmation for the chosen category is built.
        if (pushSettingsDialogFragment != null && pushSettingsDialogFragment.isDialogShowing()) {
            pushSettingsDialogFragment.dismiss();
        }

        switch (type) {
            case PUSH_NOTIFICATIONS:
                new MessageDialog(this,
                        StringIds2.stringIdClearTitle,
                        StringIds2.stringIdClearPush,
                        StringIds2.stringIdConfirm,
                        StringIds2.stringIdCancel,
                        true) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        // Push uses deleteAllRegularNotifications, while news and system pass the
                        // same false and true flags that loadFiltered uses. Each deletion callback
                        // reloads currentFilter.
                        GatewayManager.getInstance().getStatusTracker()
                            .deleteAllRegularNotifications(v -> applyFilterType(currentFilter));
                        return true;
                    }
                };
                break;

            case NEWS_NOTIFICATIONS:
                new MessageDialog(this,
                        StringIds2.stringIdClearTitle,
                        StringIds2.stringIdClearNews,
                        StringIds2.stringIdConfirm,
                        StringIds2.stringIdCancel,
                        true) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        GatewayManager.getInstance().getStatusTracker()
                            .deleteNotificationsByType(false, v -> applyFilterType(currentFilter));
                        return true;
                    }
                };
                break;

            case SYSTEM_NOTIFICATIONS:
                new MessageDialog(this,
                        StringIds2.stringIdClearTitle,
                        StringIds2.stringIdClearSystem,
                        StringIds2.stringIdConfirm,
                        StringIds2.stringIdCancel,
                        true) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        GatewayManager.getInstance().getStatusTracker()
                            .deleteNotificationsByType(true, v -> applyFilterType(currentFilter));
                        return true;
                    }
                };
                break;

            case ALL_NOTIFICATIONS:
                new MessageDialog(this,
                        StringIds2.stringIdClearTitle,
                        StringIds2.stringIdClearAll,
                        StringIds2.stringIdConfirm,
                        StringIds2.stringIdCancel,
                        true) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        // Confirming this case deletes notifications in every category, then
                        // reloads the current filter.
                        GatewayManager.getInstance().getStatusTracker()
                            .deleteAllNotifications(v -> applyFilterType(currentFilter));
                        return true;
                    }
                };
                break;

            // ALARM_NOTIFICATIONS builds no dialog.
            default:
                break;
        }
    }

    @Override
    public void onCompleted(Boolean state) {
        // Only true closes the screen.
        if (state) {
            finish();
        }
    }

    @Override
    public void setPinEntryEnabled(boolean enabled) { /* no-op */ }

    @Override
    public void onSyncFinished() { /* no-op */ }

    @Override
    public void resetNavigationState() { /* no-op */ }

    @Override
    public void onFilterSelected(NotificationType type) {
        // Because currentFilter is updated after applyFilter, switching from ALL to NEWS reloads,
        // while choosing NEWS again only clears the tray.
        if (filterDialogFragment != null) {
            filterDialogFragment.dismiss();
        }
        applyFilter(type);
        currentFilter = type;
    }

    @Override
    public void onNotificationSelected(String notificationId, String action, int position) {
        // The row position is kept until the presenter's result reaches onNotificationOpened.
        pendingPosition = position;
        presenter.reactForAlarm(notificationId, action);
    }

    @Override
    public void showMessage(String message) {
        // The message is shown under the generic error title.
        MessageDialog.show(this, StringIds2.stringIdError, message);
    }

    @Override
    public void onNotificationOpened(PushNotification notification) {
        // Toggles the reacted flag of the remembered row rather than the notification passed in,
        // refreshes only that row and resets the position. A call with no pending row, or with a
        // position past the end, changes nothing.
        if (pendingPosition >= 0 && adapter.getItemCount() > pendingPosition) {
            PushNotification item = adapter.notifications.get(pendingPosition);
            item.setReacted(!item.isReacted());
            adapter.notifications.set(pendingPosition, item);
            adapter.notifyItemChanged(pendingPosition);
            pendingPosition = -1;
        }
    }

    @Override
    public void onDoorbellNotification(String message) { /* not handled in this screen */ }
}
