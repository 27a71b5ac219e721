/*
 * Lets the user choose which alarm conditions are enabled and writes that choice to one or more
 * services of a controller as a "Conditions" property. The working state is a list of cloned
 * scenario collections from the device cache. All of its statuses start unchecked, and when a
 * single service is edited they are ticked from that service's stored conditions. Rows are built
 * once over this list and rebound by name whenever it is rebuilt. Created or deleted scenarios,
 * matching condition changes and resume rebuild the list, while status changes update it in place.
 * Done serializes every status into one payload, sends it to each target service and closes.
 */
package com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerConfigure.alarmSmartConfigure;

import app.DeviceCacheManager;

import app.automation.ObloStatus;
import app.automation.CollectionStatus;
import app.automation.RuleStatusCollection;

import app.events.DeviceInfo2;
import app.events.ProfileEvent;

import app.json.JsonObject;
import app.json.JsonParser;
import app.json.JsonPayloadBuilder;
import app.json.PrimitiveValue;

import app.model2.DeviceProperty;
import app.model2.LocalizedValue;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.presenter2.BaseGatewayActivity;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds;
import app.res.StringIds2;

import app.util2.ContentDescriber;

import androidx.core.view.MenuItemCompat;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

import smarthome.ui.scenario.ScenarioGroupAdapter;
import smarthome.ui.scenario.ScenarioGroupItem;
import smarthome.ui.scenario.ScenarioPresenter;
import smarthome.ui.scenario.ScenarioView;

public class AlarmSmartStatusConfigActivity extends BaseGatewayActivity implements ScenarioView, ContentDescriber {

    public TextView titleView;
    public RecyclerView recyclerView;
    public ScenarioPresenter conditionsPresenter;
    public ScenarioGroupAdapter categoryAdapter;
    public Toolbar toolbar;

    public String serviceName = "";
    public int groupId = -1;
    public int deviceId = -1;
    /**
     * Targets for a save: one entry in single-service mode, or every service of the device whose
     * "Group" property equals groupId.
     */
    public List<String> serviceNames = new ArrayList<>();
    /**
     * Working copy that the rows edit and the save reads; each reload replaces it with a new list,
     * so the rows must be rebound afterwards.
     */
    public List<RuleStatusCollection> zoneCategories = new ArrayList<>();
    /**
     * Built once in buildRows; later reloads keep these rows and only swap their status lists.
     */
    public List<ScenarioGroupItem> categoryRows = new ArrayList<>();

    public JsonPayloadBuilder conditionsJson = new JsonPayloadBuilder();
    public boolean isServiceMode = false;

    @Override
    public void onSyncFinished() {}

    @Override
    public void initFields() {
        setContentView(LayoutIds.activityAlarmSmartStatusConfig);
        toolbar = findViewById(ResourceIds2.toolbar);
        titleView = findViewById(ResourceIds2.toolbarTitle);
        recyclerView = findViewById(ResourceIds2.recyclerView);
        conditionsPresenter = new ScenarioPresenter(this);
        categoryAdapter = new ScenarioGroupAdapter(this);
    }

    @Override
    public void initContent() {
        // Order matters: extras must be read before isServiceMode is derived, and the mode must be
        // set before loadServiceNames and reloadZones, which both branch on it. Rows are built
        // last because they iterate the list that setupRecyclerView's reload fills.
        loadIntentExtras();
        initFields();
        attachPresenter(this, conditionsPresenter);
        // A single customized service is edited when no group was passed
        isServiceMode = groupId == -1 && serviceName != null && !serviceName.isEmpty();
        setupToolbar();
        loadServiceNames();
        setupRecyclerView();
        buildRows();
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            serviceName = intent.getStringExtra("customizeService");
            groupId = intent.getIntExtra("customizeGroup", -1);
            deviceId = intent.getIntExtra("deviceId", -1);
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        titleView.setText(getString(StringIds2.stringIdScreenTitle));
        setContentDescriptions(null, actionBar);
    }

    public final void loadServiceNames() {
        serviceNames.clear();
        // Without a device id there is no device to scan, so the passed name becomes the only
        // target even when a group was given.
        if (isServiceMode || deviceId == -1) {
            serviceNames.add(serviceName);
        } else {
            // Collect every service of the device that belongs to the selected group
            ObloDevice device = DeviceCacheManager.getInstance().getControllerById(deviceId);
            if (device != null) {
                for (Service2 service : device.getServices()) {
                    // Example: with groupId 2, services whose Group values are 2, 3 and 2 give two
                    // names, and services without a Group property are skipped.
                    if (service.getPropertyMap().containsKey("Group") &&
                            service.getPropertyMap().get("Group").getValue().getIntValue() == groupId) {
                        serviceNames.add(service.getName());
                    }
                }
            }
        }
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        categoryAdapter.setPresenter(conditionsPresenter);
        recyclerView.setAdapter(categoryAdapter);
        reloadZones();
    }

    private void reloadZones() {
        // Every reload discards the current ticks. Collections are re-cloned from the cache and
        // all statuses set to false, then in single-service mode the stored conditions are applied
        // again. Unsaved changes are therefore lost on resume or on a matching presenter event.
        zoneCategories.clear();
        zoneCategories = cloneZones();
        uncheckAll(zoneCategories);
        if (isServiceMode) {
            ObloDevice device = DeviceCacheManager.getInstance().getControllerById(deviceId);
            if (device != null) {
                // Looks the edited service up by name among the device's services and applies its
                // stored "Conditions" property.
                applyConditions(device.getServices().get(serviceName).getPropertyMap().get("Conditions"));
            }
        }
    }

    public final void buildRows() {
        // Each call appends one row per collection without clearing categoryRows.
        for (RuleStatusCollection category : zoneCategories) {
            categoryRows.add(new ScenarioGroupItem(this, category));
        }
        categoryAdapter.setCollection(categoryRows);
    }

    public final List<RuleStatusCollection> cloneZones() {
        List<RuleStatusCollection> dst = new ArrayList<>();
        // The returned list is new, and each entry comes from clone() of the matching cached
        // collection.
        for (RuleStatusCollection src : DeviceCacheManager.getInstance().getScenarioList()) {
            dst.add((RuleStatusCollection) src.clone());
        }
        return dst;
    }

    @Override
    public void setPinEntryEnabled(boolean enabled) {}

    @Override
    public void resetNavigationState() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(StringIds.doneMenu, menu);
        setContentDescriptions(null, menu.findItem(ResourceIds2.doneMenuItem));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home arrow closes the screen without saving; only the done item persists the
        // selection.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (itemId == ResourceIds2.doneMenuItem) {
            saveConditions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        if (isServiceMode) {
            conditionsPresenter.unsubscribe();
        }
        // The list is rebuilt only while a session is active; otherwise the current ticks are
        // kept.
        if (SmartHomeApplication.getInstance().isSessionActive()) {
            reloadZones();
            refreshAllRows();
        }
        super.onResume();
    }

    @Override
    public void setContentDescriptions(String contentDescription, Object... items) {
        // Only the first item is examined: a MenuItem gets the done description, an ActionBar gets
        // the back description, and anything else is ignored.
        if (items[0] instanceof MenuItem) {
            MenuItemCompat.setContentDescription((MenuItem) items[0], getResources().getString(StringIds2.stringIdDoneDescription));
        } else if (items[0] instanceof ActionBar) {
            ((ActionBar) items[0]).setHomeActionContentDescription(getResources().getString(StringIds2.stringIdBackDescription));
        }
    }

    private void saveConditions() {
        // The payload is built from the working list first, and the screen closes right after the
        // requests are issued, without waiting for a result.
        buildConditionsJson(zoneCategories);
        persistConditions();
        onBackPressed();
    }

    @Override
    public void showScenarioCreated(ProfileEvent profileEvent) {
        reloadZones();
        refreshAllRows();
    }

    @Override
    public void showScenarioDeleted(ProfileEvent profileEvent) {
        reloadZones();
        refreshAllRows();
    }

    @Override
    public void showScenarioAction(DeviceInfo2 deviceInfo) {
        // Only a "Conditions" change on the service being edited triggers a reload; actions from
        // other devices are ignored.
        if (deviceInfo.getDeviceName().equals(serviceName) &&
                deviceInfo.getModel().equals("Conditions")) {
            reloadZones();
            refreshAllRows();
        }
    }

    @Override
    public void showStatusChanged(CollectionStatus status) {
        // Every status with a matching name takes the new state, in each collection and not just
        // the first match.
        for (RuleStatusCollection category : zoneCategories) {
            List<CollectionStatus> statuses = category.getStatuses();
            for (CollectionStatus s : statuses) {
                if (s.getName().equals(status.getName())) {
                    s.setState(status.getState());
                }
            }
        }
    }

    public final void applyConditions(DeviceProperty property) {
        JsonParser parser = new JsonParser();
        LocalizedValue[] conditions = null;
        // The stored value is either a JSON payload object or a string holding JSON, and both
        // forms are parsed into an array of entries.
        if (property.getValue() instanceof JsonPayloadBuilder) {
            conditions = parser.fromJsonElement(property.getValue().toJsonElement(), LocalizedValue[].class);
        } else {
            conditions = parser.fromJsonString(property.getValue().asString(), LocalizedValue[].class);
        }
        // Entries whose id matches no status are skipped, and statuses not listed keep the false
        // set by uncheckAll. Example: entries (A, enabled) and (C, disabled) check A, leave C
        // unchecked, and leave B unchecked because it is not listed.
        for (LocalizedValue condition : conditions) {
            for (RuleStatusCollection category : zoneCategories) {
                for (CollectionStatus s : category.getStatuses()) {
                    if (s.getName().equals(condition.getIdValue())) {
                        s.setState(condition.getEnabledFlag());
                    }
                }
            }
        }
    }

    public void refreshAllRows() {
        // Rows are matched to collections by name because reloads put newly cloned collections in
        // zoneCategories; each matching row's adapter is given the fresh status list.
        for (ScenarioGroupItem item : categoryRows) {
            for (RuleStatusCollection category : zoneCategories) {
                if (item.getScenario().getName().equals(category.getName())) {
                    item.getAdapter().setCollection(category.getStatuses());
                }
            }
        }
    }

    public final void buildConditionsJson(List<RuleStatusCollection> categories) {
        // Started from scratch on each save, so entries from an earlier save are not carried over.
        conditionsJson = new JsonPayloadBuilder();
        // Writes one entry per status across all collections, unchecked ones included, with "en"
        // holding the state and "id" the name. Example: statuses A checked and B unchecked give
        // two entries, en true for A and en false for B.
        for (RuleStatusCollection col : categories) {
            for (CollectionStatus status : col.getStatuses()) {
                JsonObject node = new JsonObject();
                node.add("en", new PrimitiveValue(status.getState()));
                node.add("id", new PrimitiveValue(status.getName()));
                conditionsJson.add(node);
            }
        }
    }

    public final void uncheckAll(List<RuleStatusCollection> categories) {
        for (RuleStatusCollection col : categories) {
            for (CollectionStatus status : col.getStatuses()) {
                status.setState(false);
            }
        }
    }

    public final void persistConditions() {
        // Every target service gets the same serialized payload as its "Conditions" property, and
        // an empty target list sends nothing.
        for (String name : serviceNames) {
            conditionsPresenter.runRequest(deviceId, name, "Conditions", new PrimitiveValue(conditionsJson.toString()));
        }
    }
}
