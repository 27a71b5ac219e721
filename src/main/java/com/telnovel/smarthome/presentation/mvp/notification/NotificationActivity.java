/*
 * Shows one gateway's unread notifications in a list, newest first, and lets the user delete them.
 * initContent reads the launch extras, builds the views, sets up the toolbar and then attaches the
 * presenter. While the screen is resumed, a local broadcast receiver calls onNotification. Each
 * reload clears one status-bar notification, fetches the gateway's unread items through the status
 * tracker, shows them reversed and marks them read. The clear menu item asks for confirmation,
 * then deletes the gateway's notifications and reloads. When launched from the status bar, the
 * screen finishes as soon as it pauses or stops.
 */
package com.telnovel.smarthome.presentation.mvp.notification;

import app.notification.NotificationListener;
import app.notification.NotificationReceiver;
import app.database.GatewayManager;
import app.presenter2.BaseGatewayActivity;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import androidx.appcompat.app.ActionBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ui.activity.ActivityAdapter;
import ui.activity.ActivityPresenter;
import ui.activity.ToggleView;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.Collections;
import java.util.List;

/**
 * Receives broadcast callbacks through NotificationListener and presenter callbacks through
 * ToggleView; of these, only onNotification and setState do any work.
 */
public class NotificationActivity extends BaseGatewayActivity
    implements NotificationListener, ToggleView
{

    // ── Intent extra keys ────────────────────────────────────────────────
    private static final String KEY_CALLED_FROM_STATUS_BAR = "isCalledFromStatusBar";
    /**
     * Optional extras read by loadExtras; when a key is absent, the matching field keeps its
     * default (FALSE or null).
     */
    private static final String KEY_GATEWAY_SERIAL         = "gatewaySerialNumber";

    // ── State ────────────────────────────────────────────────────────────
    public Boolean isCalledFromStatusBar = Boolean.FALSE;

    /**
     * Created on the first registerReceiver and reused, so unregisterReceiver always removes the
     * same instance that was registered.
     */
    public NotificationReceiver notificationReceiver = null;

    /**
     * Passed unchanged to every status-tracker call, so a launch without the serial extra queries
     * and deletes with null.
     */
    public String gatewaySerialNumber;

    // ── Views & adapters ─────────────────────────────────────────────────
    public ListView        listView;
    public Toolbar         toolbar;
    public ActivityAdapter adapter;
    /**
     * Presenter handed to attachPresenter in initContent; it must be created in initFields before
     * that call.
     */
    public ActivityPresenter   adapterFactory;
    public NotificationManager notificationManager;
    public LocalBroadcastManager      broadcastManager;

    // ════════════════════════════════════════════════════════════════════
    // Lifecycle
    // ════════════════════════════════════════════════════════════════════

    @Override
    public void initContent() {
        // loadExtras runs first so the serial is set before onResume's first load, and initFields
        // must run before setupToolbar because it finds the toolbar view.
        loadExtras();
        initFields();
        setupToolbar();
        attachPresenter(this, adapterFactory);
    }

    @Override
    public void onPause() {
        // The receiver is registered in onResume and removed here, so broadcasts only reach the
        // screen while it is in the foreground.
        unregisterReceiver();
        if (isCalledFromStatusBar)
            finish();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registering before the reload means a broadcast during loading triggers another reload,
        // and reloading on every resume picks up items that arrived while paused.
        registerReceiver();
        cancelAndReload();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // finish runs again here only for the status-bar launch, matching the finish in onPause.
        if (isCalledFromStatusBar)
            finish();
    }

    @Override
    public void initFields() {
        // The layout must be set before the findViewById calls below.
        setContentView(LayoutIds.activityNotification);
        broadcastManager  = LocalBroadcastManager.getInstance(getApplicationContext());
        adapter           = new ActivityAdapter(this);
        adapterFactory    = new ActivityPresenter(this);
        notificationManager = (NotificationManager)
            getSystemService(Context.NOTIFICATION_SERVICE);

        listView = findViewById(ResourceIds2.listView);
        // showClearDialog reads this adapter's count to decide whether there is anything to clear.
        listView.setAdapter(adapter);

        toolbar = findViewById(ResourceIds2.toolbar);
    }

    // ════════════════════════════════════════════════════════════════════
    // Bundle helpers
    // ════════════════════════════════════════════════════════════════════

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both keys are checked separately, so either extra can appear alone.
            if (extras.containsKey(KEY_CALLED_FROM_STATUS_BAR))
                isCalledFromStatusBar =
                    (Boolean) extras.getSerializable(KEY_CALLED_FROM_STATUS_BAR);
            if (extras.containsKey(KEY_GATEWAY_SERIAL))
                gatewaySerialNumber = extras.getString(KEY_GATEWAY_SERIAL);
        }
    }

    // ════════════════════════════════════════════════════════════════════
    // Toolbar
    // ════════════════════════════════════════════════════════════════════

    private void setupToolbar() {
        // getSupportActionBar returns the toolbar only after it is installed here; the Up arrow
        // and title are set only when that succeeds.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            setActivityTitle(getString(StringIds2.stringIdGatewayNotifications));
        }
    }

    @Override
    public void setActivityTitle(String title) {
        setTitle(title);
    }

    // ════════════════════════════════════════════════════════════════════
    // Navigation and menu
    // ════════════════════════════════════════════════════════════════════

    @Override
    public void onBackPressed() {
        // Back and the toolbar Up arrow both just finish the activity.
        closeActivity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(StringIds.notificationMenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The clear item opens a confirmation; android.R.id.home is the Up arrow enabled in
        // setupToolbar.
        if (id == ResourceIds2.clear) { showClearDialog(); return true; }
        if (id == android.R.id.home)           { closeActivity();   return true; }
        return super.onOptionsItemSelected(item);
    }

    // ════════════════════════════════════════════════════════════════════
    // Notification receiver
    // ════════════════════════════════════════════════════════════════════

    private void registerReceiver() {
        if (notificationReceiver == null)
            notificationReceiver = new NotificationReceiver(this);
        // Only local broadcasts with the action "fcmNotification" reach this receiver and, through
        // it, onNotification.
        broadcastManager.registerReceiver(
            notificationReceiver, new IntentFilter("fcmNotification"));
    }

    private void unregisterReceiver() {
        broadcastManager.unregisterReceiver(notificationReceiver);
    }

    // ════════════════════════════════════════════════════════════════════
    // Data loading
    // ════════════════════════════════════════════════════════════════════

    private void cancelAndReload() {
        // Removes the status-bar entry with this fixed id on every reload, including each resume.
        notificationManager.cancel(2121119);
        // The tracker delivers the gateway's unread list to onNotificationsLoaded.
        GatewayManager.getInstance().getStatusTracker()
            .getUnreadForGateway(gatewaySerialNumber, this::onNotificationsLoaded);
    }

    /**
     * Reverses the received list in place before display; for example, [a, b, c] is shown as [c,
     * b, a]. It then marks the gateway's notifications read through the tracker.
     */
    public final void onNotificationsLoaded(List list) {
        Collections.reverse(list);
        adapter.setItems(list);
        GatewayManager.getInstance().getStatusTracker().markReadForGateway(gatewaySerialNumber);
    }

    // ════════════════════════════════════════════════════════════════════
    // NotificationListener + ToggleView
    // ════════════════════════════════════════════════════════════════════

    @Override
    public void onNotification() {
        // Any broadcast reloads the whole list rather than appending to it.
        cancelAndReload();
    }

    @Override
    public void onDoorbellNotification(String message) { /* no-op */ }

    @Override
    public void setState(Boolean state) {
        // Only true closes the screen; false is ignored.
        if (state) {
            finish();
        }
    }

    @Override
    public void resetNavigationState() { /* no-op for this screen */ }

    @Override
    public void setPinEntryEnabled(boolean enabled) { /* no-op */ }

    @Override
    public void onSyncFinished() { /* no-op */ }

    // ════════════════════════════════════════════════════════════════════
    // Clear dialog
    // ════════════════════════════════════════════════════════════════════

    public final void showClearDialog() {
        // With no adapter or zero rows there is nothing to delete, so no dialog appears.
        if (listView.getAdapter() == null || listView.getAdapter().getCount() == 0)
            return;

        // self lets the anonymous dialog pass this activity to the static reload helper.
        NotificationActivity self = this;
        MessageDialog dialog = new MessageDialog(
            self,
            StringIds2.stringIdClearAll,
            StringIds2.stringIdConfirm,
            StringIds2.stringIdCancel,
            true
        ) {
            @Override
            public boolean onPositiveClick(DialogInterface d) {
                // The list is reloaded only in the deletion callback, after the tracker has
                // finished deleting.
                GatewayManager.getInstance().getStatusTracker()
                    .deleteNotifications(gatewaySerialNumber,
                        v -> reloadNotifications(self));
                return true;
            }
        };
        // The dialog cannot be dismissed by tapping outside or pressing back; the user must choose
        // a button.
        dialog.setDialogCancelable(false);
        dialog.showDialog();
    }

    public static void reloadNotifications(NotificationActivity activity) {
        activity.cancelAndReload();
    }

    // ════════════════════════════════════════════════════════════════════
    // Close
    // ════════════════════════════════════════════════════════════════════

    private void closeActivity() {
        finish();
    }
}
