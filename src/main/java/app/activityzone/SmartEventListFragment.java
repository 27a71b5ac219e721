/*
 * Shows a zone controller's smart events in a dialog list and lets the user reset them.
 * newInstance stores the controller id; initView reads it, builds the views, presenter and
 * adapter, and attaches itself to the presenter. onStart then asks the presenter for the
 * controller, and setZoneController answers by requesting the EventList property. When the
 * presenter reports the list obtained, the cached triggers are copied into events, filtered,
 * sorted newest first and given to SmartEventAdapter. Property changes from the same controller
 * trigger a re-read, and a true Reset clears the list first.
 */
package app.activityzone;

import app.res.ResourceIds2;
import app.res.ThemeIds;
import app.res.StringIds;
import app.res.StringIds2;
import app.res.LayoutIds;
import app.res.DimenIds;
import app.res.ColorIds;

import app.DeviceCacheManager;

import app.json.ServiceValue;

import app.model2.ActivitySmartEventItem;
import app.model2.ObloDevice;

import app.presenter2.SpacingItemDecoration;

import androidx.core.view.MenuItemCompat;
import app.util2.ContentDescriber;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;

import java.util.Collections;
import java.util.Comparator;

import collections.CollectionFactory;

import logging.Logger2;

import sortablelist.FunctionalList;

public class SmartEventListFragment extends BaseDialogFragment implements ActivityZoneView,
        View.OnClickListener, ContentDescriber {

    public static final Logger2 LOG = Logger2.forClass(SmartEventListFragment.class);
    public final static Integer NO_CONTROLLER_ID = -1;

    public RelativeLayout rootLayout;
    public Integer zoneControllerId;
    public SmartEventPresenter presenter31;
    /**
     * The adapter is given this same list object, so clearing or refilling it changes the
     * adapter's items directly.
     */
    public final FunctionalList<ActivitySmartEventItem> events = CollectionFactory.newFunctionalList();
    public RecyclerView eventList;
    public SmartEventAdapter adapter;
    public ImageView clearButton;
    public LinearLayout infoContainer;
    public Context context = null;
    public AlertDialog dialog11 = null;
    public ObloDevice zoneController = null;

    private void dismissDialog(final DialogInterface dialog, int i) {
        closeDialog();
    }

    public static void onDialogShow(final DialogInterface dialog) {
    }

    // event types 0 and 13 are not listed
    public static boolean isUnnecessaryEvent(final ActivitySmartEventItem item) {
        return item.getType() == 0 || item.getType() == 13;
    }

    /**
     * The id is stored under the key that readArguments reads back.
     */
    public static SmartEventListFragment newInstance(int controllerId) {
        SmartEventListFragment fragment = new SmartEventListFragment();

        Bundle args = new Bundle();
        args.putInt("zoneControllerId", controllerId);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments zoneControllerId stays null. With a bundle that lacks the key, getInt
     * yields 0.
     */
    private void readArguments() {
        if (getArguments() != null) {
            Bundle args = getArguments();
            zoneControllerId = args.getInt("zoneControllerId");
        }
    }

    @Override
    public void devicePropertyChanged2(final int id, String serviceName, String name, final ServiceValue value) {
        LOG.debug("devicePropertyChanged() --> zoneControllerId: " + zoneControllerId + "  deviceId: " + id + "  serviceName: " +
                serviceName + "  propertyName: " + name + "  propertyValue: " + value);
        if (zoneControllerId == id) {
            // Only a Reset value of "true" (any case) clears the list. Any change from this
            // controller then re-requests EventList.
            if ("ActivityZCLocalHistoryService".equals(serviceName) && name.equalsIgnoreCase("Reset") && Boolean.parseBoolean(
                    value.asString())) {
                events.clear();
            }
            presenter31.readProperty(zoneControllerId, "ActivityZCLocalHistoryService", "EventList");
        }
    }

    @Override
    public void onSmartEventListObtained() {
        LOG.debug("setActivitySmartEventList: ");
        events.clear();
        events.addAll(DeviceCacheManager.getInstance().getTriggersList());
        removeUnnecessaryEvents(events);
        Collections.sort(events, new EventTimeComparator());
        adapter.setCollection(events);
    }

    @Override
    public Dialog createDialog2(final Bundle savedInstanceState) {
        LOG.info("createDialog: ");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), ThemeIds.dialogTheme);
        builder.setView(getInflatedView())
                .setNegativeButton(getString(StringIds2.negativeButton), (dialog1, which) -> dismissDialog(dialog1, which));

        dialog11 = builder.create();
        dialog11.setOnShowListener(SmartEventListFragment::onDialogShow);

        return dialog11;
    }

    public final void removeUnnecessaryEvents(FunctionalList<ActivitySmartEventItem> eventList) {
        LOG.debug("removeUnnecessaryEvents: ");
        eventList.removeMatching(event -> isUnnecessaryEvent(event));
    }

    @Override
    public int getLayoutId() {
        LOG.info("setupFragmentLayout: ");
        return LayoutIds.smartEventList;
    }

    @Override
    public void setZoneController(final ObloDevice zoneController) {
        LOG.debug("setZoneController: " + zoneController.getClassName());
        setHasOptionsMenu(zoneController.getClassName().equals("ActivityZC"));
        presenter31.readProperty(zoneControllerId, "ActivityZCLocalHistoryService", "EventList");
        this.zoneController = zoneController;
    }


    @Override
    public void initFields() {
        setHasOptionsMenu(true);
        eventList = getView().findViewById(ResourceIds2.eventList);
        clearButton = getView().findViewById(ResourceIds2.clearButton);
        clearButton.setOnClickListener(this);
        infoContainer = getView().findViewById(ResourceIds2.infoContainer);
        // On tablets the info container is shown and the menu's clear-all item is hidden; on
        // phones the reverse applies.
        infoContainer.setVisibility(SmartHomeApplication.isTabletLayout() ? View.VISIBLE : View.GONE);

        rootLayout = getView().findViewById(ResourceIds2.rootLayout);
        rootLayout.setBackgroundColor(SmartHomeApplication.isTabletLayout() ?
                getResources().getColor(ColorIds.tabletBackground, null) :
                getResources().getColor(ColorIds.phoneBackground, null));
        context = getContext();
        presenter31 = new SmartEventPresenter(context);
        adapter = new SmartEventAdapter(context);
    }

    @Override
    public void initView() {
        LOG.debug("hideLoading: ");
        // The controller id must be read before loading (onStart). The view must also be attached
        // first, because loadZoneController reports back only to an attached view.
        readArguments();
        initFields();
        initPresenter(this, presenter31);
        presenter31.attachView(this);
        initRecyclerView();
        setSizeRatio(0.4f, 0.7f);
    }

    /**
     * The controller, and with it the event list, is loaded once super.onStart has started the
     * presenter's listener for the list's answer.
     */
    @Override
    public void onStart() {
        super.onStart();
        presenter31.loadZoneController(zoneControllerId);
    }

    @Override
    public void onClick(View v) {
        LOG.info("onClick: ");
        if (v.getId() == ResourceIds2.clearButton) {
            showClearDialog();
        }
    }

    /**
     * Initialize options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Content description is set before visibility; appendix is null because
        // setContentDescriptions ignores it.
        inflater.inflate(StringIds.smartEventListMenu, menu);
        setContentDescriptions(null, menu.findItem(ResourceIds2.clearAllItem));
        menu.findItem(ResourceIds2.clearAllItem).setVisible(!SmartHomeApplication.isTabletLayout());
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds2.clearAllItem) {
            showClearDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Used by both the clear button and the clear-all menu item. Confirming writes Reset=true to
     * the controller. If that change is reported back, devicePropertyChanged2 clears and reloads
     * the list.
     */
    public final void showClearDialog() {
        LOG.info("clearAllSeeMore: ");
        new MessageDialog(context, StringIds2.clearAllTitle,
                getString(StringIds2.clearAllMessage), true) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                presenter31.setDeviceProperty(zoneControllerId,
                        "ActivityZCLocalHistoryService", "Reset", true);
                return true;
            }
        }.showDialog();
    }

    @Override
    public void setContentDescriptions(String appendix, Object... contentViews) {
        // Expects a MenuItem as the first argument and gives it a fixed description string.
        MenuItemCompat.setContentDescription((MenuItem) contentViews[0], getResources().getString(StringIds2.clearAllContentDescription));
    }

    public final void initRecyclerView() {
        LOG.info("initRecyclerView: ");
        // A one-column grid, so items stack as a single list. Tablets use the single-argument
        // spacing decoration; phones pass the spacing twice.
        eventList.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        int spacing = getResources().getDimensionPixelOffset(DimenIds.listItemSpacing);
        if (SmartHomeApplication.isTabletLayout()) {
            eventList.addItemDecoration(new SpacingItemDecoration(spacing));
        } else {
            eventList.addItemDecoration(new SpacingItemDecoration(spacing, spacing));
        }
        eventList.setAdapter(adapter);
    }

    /**
     * Sorts newest first by negating Long.compare. Times 200 and 100 give -(1) = -1, so the event
     * at 200 comes first. The negation is exact because Long.compare returns only -1, 0 or 1.
     */
    public class EventTimeComparator implements Comparator<ActivitySmartEventItem> {
        @Override
        public int compare(final ActivitySmartEventItem lhs, final ActivitySmartEventItem rhs) {
            return -Long.compare(lhs.getTime(), rhs.getTime());
        }
    }
}
