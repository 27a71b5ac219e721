/*
 * Shows the user's push notifications in a RecyclerView, with a text view in its place when the
 * list is empty. initView builds the views and presenter, shows a blocking progress dialog, and
 * asks the gateway status tracker for all notifications. The callback onNotificationsLoaded stores
 * the list; updateViews then copies it into the adapter, hides the dialog and, while the first
 * navigation tab is selected, marks notifications read. A successful mark-read makes the
 * navigation activity subscribe to notifications again, and refresh or any incoming notification
 * repeats the load.
 */
package notification;

import app.database.GatewayManager;
import app.model2.PushNotification;
import app.notification.NotificationListener;
import app.presenter2.SpacingItemDecoration;
import app.res.R;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.framework.BaseFragment;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import gateway2.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Notifications fragment
 */
public class NotificationsFragment extends BaseFragment implements NotificationListener,
        NotificationsFragmentView, NotificationFilterView {

    public RecyclerView recyclerView;
    public TextView emptyView;

    public LinearLayoutManager layoutManager;

    public NotificationAdapter adapter;

    // NotificationsFragment presenter
    public AlarmNotificationPresenter presenter;

    /**
     * Holds the list last received from the tracker, stored by reference.
     */
    public List<PushNotification> notifications = new ArrayList<>();

    public ArrayList<PushNotification> cachedNotifications = new ArrayList<>();

    // Notifications currently shown in the list
    public ArrayList<PushNotification> displayedNotifications = new ArrayList<>();

    public int currentPage = 1;

    public Dialog progressDialog;
    /**
     * Set by showProgress and cleared only when hideProgress actually dismisses the dialog.
     */
    public boolean isProgressShowing = false;

    public boolean hasPendingUpdate = false;

    /**
     * Creates new instance of notifications fragment
     */
    public static NotificationsFragment newInstance() {
        return new NotificationsFragment();
    }

    /**
     * NotificationsFragment constructor
     */
    public NotificationsFragment() {
        super("NotificationsFragment");
    }

    /**
     * Stores the received notification list and updates the views.
     *
     * @param notifications received notification list
     */
    public final void onNotificationsLoaded(List<PushNotification> notifications) {
        // The caller's list is kept as is; updateViews copies its current contents.
        this.notifications = notifications;

        // Update observers
        updateViews();
    }

    /**
     * Initialize views and presenter
     */
    @Override
    public void initFields() {
        adapter = new NotificationAdapter(getContext());
        // Both adapter and presenter need a context, so this runs only while the fragment is
        // attached.
        presenter = new AlarmNotificationPresenter(getContext());

        recyclerView = getView().findViewById(R.id.rv_notifications);
        emptyView = getView().findViewById(R.id.tv_emptyNotif);

        GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),
                1);

        // This first layout manager is replaced below, so the LinearLayoutManager stored in
        // layoutManager is the one the list uses.
        recyclerView.setLayoutManager(linearLayoutManager);

        // Spacing between items comes from a dimension resource, converted to whole pixels.
        recyclerView.addItemDecoration(
                new SpacingItemDecoration(
                        getResources().getDimensionPixelOffset(R.dimen.notification_item_spacing)));
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Do all the initialization that is needed for the view
     */
    @Override
    public void initView() {
        // Views and presenter must exist before the presenter is attached and before a load can
        // call updateViews.
        initFields();

        // Init presenter
        initPresenter(this, presenter);
        // The dialog stays up until the first load reaches updateViews.
        showProgress();

        // Load notifications
        loadNotifications();
    }

    /**
     * Loads notifications
     */
    private void loadNotifications() {
        subscribeToNotifications();
    }

    /**
     * Navigate back to home fragment
     */
    private void navigateBack() {
        getActivity().onBackPressed();
    }

    /**
     * Updates notification views
     */
    private void updateViews() {
        // Update data
        displayedNotifications.clear();
        // The adapter always receives this same instance, cleared and refilled on each update.
        displayedNotifications.addAll(notifications);

        // Exactly one of the list and the empty text is visible: the list when there is at least
        // one item, the text otherwise.
        recyclerView.setVisibility(!displayedNotifications.isEmpty() ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(!displayedNotifications.isEmpty() ? View.GONE : View.VISIBLE);

        adapter.setCollection(displayedNotifications);

        if (getActivity() != null && getActivity() instanceof NavigationActivity) {
            // Marking read happens only while the navigation activity reports the first tab as
            // selected; the outcome goes to onConfirmResult.
            if(((NavigationActivity) getActivity()).getSelectedCount() == TabPagerAdapter.FIRST_TAB) {
                GatewayManager
                        .getInstance()
                        .getStatusTracker()
                        .markReadWithResult(null, true, this::onConfirmResult);
            }
        }

        // Each update ends by hiding the dialog, so a load with no notifications also clears it.
        hideProgress();
    }

    /**
     * Asks the navigation activity to subscribe to notifications
     */
    public void returnToNavigation() {
        if (getActivity() != null && getActivity() instanceof NavigationActivity) {
            ((NavigationActivity) this.getActivity()).subscribeNotifications();
        }
    }

    /**
     * value is unboxed here, so the tracker must pass a non-null Boolean.
     */
    public final void onConfirmResult(Boolean value) {
        if(value) {
            returnToNavigation();
        }
    }

    /**
     * Subscribes to notifications
     */
    public final void subscribeToNotifications() {
        // Subscribe to notification payload
        GatewayManager.getInstance()
                .getStatusTracker()
                .getAllNotifications(this::onNotificationsLoaded);
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Needed so the action-bar up button reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.frg_notifications, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button is handled like the back button; other items go to the base class.
        if(item.getItemId() == android.R.id.home) {
            navigateBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Display progress dialog
     */
    public void showProgress(){
        progressDialog = ProgressDialog2.show(this.getActivity());
        // The user cannot close the dialog; only hideProgress dismisses it.
        progressDialog.setCancelable(false);
        isProgressShowing = true;
    }

    /**
     * Hide progress dialog
     */
    public void hideProgress(){
        // When the activity is finishing or the dialog is not showing, nothing is dismissed and
        // isProgressShowing keeps its value. getActivity() must be non-null when this runs.
        if(progressDialog != null && progressDialog.isShowing() && !getActivity().isFinishing()){
            progressDialog.dismiss();
            isProgressShowing = false;
        }
    }

    @Override
    public void refresh() {
        loadNotifications();
    }

    @Override
    public void onFilterSelected(NotificationType filterType) {

    }

    @Override
    public void onFilterApplied(NotificationType filterType) {

    }

    @Override
    public void onCompleted(Boolean completed) {

    }

    @Override
    public void showMessage(String text) {

    }

    /**
     * Called when some of the alarm notifications is selected.
     */
    @Override
    public void onNotificationSelected(String gatewaySerialNumber, String notificationCode, int disarmDevice) {
        // The presenter is given the gateway serial number and notification code.
        presenter.reactForAlarm(gatewaySerialNumber, notificationCode);
    }

    @Override
    public void onDoorbellNotification(String announcement) {
    }

    @Override
    public void onNotification() {
        // Every incoming notification reloads the whole list through the tracker.
        loadNotifications();
    }

    @Override
    public void onNotificationOpened(PushNotification notification) {

    }
}
