/*
 * Builds the card for one device, which holds three lists of child control views: service cells in
 * the grid, scene or action cells, and status cells. bindDevice drives each refresh. It first
 * updates the scene cells, then lets updateDeviceState push services into the service cells and
 * pick an overlay: restricted, stand-by credentials or unavailable. While scene cells are updated,
 * the OTA properties of their services recolor the header border. Callers add cells and set
 * actionSetId and actionSet before bindDevice, because bindDevice reads them and hands them to
 * each service cell.
 */
package com.telnovel.smarthome.presentation.oblo;

import app.res.ColorIds;
import app.res.DimenIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;


import app.gateway.model.DeviceStatus;
import app.gateway.model.InclusionType;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.automation.ActionSet;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import app.core.BindingKey;

import app.devices.DeviceCatalog;

import app.gateway2.GatewayController;

import app.activityzone.SmartEventListFragment;

import alarm.ui.AlarmEventsFragment;

import app.util2.CommonUtils;
import app.util2.ContentDescriber;
import app.util2.ReasonCode;

import logging.Logger2;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

import maps.MutableLookupMap;

import androidx.core.content.ContextCompat;

import ruleadapter.RuleItemView;

import velbezo.ui.ZoneControllerFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.ZoneControllerSeeMoreActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.activitySmartSeeMore.ActivitySmartSeeMoreActivity;
import com.telnovel.smarthome.presentation.mvp.activeVelbeZo.controllers.controllerSeeMore.alarmSmartSeeMore.AlarmSmartSeeMoreActivity;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;
import com.telnovel.smarthome.presentation.widgets.ServiceGridLayout;

import java.util.Map;

public class DeviceCellView extends RuleItemView implements ContentDescriber, Initializable {

    /**
     * Used as the fragment manager tag for the dialogs opened by openZoneDetails.
     */
    public static final String TAG = ZoneControllerFragment.class.getSimpleName();
    public Logger2 logger = null;

    public ObloDevice device;
    /**
     * Filled by addServiceCell, including cells kept out of the grid. These cells are refreshed by
     * updateDeviceState, reset by the options button and read by getSceneServiceValues.
     */
    public FunctionalList<DeviceControlView> serviceCells = CollectionFactory.newList();
    /**
     * Both addActionCell and addSceneCell add here, so action cells are refreshed together with
     * scene cells.
     */
    public FunctionalList<DeviceControlView> sceneCells = CollectionFactory.newList();
    public FunctionalList<DeviceControlView> statusCells = CollectionFactory.newList();
    /**
     * Null means the cell is not shown inside an action set. A non-null id hides the add layout
     * and allows the queued-command status row.
     */
    public Integer actionSetId = null;
    public boolean headerHighlighted = false;
    public boolean isController = false;
    public boolean standBy;
    public ActionSet actionSet = null;
    /**
     * Overwritten by each scene cell processed in updateServiceView, so after a refresh it holds
     * the last matching service's values.
     */
    public DeviceProperty newFirmwareAvailable;
    public DeviceProperty upgradeState;
    public ZoneControllerFragment zoneAlarmDialog = null;
    public AlarmEventsFragment alarmZoneDialog = null;
    public SmartEventListFragment activityZoneDialog = null;
    public boolean isFavorite = false;

    public RelativeLayout rootView;

    public LinearLayout sceneContainer;

    public LinearLayout actionContainer;

    public LinearLayout headerLayout;

    public LinearLayout seeMoreLayout;

    public ServiceGridLayout serviceGrid;

    public TextView stateLabel;

    public TextView statusText;

    public TextView deviceNameView;

    public TextView favoriteNameView;

    public TextView restrictedText;

    public RelativeLayout overlayLayout;

    public ImageButton closeButton;

    public LinearLayout controlsLayout;

    public LinearLayout addLayout;

    public LinearLayout statusContainer;

    public RelativeLayout restrictedLayout;

    public RelativeLayout standByLayout;

    public ImageButton optionsButton;

    public RelativeLayout headerView;

    public ImageButton settingsButtonTop;

    public ImageButton settingsButtonBottom;

    public TextView seeMoreButton;

    public Button setupButton;

    /**
     * initFields runs in the constructor; onFinishInflate is then called by hand because the view
     * is built in code.
     */
    public static DeviceCellView create(Context context, ObloDevice device) {
        DeviceCellView cellView = new DeviceCellView(context, device);
        cellView.onFinishInflate();
        return cellView;
    }

    /**
     * UpgradeState's value is an index into its options list, so the state string is the option at
     * that index. upgradeState must be non-null.
     */
    private String getUpgradeStateProperty() {
        return upgradeState.getOptions().get(upgradeState.getValue().asIndex()).asString();
    }

    private void setHeaderBorderColor(int headerBorderColor) {
        // mutate gives this view its own drawable state, so recoloring it does not change other
        // views that use the same resource.
        GradientDrawable shape =  (GradientDrawable) ContextCompat.getDrawable(getContext(), ResourceIds.headerBorderShape).mutate();
        // The fill color follows headerHighlighted and the stroke uses the given color, so a
        // highlighted header keeps its fill while showing the upgrade color.
        shape.setColor(
                getResources().getColor(headerHighlighted ? ColorIds.headerHighlighted: ColorIds.headerDefault));
        shape.setStroke((int) getContext().getResources().getDimension(DimenIds.headerBorderWidth), getResources().getColor(headerBorderColor));
        headerView.setBackground(shape);
    }

    public DeviceCellView(Context context, ObloDevice device) {
        super(context);
        logger = Logger2.forClass(DeviceCellView.class);

        this.device = device;
        initFields();
    }

    private void setDeviceImageVisible(int imageId) {
        serviceGrid.setImageResId(imageId);
    }

    public final boolean hasUpgradeAvailable() {
        // newFirmwareAvailable must be non-null; updateServiceView checks it before calling this.
        return newFirmwareAvailable.getValue().asBoolean();
    }

    @Override
    public void initFields() {
        // Every view lookup below must succeed: several click listeners are attached right away
        // with no null check.
        View.inflate(getContext(), LayoutIds.deviceCellView, this);
        rootView = findViewById(ResourceIds2.cellRoot);
        sceneContainer = findViewById(ResourceIds2.sceneContainer);
        actionContainer = findViewById(ResourceIds2.actionContainer);

        headerLayout = findViewById(ResourceIds2.headerLayout);
        seeMoreLayout = findViewById(ResourceIds2.seeMoreLayout);

        serviceGrid = findViewById(ResourceIds2.serviceGrid);

        stateLabel = findViewById(ResourceIds2.stateLabel);
        statusText = findViewById(ResourceIds2.statusText);

        deviceNameView = findViewById(ResourceIds2.deviceName);
        favoriteNameView = findViewById(ResourceIds2.favoriteName);

        restrictedText = findViewById(ResourceIds2.restrictedText);

        overlayLayout = findViewById(ResourceIds2.overlayLayout);
        closeButton = findViewById(ResourceIds2.closeButton);
        closeButton.setOnClickListener(this::onCloseClicked);

        controlsLayout = findViewById(ResourceIds2.controlsLayout);
        addLayout = findViewById(ResourceIds2.addLayout);
        statusContainer = findViewById(ResourceIds2.statusContainer);
        restrictedLayout = findViewById(ResourceIds2.restrictedLayout);
        standByLayout = findViewById(ResourceIds2.standByLayout);

        optionsButton = findViewById(ResourceIds2.optionsButton);
        optionsButton.setOnClickListener(this::onResetClicked);

        headerView = findViewById(ResourceIds2.headerView);
        settingsButtonTop = findViewById(ResourceIds2.settingsButtonTop);
        settingsButtonBottom = findViewById(ResourceIds2.settingsButtonBottom);

        seeMoreButton = findViewById(ResourceIds2.seeMoreButton);
        seeMoreButton.setOnClickListener(this::onSeeMoreClicked);

        setupButton = findViewById(ResourceIds2.setupButton);

    }

    /**
     * Controllers show the large header, bottom settings button and favorite name; plain devices
     * show the small header, top settings button and device name. Scene cells are refreshed before
     * service cells, and the status row is evaluated last.
     */
    public void bindDevice(ObloDevice device) {
        String name = device.getDeviceName();

         this.device = device;

        headerLayout.setVisibility(device.isController()? VISIBLE : GONE);
        settingsButtonBottom.setVisibility(device.isController()? VISIBLE : GONE);
        settingsButtonTop.setVisibility(device.isController()? GONE : VISIBLE);
        headerView.setVisibility(device.isController()? GONE : VISIBLE);

        if(device.isController()) {
            favoriteNameView.setText(name);
        } else {
            deviceNameView.setText(name);
        }


        favoriteNameView.setSelected(true);


        MutableLookupMap<String, Service2> services = device.getServices();
        additionOfCellsAndSettingOfProperties(services);
        updateDeviceState(services);

        // matches needs the whole class name to equal HeatingZC or RollerShutterZC. So a
        // controller such as RemoteZC, with no action set, shows the add layout, while HeatingZC
        // never does.
        addLayout.setVisibility(device.isController()  && actionSetId == null && !device.getClassName().matches("HeatingZC|RollerShutterZC")? VISIBLE : GONE);

        // Runs only inside an action set with at least one queued command; otherwise
        // statusContainer and stateLabel keep their previous visibility.
        if (actionSetId != null && !device.getQueuedCommands().isEmpty()) {
            statusContainer.setVisibility(VISIBLE);

            boolean toggleValue;
            // Prefers the Toggle setting of the action set entry whose id matches this device. If
            // there is no matching entry or setting, the toggle counts as off.
            if(actionSet != null) {
                ActionSetDevice matchingDevice =
                        actionSet.getActionSetDevices().findFirst(actionSetDevice -> DeviceCellView.matchesDeviceId(device, actionSetDevice));
                ActionSetDeviceSettings toggle = matchingDevice != null
                        ? matchingDevice.getSettings().findFirst(settings -> DeviceCellView.isToggle(settings)) : null;
                toggleValue = toggle != null ? toggle.isEnabledInSummary() : false;
            } else {
                // With no action set loaded, the first queued command's Toggle property decides
                // the label. For example, a Toggle value of true shows stateLabel, and this path
                // needs that property to exist.
                toggleValue = device.getQueuedCommands().get(0).resume().getPropertyMap().get("Toggle").getValue().asBoolean();
            }

            stateLabel.setVisibility(toggleValue ? VISIBLE : GONE);

            stateLabel.bringToFront();
        }

        setContentDescriptions(name);
    }

    /**
     * Online, ready and restricted devices show the grid and refresh every service cell.
     * Restricted devices also show the reason panel when statusInfo is zero or above; otherwise
     * that panel is hidden. A stand-by device shows the credentials layout only after
     * setStandBy(true); any other status shows the unavailable overlay.
     */
    public void updateDeviceState(Map<String, Service2> servicesMap) {

        if(device.getStatusType() == DeviceStatus.DEVICE_ONLINE || device.getStatusType() == DeviceStatus.DEVICE_READY || device.getStatusType() == DeviceStatus.DEVICE_RESTRICTED) {
            if(device.getStatusType() == DeviceStatus.DEVICE_RESTRICTED && device.getStatusInfo() != null && device.getStatusInfo() >= 0) {
                // The text is the described reason followed by the raw code in parentheses; for a
                // code of 5 it ends with "(5)".
                restrictedText.setText(ReasonCode.describe(device.getStatusInfo(), getContext()) + "(" + device.getStatusInfo()  + ")");
                showRestrictedState();
            } else {
                restrictedLayout.setVisibility(GONE);
            }

            serviceCells.each(service -> updateServiceViewFromMap(servicesMap, service));

            // The message text is set only for RemoteZC. Other controllers with no service cells
            // still reveal statusText with whatever text it already holds.
            if(device.isController() && serviceCells.size() == 0) {
                if(device.getClassName().equals("RemoteZC")) {
                    statusText.setText(getResources().getString(StringIds2.remoteNoServices));
                }
                statusText.setVisibility(VISIBLE);
            }

            overlayLayout.setVisibility(GONE);
            serviceGrid.setVisibility(VISIBLE);
            standByLayout.setVisibility(GONE);
        } else if(device.getStatusType() == DeviceStatus.DEVICE_STAND_BY) {
            restrictedLayout.setVisibility(GONE);

            if(standBy) {
                standByLayout.setVisibility(VISIBLE);

                overlayLayout.setVisibility(GONE);
                serviceGrid.setVisibility(GONE);

                // Returns early so showUnavailableState does not show the overlay on top of the
                // credentials form.
                return;
            }

            showUnavailableState();
        } else {
            showUnavailableState();
        }
    }

    /**
     * A present value for a class that is not handled clears the image. Otherwise SimpleAlert on a
     * device where isShh600Device is true gets its own image, and every other case looks up an
     * image from class, manufacturer and model.
     */
    public void updateDeviceImage(boolean valuePresent, boolean deviceClassHandled) {
        if(valuePresent && !deviceClassHandled) {
            clearDeviceImage();
        } else if(device.getClassName().equals("SimpleAlert") && CommonUtils.isShh600Device()) {
            setDeviceImageVisible(ResourceIds.simpleAlertImage);
        } else {
            setDeviceImageVisible(DeviceCatalog.resolveCode(device.getClassName(), device.getDeviceManufacturer(), device.getDeviceModelName()));
        }
    }

    public final void clearDeviceImage() {
        // -1 is the value this class passes to the grid to clear the image.
        serviceGrid.setImageResId(-1);
    }

    /**
     * Only true builds a form; false just records the flag, and updateDeviceState then shows the
     * unavailable overlay instead.
     */
    public void setStandBy(boolean isStandBy) {
        standBy = isStandBy;

        if(isStandBy) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Falls back to an empty address when the device has no DeviceInfoService. If the
            // service exists, its ModelIdentifier property must exist too.
            String ip = "";

            if(device.getServices().containsKey("DeviceInfoService")) {
                ip = device.getServices().get("DeviceInfoService").getPropertyMap().get("ModelIdentifier").getValue().asString();
            }

            CredentialsView credentialsView = CredentialsView.create(getContext(), device.getDeviceId(), ip);

            standByLayout.addView(credentialsView, layoutParams);
        }
    }

    public void showUnavailableState() {
        standByLayout.setVisibility(GONE);

        controlsLayout.setVisibility(VISIBLE);
        overlayLayout.setVisibility(VISIBLE);
    }

    /**
     * The setup listener is attached here, so the setup button reacts only after the restricted
     * state has been shown once.
     */
    public void showRestrictedState() {
        standByLayout.setVisibility(GONE);

        overlayLayout.setVisibility(GONE);
        restrictedLayout.setVisibility(VISIBLE);
        seeMoreLayout.setVisibility(VISIBLE);

        setupButton.setOnClickListener(this::onSetupClicked);
    }

    public void setOptionsVisible(boolean isOnline) {
        optionsButton.setVisibility(isOnline ? VISIBLE : GONE);
    }

    public void setSettingsVisible(boolean isVisible) {
        // INVISIBLE keeps the buttons' space in the layout; hideControls uses GONE, which removes
        // it.
        settingsButtonTop.setVisibility(isVisible ? VISIBLE : INVISIBLE);

        settingsButtonBottom.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setSettingsClickListener(View.OnClickListener listener) {
        if(settingsButtonTop != null) {
            settingsButtonTop.setOnClickListener(listener);
        }

        if(settingsButtonBottom != null) {
            settingsButtonBottom.setOnClickListener(listener);
        }
    }

    /**
     * Scene and action cells are refreshed first. sceneContainer is made visible only for online
     * or ready devices and is never hidden here.
     */
    public final void additionOfCellsAndSettingOfProperties (MutableLookupMap<String, Service2> services) {
        sceneCells.each(serviceCell -> updateServiceView(services, serviceCell));

        if(device.getStatusType() == DeviceStatus.DEVICE_ONLINE || device.getStatusType() == DeviceStatus.DEVICE_READY) {
            sceneContainer.setVisibility(VISIBLE);
        }
    }

    public final void updateServiceView(
            MutableLookupMap<String, Service2> services, DeviceControlView serviceCell) {
        // Offline cells are skipped except OTAService, so firmware upgrade state can still color
        // the header while the device is unavailable.
        if(device.getStatusType() != DeviceStatus.DEVICE_ONLINE && device.getStatusType() != DeviceStatus.DEVICE_READY && !serviceCell.getService().getName().equals("OTAService")) {
            return;
        }

        if(!services.containsKey(serviceCell.getService().getName())) {
            return;
        }

        Service2 service = services.get(serviceCell.getService().getName());
        newFirmwareAvailable = services.get(serviceCell.getService().getName()).getPropertyMap().get("NewFirmwareAvailable");
        upgradeState = services.get(serviceCell.getService().getName()).getPropertyMap().get("UpgradeState");


        // Both OTA properties must be present. For example, an upgrade is available and the state
        // is PENDING, so the pending border is used. An available upgrade in state NONE, IN
        // PROGRESS or DONE uses the in-progress color, and ERROR uses the error color. Any other
        // state string leaves the header unchanged.
        if(newFirmwareAvailable != null && upgradeState != null) {
            if(hasUpgradeAvailable() && getUpgradeStateProperty().equals("NONE")) {
                setHeaderBorderColor(ColorIds.upgradeInProgress);
            } else if(hasUpgradeAvailable() && !getUpgradeStateProperty().equals("NONE")) {
                switch(getUpgradeStateProperty()) {
                    case "IN PROGRESS":
                    case "DONE":
                        setHeaderBorderColor(ColorIds.upgradeInProgress);
                        break;
                    case "ERROR":
                        setHeaderBorderColor(ColorIds.upgradeError);
                        break;
                    case "PENDING":
                        setHeaderBorderColor(ColorIds.upgradePending);
                        break;
                }
            } else if(!hasUpgradeAvailable()) {
                // With no upgrade, the plain background is restored and any upgrade border is
                // dropped.
                headerView.setBackground(
                        ContextCompat.getDrawable(getContext(),
                                headerHighlighted ? ColorIds.headerHighlighted: ColorIds.headerDefault));
            }
        }

        logger.debug("updateServicesView: " + service.getName());

        serviceCell.setService(service);
    }

    /**
     * Passes the current action set, its ID and the service to a grid cell. A cell without a service, or
     * whose service is not in the map, keeps its previous state.
     */
    public final void updateServiceViewFromMap(Map<String, Service2> services, DeviceControlView serviceCell) {
        // just in the case that Controller Services are not present
        if(serviceCell.getService() == null) { return; }

        if(!services.containsKey(serviceCell.getService().getName())) {
            return;
        }

        Service2 service = services.get(serviceCell.getService().getName());
        // service can be null if the map holds a null value for that name; the log then prints an
        // empty name.
        logger.debug("updateServicesView: " + (service != null? service.getName() : ""));

        serviceCell.setActionSetId(actionSetId);
        serviceCell.setActionSet(actionSet);
        serviceCell.setService(service);
    }

    /**
     * Stored in sceneCells, not in a separate list, so additionOfCellsAndSettingOfProperties also
     * refreshes action cells.
     */
    public void addActionCell(DeviceControlView controlView) {
        sceneCells.add(controlView);

        actionContainer.addView(controlView);
    }

    public void addSceneCell(DeviceControlView controlView) {
        sceneCells.add(controlView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        sceneContainer.addView(controlView, layoutParams);
    }

    /**
     * The cell is always tracked in serviceCells, but only reaches the grid when isFromService is
     * true. A hidden cell is still refreshed and reset, and still contributes scene values.
     */
    public void addServiceCell(DeviceControlView controlView, ServiceGridLayout.GridSpec span,
            BindingKey.ConfigMarker layoutConfig, boolean isFromService) {
        serviceCells.add(controlView);
        ServiceGridLayout.GridItem gridItem = new ServiceGridLayout.GridItem(controlView, span);
        gridItem.setBorders(layoutConfig);

        if(isFromService) {
            serviceGrid.addCell(gridItem);
        }
    }

    public void addStatusCell(DeviceControlView statusView) {
        statusCells.add(statusView);

        statusContainer.addView(statusView);
    }

    public static boolean matchesDeviceId(ObloDevice device, ActionSetDevice actionSetDevice) {
        return actionSetDevice.getId().equals(device.getDeviceId());
    }

    public static boolean isToggle(ActionSetDeviceSettings actionSetDeviceSettings) {
        return actionSetDeviceSettings.getProperty().equals("Toggle");
    }

    public static boolean isAlleVelService(Service2 service) {
        return service.getName().equals("AlleVelService");
    }

    /**
     * Hides the controls and overlay shown by showUnavailableState.
     */
    private void onCloseClicked(View v) {
        hideServiceViews();
    }

    /**
     * Checks run in this order: unsupported class first; then unauthorized devices whose
     * manufacturer key matches the listed inclusion type, which open home setup for linking; then
     * devices with AlleVelService, set up through that service; otherwise a generic setup. The
     * second check calls equals on getStatusInfo, so it must be non-null when reached.
     */
    public final void onSetupClicked(View v) {
        // Each branch either sends a gateway command or opens home setup; only the first matching
        // branch runs.
        if(device.getClassName().equals("Not supported")) {
            GatewayController.getInstance().setDeviceLabel(device.getDeviceId(), device.getBusId(), "ZoneCtrl", device.getClassName());
        } else if(device.getStatusInfo().equals(ReasonCode.NETWORK_UNAUTHORIZED.getValue()) && DeviceCatalog.getKeyForTitle(device.getDeviceManufacturer()).equals(InclusionType.YALE.getInclusionType())) {
            Intent intent = new Intent(getContext(), HomeSetupActivity.class);
            intent.putExtra("rda_linking", true);
            intent.putExtra("rda_linking_device", device.getDeviceManufacturer());
            getContext().startActivity(intent);
        } else if(getDevice().getServices().values().stream().anyMatch(service -> isAlleVelService(service))) {
            GatewayController.getInstance().removeScenario(device.getDeviceId(), "AlleVelService");
        } else {
            GatewayController.getInstance().setPriority(device.getDeviceId(), device.getBusId());
        }
    }

    private void onResetClicked(View v) {
        resetServiceViews();
    }

    private void onSeeMoreClicked(View v) {
        openZoneDetails();
    }

    /**
     * Only service cells are reset; scene and status cells keep their state.
     */
    public void resetServiceViews() {
        for(DeviceControlView serviceCell : serviceCells) {
            serviceCell.resetView();
        }
    }

    /**
     * Tablets open a non-cancelable dialog fragment, which needs the context to be a
     * FragmentActivity; the fragment is kept in a field. Phones start an activity with the device
     * id as zoneControllerId. AlarmZC and ActivityZC get their own screens; every other class uses
     * the generic zone controller screen.
     */
    public void openZoneDetails() {
        if(SmartHomeApplication.isTabletLayout()) {
            if(device.getClassName().equals("AlarmZC")) {
                alarmZoneDialog = AlarmEventsFragment.newInstance(device.getDeviceId());
                alarmZoneDialog.setCancelable(false);
                alarmZoneDialog.show(((FragmentActivity)getContext()).getSupportFragmentManager(), TAG);
            } else if(device.getClassName().equals("ActivityZC")) {
                activityZoneDialog = SmartEventListFragment.newInstance(device.getDeviceId());
                activityZoneDialog.setCancelable(false);
                activityZoneDialog.show(((FragmentActivity)getContext()).getSupportFragmentManager(), TAG);
            } else {
                zoneAlarmDialog = ZoneControllerFragment.newInstance3(device.getDeviceId());
                zoneAlarmDialog.setCancelable(false);
                zoneAlarmDialog.show(((FragmentActivity)getContext()).getSupportFragmentManager(), TAG);
            }
        } else {
            if(device.getClassName().equals("AlarmZC")) {
                Intent intent = new Intent(getContext(), AlarmSmartSeeMoreActivity.class);
                intent.putExtra("zoneControllerId", device.getDeviceId());
                getContext().startActivity(intent);
            } else if(device.getClassName().equals("ActivityZC")) {
                Intent intent = new Intent(getContext(), ActivitySmartSeeMoreActivity.class);
                intent.putExtra("zoneControllerId", device.getDeviceId());
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), ZoneControllerSeeMoreActivity.class);
                intent.putExtra("zoneControllerId", device.getDeviceId());
                getContext().startActivity(intent);
            }
        }
    }

    public void hideServiceViews() {
        controlsLayout.setVisibility(GONE);
        overlayLayout.setVisibility(GONE);
    }

    public void hideControls() {
        addLayout.setVisibility(GONE);
        overlayLayout.setVisibility(GONE);

        if(settingsButtonTop != null) {
            settingsButtonTop.setVisibility(GONE);
        }

        if(settingsButtonBottom != null) {
            settingsButtonBottom.setVisibility(GONE);
        }
    }

    public ObloDevice getDevice() {
        return device;
    }

    public void setActionSetId(Integer actionSetId) {
        this.actionSetId = actionSetId;
    }

    public ActionSet getActionSet() {
        return actionSet;
    }

    public void setActionSet(ActionSet actionSet) {
        this.actionSet = actionSet;
    }

    /**
     * Each service or status cell is asked twice: once for the requested service ids and once with
     * no ids. The second call gives the defaults used to fill gaps.
     */
    public FunctionalList<ActionSetDeviceSettings> getSceneServiceValues(Integer... addedServiceIds) {
        FunctionalList<ActionSetDeviceSettings> baseServiceValues = CollectionFactory.newList();
        FunctionalList<ActionSetDeviceSettings> defaultServiceValues = CollectionFactory.newList();

        // used for check if there is some missing values and need to read from default values
        for(DeviceControlView serviceCell : serviceCells) {
            baseServiceValues.addAll(serviceCell.getSceneServiceValues(addedServiceIds));
            defaultServiceValues.addAll(serviceCell.getSceneServiceValues());
        }

        for(DeviceControlView serviceCell : statusCells) {
            baseServiceValues.addAll(serviceCell.getSceneServiceValues(addedServiceIds));
            defaultServiceValues.addAll(serviceCell.getSceneServiceValues());
        }

        // add the default values that are missing from the requested ones
        if(baseServiceValues.size() < defaultServiceValues.size()) {

            for (ActionSetDeviceSettings settings : defaultServiceValues) {
                if (!baseServiceValues.contains(settings)) {
                    baseServiceValues.add(settings);
                }
            }
        }

        return baseServiceValues;
    }

    public void setIsController(boolean isController) {
        this.isController = isController;
    }

    /**
     * Only true paints the header now. The flag is stored either way and later decides the fill
     * color in setHeaderBorderColor and in the no-upgrade branch of updateServiceView.
     */
    public void setChangeHeaderColor(boolean headerAdmin) {
        if(headerAdmin) {
            headerView.setBackgroundColor(getResources().getColor(ColorIds.headerHighlighted));
        }
        headerHighlighted = headerAdmin;
    }

    public void setDynamicView(boolean isDynamic) {
        serviceGrid.setAreCellsDynamic(isDynamic);
    }

    /**
     * Both the controller and device label sets are written whatever the device type, and
     * additionalInfo is not used. For an addon of "Lamp", the root becomes
     * "device_Lamp_cell_view".
     */
    @Override
    public void setContentDescriptions(String addon, Object... additionalInfo) {
        favoriteNameView.setContentDescription(String.format("smarts_%s_text_view", addon));
        settingsButtonBottom.setContentDescription(String.format("smarts_%s_options_button", addon));
        seeMoreButton.setContentDescription(String.format("smarts_%s_see_more_button", addon));

        deviceNameView.setContentDescription(String.format("device_%s_text_view", addon));
        settingsButtonTop.setContentDescription(String.format("device_%s_options_button", addon));
        rootView.setContentDescription(String.format("device_%s_cell_view", addon));
    }

    /**
     * Reads the same view that bindDevice and setDeviceName write for this device type.
     */
    public String getDeviceName() {
        return (device.isController() ? favoriteNameView : deviceNameView).getText().toString();
    }

    public void setDeviceName(String name) {
        if(device.isController()) {
            favoriteNameView.setText(name);
        } else {
            deviceNameView.setText(name);
        }
    }

    /**
     * Writes both name views so the card shows the name whichever header is visible.
     */
    public void setDeviceNameForFavorite(String name) {
        favoriteNameView.setText(name);
        deviceNameView.setText(name);
        favoriteNameView.setSelected(true);
    }
}
