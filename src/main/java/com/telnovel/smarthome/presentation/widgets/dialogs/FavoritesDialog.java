/*
 * A dialog that lists one device's services with check marks so the user can choose which of them
 * are pinned as dashboard favorites. When it is created, the favorites held in
 * DeviceCacheManager's action sets are turned into JSON objects in favorites and copied into
 * originalFavorites; each check toggles a service's active flag and adds or removes its JSON
 * object, and Save is enabled only while the two arrays hold different sets. Save passes the
 * array, with the active gateway's serial number and user id, to the DashboardPresenter.
 * setContext and setFavorite have to be called before the view is set up, because initFields uses
 * both.
 */
package com.telnovel.smarthome.presentation.widgets.dialogs;

import app.dashboard.DashboardPresenter;
import app.dashboard.DashboardView;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.DeviceCacheManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import app.gateway.model.StatusEvent;

import app.model2.Device;
import app.model2.GatewayInfo;
import app.model2.Service2;

import app.core.DeviceMappings;

import app.ui.adapters.CheckableAdapter;

import app.util2.ContentDescriber;

import logging.Logger2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.framework.BaseListAdapter;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;

import com.smarthome.stratus.rest.entity.Favorite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class FavoritesDialog extends BaseDialogFragment implements DashboardView, BaseListAdapter.OnItemCheckListener<Service2>, ContentDescriber {

    public Context context;
    public DashboardPresenter presenter;
    public TextView headerView;
    public Button positiveButton;
    public String userName;
    public RecyclerView recyclerView;
    public AlertDialog alertDialog = null;
    public CheckableAdapter adapter;
    /**
     * The same list object is handed to the adapter in initFields and later cleared and refilled
     * in place by refreshFavoriteList.
     */
    public List<Service2> serviceList = new ArrayList<>();
    /**
     * Device whose services are listed; null until setFavorite, and initFields, onItemChecked and
     * refreshFavoriteList all read it.
     */
    public Device favorite = null;
    public int favoriteType;
    public Gson jsonMapper;
    public com.google.gson.JsonParser serializer;
    /**
     * Working set of favorites as Gson-serialized Favorite objects; each check edits it and Save
     * sends it.
     */
    public JsonArray favorites;
    /**
     * Snapshot filled once in createDialog; the Save button state compares against it and nothing
     * refreshes it afterwards.
     */
    public JsonArray originalFavorites;
    public LoadingDialog loadingDialog;
    public Logger2 logger = Logger2.forClass(FavoritesDialog.class);

    public FavoritesDialog() {
        // Created here so createDialog can append to it.
        this.originalFavorites = new JsonArray();
    }

    public static FavoritesDialog newInstance() {
        return new FavoritesDialog();
    }

    @Override
    public int getLayoutId() {
        logger.debug("setupFragmentLayout: ");
        return LayoutIds.favoritesDialog;
    }

    @Override
    public void showProgress() {
        logger.debug("showLoading: ");
        loadingDialog = LoadingDialog.show(getActivity());
        // The loading dialog cannot be dismissed by the user.
        loadingDialog.setCancelable(false);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Whatever the flag, this closes the loading dialog if it is showing and then dismisses
        // the favorites dialog itself.
        logger.debug("hideLoading: " + visible);

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        getDialog().dismiss();
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        logger.debug("createDialog: ");
        favorites = new JsonArray();
        jsonMapper = new Gson();
        serializer = new com.google.gson.JsonParser();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Each cached entry becomes one JSON object in favorites, built the same way as in
        // onItemChecked so later removals match by content.
        DeviceCacheManager.getInstance().getActionSetsObservable()
                .forEach(entry -> addFavoriteEntry(entry));

        // Called after the subscription so that addAll receives favorites as loaded. The Save button
        // state is measured against originalFavorites from then on.
        originalFavorites.addAll(favorites);
        logger.debug("createDialog() --> jsonElements: " + favorites);

        // Save gets a null handler here and a real one in onDialogShown; a listener set directly
        // on the button replaces the dialog's own, so pressing Save does not close the dialog by
        // itself.
        builder.setView(getInflatedView())
                .setPositiveButton(getString(StringIds.stringIdSave), null) //we use null here, we override listener later
                .setNegativeButton(StringIds.stringIdCancel, (dialog, which) -> onCancelClicked(dialog, which));
        alertDialog = builder.create();
        // The dialog's buttons exist only once it is shown, so looking them up waits for this
        // listener.
        alertDialog.setOnShowListener(dialog -> onDialogShown(dialog));
        return alertDialog;
    }

    @Override
    public void initFields(){
        presenter = new DashboardPresenter(context);
        adapter = new CheckableAdapter(context);
        adapter.setOnItemCheckListener(this);
        adapter.setCollection(serviceList);
        // The device id marks the checked item in the adapter.
        adapter.setCheckedIndex(favorite.getDeviceId());
        recyclerView = getView().findViewById(ViewIds.recyclerViewId);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        headerView = getView().findViewById(ViewIds.headerViewId);
        headerView.setText(StringIds.stringIdDialogTitle);
        // Gives a description of the form alert_<title>_text_view, built from the header text just
        // set.
        headerView.setContentDescription(String.format("alert_%s_text_view", headerView.getText().toString()));
    }

    @Override
    public void initView() {
        logger.debug("initView: ");
        initFields();
        initPresenter(this, presenter);
        // Without an active user, userName stays null and onItemChecked passes null to
        // GatewayInfo.
        if(SmartHomeApplication.getInstance().getActiveUser() != null ){
            userName = SmartHomeApplication.getInstance().getActiveUser().getUserName();
        }
    }

    @Override
    public void onDashboardUpdated() {
        logger.debug("refreshFavorites: ");
        // The working set is rebuilt from the cache, dropping unsaved checks, while
        // originalFavorites keeps the creation snapshot.
        favorites = new JsonArray();
        DeviceCacheManager.getInstance().getActionSetsObservable()
                .forEach(entry -> addRefreshedFavorite(entry));
        refreshFavoriteList();
    }

    @Override
    public void refreshScenarios(StatusEvent statusEvent) {
        logger.debug("refreshStatuses: ");
    }

    @Override
    public void onDeviceStatusChanged(int deviceId) {
    }

    @Override
    public void onPropertyChanged(int deviceId, String name) {
        logger.debug("devicePropertyChanged() deviceId: " + deviceId + "  serviceName: " + name);
    }

    @Override
    public void onRuleExecutionChanged(int ruleId) {

    }

    private void onSaveClicked(View v) {
        // The context is passed on only when it is a NavigationActivity; otherwise the presenter
        // gets null.
        presenter.setDashboardData(DeviceCacheManager.getInstance().getActiveGateway().getSerialNumber(), DeviceCacheManager.getInstance()
                .getActiveGateway().getUserId(), (app.json.JsonPayloadBuilder) app.json.ServiceValue.fromJsonElement(favorites), (context != null && context instanceof NavigationActivity) ? (NavigationActivity) context : null);
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        getDialog().dismiss();
    }

    private void onDialogShown(DialogInterface dialog) {
        // Order matters: updatePositiveButtonState reads positiveButton, so the button is fetched
        // first; right after creation both arrays hold the same entries, so Save starts disabled.
        positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        setContentDescriptions(null);
        positiveButton.setOnClickListener(v -> onSaveClicked(v));
        updatePositiveButtonState();
    }

    @Override
    public void onItemChecked(Service2 service) {
        logger.debug("onItemCheckedListener: " + service.getName());

        // The entry is built from a GatewayInfo in the same way addFavoriteEntry builds it, so its
        // JSON equals the cached entry for the same service.
        GatewayInfo gi = new GatewayInfo(favorite.getDeviceId(), favorite.getDeviceName(), favoriteType, service.getName(), userName);
        Favorite entry = new Favorite();
        entry.setFavoriteId(gi.getIdentifier());
        entry.setServiceName(gi.getModel());
        entry.setType(gi.getPort());

        //revert checked state of an item
        final boolean checked = service.isActive();
        // The active flag is flipped before the JSON change: an active service becomes inactive
        // and its object is removed, an inactive one becomes active and its object is appended.
        service.setActive(!checked);
        logger.debug("onItemCheckedListener() --> pinned: " + service.isActive());
        // After the flip, an inactive service is removed and an active one added. The entry is
        // built the same way as in addFavoriteEntry.
        if (!service.isActive()) {
            // JsonArray.remove drops the first element equal in content, which matches because
            // JsonObject equality compares members.
            favorites.remove(serializer.parse(jsonMapper.toJson(entry)).getAsJsonObject());
        } else {
            favorites.add(serializer.parse(jsonMapper.toJson(entry)).getAsJsonObject());
        }
        updatePositiveButtonState();
    }

    public final void addFavoriteEntry(GatewayInfo gi) {
        Favorite entry = new Favorite();
        entry.setFavoriteId(gi.getIdentifier());
        entry.setServiceName(gi.getModel());
        entry.setType(gi.getPort());
        favorites.add(serializer.parse(jsonMapper.toJson(entry)).getAsJsonObject());
    }

    /**
     * Same conversion as addFavoriteEntry; onDashboardUpdated uses it to refill favorites.
     */
    public final void addRefreshedFavorite(GatewayInfo gi) {
        Favorite entry = new Favorite();
        entry.setFavoriteId(gi.getIdentifier());
        entry.setServiceName(gi.getModel());
        entry.setType(gi.getPort());
        favorites.add(serializer.parse(jsonMapper.toJson(entry)).getAsJsonObject());
    }

    /**
     * True when the cached entry's identifier equals the shown device's id.
     */
    public final boolean isOwnedByCurrentUser(GatewayInfo gi) {
        return favorite.getDeviceId().equals(gi.getIdentifier());
    }

    /**
     * Matches a service to a cached entry by comparing the entry's model with the service name.
     */
    public static boolean matchesDevice(Service2 s, GatewayInfo gi) {
        return gi.getModel().equals(s.getName());
    }

    public static int compareByName(Service2 left, Service2 right) {
        return left.getName().compareToIgnoreCase(right.getName());
    }

    /**
     * Keeps only services that DeviceMappings.hasServiceState accepts, marks each active when a
     * cached entry for this device names it, sorts them by name ignoring case and tells the
     * adapter to redraw. The cache is queried again for each service.
     */
    public final void refreshFavoriteList() {
        serviceList.clear();
        Collection<Service2> services = favorite.getServices().values();
        for (Service2 s : services) {
            boolean serviceFound = DeviceCacheManager.getInstance().getActionSetsObservable()
                    .filter(this::isOwnedByCurrentUser)
                    .anyMatch(gi -> matchesDevice(s, gi));
            if (DeviceMappings.hasServiceState(s.getName(), s.getProperties())) {
                s.setActive(serviceFound);
                this.serviceList.add(s);
            }
        }
        Collections.sort(this.serviceList, (left, right) -> compareByName(left, right));
        adapter.notifyDataSetChanged();
    }

    public final void updatePositiveButtonState() {
        logger.debug("updatePositiveButtonState: ");
        // Compared as sets, so order and repeats do not count: with original [A, B], current [B,
        // A] leaves Save disabled, checking C enables it and unchecking C disables it again.
        positiveButton.setEnabled(sameItems(toItemList(originalFavorites), toItemList(favorites)) ? false : true);
    }

    /**
     * Both arguments are ignored; only the two dialog buttons get fixed descriptions.
     */
    @Override
    public void setContentDescriptions(String stringFormat, Object... argument) {
        //DIALOG BUTTON
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setContentDescription(getResources().getString(StringIds.stringIdPositiveButtonDescription));

        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setContentDescription(getResources().getString(StringIds.stringIdNegativeButtonDescription));
    }

    public void setServiceList(List<Service2> services) {
        logger.debug("setServiceList: " + services.toString());
        // Replaces the list reference; the adapter receives this list only if this runs before
        // initFields hands serviceList to it.
        this.serviceList = services;
    }

    public void setContext(Context c) {
        this.context = c;
    }

    public void setFavorite(Device favorite, int favoriteType) {
        logger.debug("setFavorite() favorite: " + favorite + "  favoriteType: " + favoriteType);
        this.favorite = favorite;
        this.favoriteType = favoriteType;
    }

    /**
     * Copies the array's elements in order into a plain list for sameItems.
     */
    public final List<com.google.gson.JsonElement> toItemList(JsonArray builder) {
        final List<com.google.gson.JsonElement> items = new ArrayList<>();
        for (int i = 0; i < builder.size(); i++) {
            items.add(builder.get(i));
        }
        return items;
    }

    /**
     * Relies on the elements' equals and hashCode; two lists holding the same distinct items in
     * any order and count give true.
     */
    public static <T> boolean sameItems(List<T> left, List<T> right) {
        return new HashSet<T>(left).equals(new HashSet<T>(right));
    }

}
