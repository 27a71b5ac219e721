/*
 * Models one home-automation device: identity and descriptive strings, status, bus and grouping
 * data, a map of Service2 objects keyed by service name, command lists, history series and UI
 * flags. Building from a DeviceWithServices or calling setServices fills the service map. It then
 * derives deviceTypes, and from them groupTypes, so the services must be in place before those
 * lists are read. linkServiceRelations then sets parent links between related services, such as a
 * light under its dimmer; the constructor and clone run it, while setServices and copyFrom do not.
 * Equality and hashing use deviceId and className, while natural ordering uses deviceName.
 */
package app.model2;

import app.gateway.model.DeviceStatus;
import app.gateway.model.DeviceType;
import app.gateway.model.GroupType;
import app.gateway.model.RouteType;
import app.gateway.model.ServiceType;
import app.core.BindingKey;
import app.core.DeviceMappings;
import devicemodel.DeviceWithServices;
import devicemodel.OhmStatusDto;
import logging.Logger2;
import app.maps.MapFactory;
import collections.CollectionFactory;
import maps.MutableLookupMap;
import sortablelist.FunctionalList;

import com.telnovel.smarthome.data.cache.database.entities.device.Device;
import com.telnovel.smarthome.data.cache.database.entities.device.ServiceWithProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The type Oblo device.
 */
public
class
ObloDevice implements SmartDevice, Cloneable, Serializable, Comparable<ObloDevice> {
    public Logger2 log = Logger2.forClass(ObloDevice.class);

    /**
     * deviceId and className together form the identity used by equals and hashCode.
     */
    public Integer deviceId = -1;

    /**
     * The default of -1 is below zero, so isVirtual treats a device made with the no-arg
     * constructor as having no bus until setBusId gives a value of 0 or more.
     */
    public Integer busId = -1;

    /**
     * Keyed by service name. getLastPresetIndex and the "ColorService" lookup read the keys, while
     * findServices matches on each service's type.
     */
    public MutableLookupMap<String, Service2> services = MapFactory.newMap();

    public String className;

    public String deviceModelName;

    public String deviceManufacturer;

    public String deviceType;

    public String deviceName;

    public String firmwareVersion;

    public Integer status;

    public Integer statusInfo;

    public Integer controllerType = -1;

    /**
     * Static fields are initialised before any instance, so DEFAULT_SORT_ORDER already has its
     * value here even though it is declared further down. resetSortOrder and clearSortAndGroups
     * restore this same pair of defaults.
     */
    public Integer sortOrder = DEFAULT_SORT_ORDER;

    public String sortName = "Unsorted";

    public List<Integer> groupIds = new ArrayList<Integer>();

    public List<String> labels = new ArrayList<String>();

    /**
     * Rebuilt from the services by updateDeviceTypes, and groupTypes is rebuilt from this list.
     * Both keep old contents if the service map is changed directly instead of through
     * setServices.
     */
    public FunctionalList<DeviceType> deviceTypes = CollectionFactory.newList();

    public FunctionalList<GroupType> groupTypes = CollectionFactory.newList();

    /**
     * clone copies pendingCommands and no other command list, and hasCommandOfType searches only
     * this list. copyFrom clears the pending, scheduled and deferred lists but leaves
     * queuedCommands as it is.
     */
    public FunctionalList<BindingKey> pendingCommands = CollectionFactory.newList();
    public FunctionalList<BindingKey> queuedCommands = CollectionFactory.newList();
    /**
     * setServices adds one entry per service name here, each wrapping the service in a new
     * BindingKey.
     */
    public MutableLookupMap<String, BindingKey> commandsByName = MapFactory.newMap();
    public FunctionalList<OhmStatusDto> eventTriggers = CollectionFactory.newList();
    public FunctionalList<BindingKey> scheduledCommands = CollectionFactory.newList();
    public FunctionalList<BindingKey> deferredCommands = CollectionFactory.newList();

    public boolean enabledInController = true;

    public RouteType deviceUIType = RouteType.UNKNOWN;

    public boolean needsRefresh = false;

    public boolean groupSynced = false;

    public String selectedMode = null;

    public String selectedModeTitle = null;

    public String secondaryLabel = null;

    public Integer statusCode = new Integer(0);

    public boolean hidden = false;

    public boolean showHeaderServices = true;

    public boolean controller = false;

    public boolean unsavedChanges = false;

    /**
     * updateHistories merges into this list. ObloDeviceHistory.equals (same collection name and
     * service name) decides which stored entry an incoming one matches.
     */
    public FunctionalList<ObloDeviceHistory> histories = CollectionFactory.newList();

    public boolean showResetButton;

    public static final Integer DEFAULT_SORT_ORDER = -12;

    public static final Integer STATUS_CODE_NONE = -13;

    public static final Integer STATUS_CODE_UNKNOWN = -14;

    static private boolean isHueType(DeviceType e) {
        return e == DeviceType.HUE;
    }

    static private boolean isThermostatType(DeviceType e) {
        return e == DeviceType.THERMOSTAT;
    }

    /**
     * LIGHT_COLOR_INTENSITY also counts as a dimmer type, so a device with it gets DimmerGroup.
     */
    static private boolean isDimmerType(DeviceType e) {
        return e == DeviceType.DIMMER || DeviceType.LIGHT_COLOR_INTENSITY == e;
    }

    static private boolean isDimOutletType(DeviceType e) {
        return e == DeviceType.DIM_OUTLET;
    }

    static private boolean isOutletType(DeviceType e) {
        return e == DeviceType.OUTLET;
    }

    public Map<String, Boolean> getCapabilities() {
        return capabilities;
    }

    public Integer getControllerType() {
        return controllerType;
    }

    /**
     * The argument is an Integer, so List.remove(Object) is chosen and the value is removed, not
     * the element at that index. The contains check makes a missing id a no-op, and addGroupId
     * keeps ids unique.
     */
    public void removeGroupId(Integer groupId) {
        if (groupIds.contains(groupId))
            groupIds.remove(groupId);
    }

    public List<Integer> getGroupIds() {
        return groupIds;
    }

    public void removeLabel(String label) {
        if (labels.contains(label))
            labels.remove(label);
    }

    /**
     * Sorts the stored list in place on every call and returns the live list, so changes a caller
     * makes reach the device.
     */
    public List<String> getLabels() {
        Collections.sort(labels);
        return labels;
    }

    public void setBusId(Integer id) {
        busId = id;
    }

    public void setCapabilities(Map<String, Boolean> capabilities) {
        this.capabilities = capabilities;
    }

    public void setControllerType(Integer controllerType) {
        this.controllerType = controllerType;
    }

    /**
     * class name is used to identify device in the list!
     */
    public String getClassName() {
        return className;
    }

    /**
     * Keeps the given list itself, so the caller and this device share it; clone relies on this
     * and ends up sharing the original's list.
     */
    public void setGroupIds(List<Integer> groupIds) {
        this.groupIds = groupIds;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    /**
     * A null or blank version is logged and ignored and the previous value stays; for example "  "
     * trims to length 0 and leaves firmwareVersion unchanged.
     */
    public void setFirmwareVersion(String firmwareVersion) {
        if (null == firmwareVersion || firmwareVersion.trim().length() == 0) {
            log.error("setDeviceFirmwareVersion: empty");
        } else {
            this.firmwareVersion = firmwareVersion;
        }
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * The result replaces the list object, so a reference taken earlier from getDeviceTypes does
     * not see the new types.
     */
    public void updateDeviceTypes() {
        deviceTypes = DeviceMappings.resolveDeviceTypes(services.valuesAsList());
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceUIType(RouteType deviceUIType) {
        this.deviceUIType = deviceUIType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setEnabledInController(boolean enabledInController) {
        this.enabledInController = enabledInController;
    }

    public void setUnsavedChanges(boolean d) {
        unsavedChanges = d;
    }

    public FunctionalList<DeviceType> getDeviceTypes() {
        return deviceTypes;
    }

    /**
     * Adds one group type for each matching kind of device type. groupTypes is cleared first,
     * so entries from earlier calls do not remain after the services change.
     */
    public final void computeGroupTypes() {
        groupTypes.clear();
        // The checks are independent and run in a fixed order, so a device whose types are DIMMER
        // and OUTLET ends with [DimmerGroup, OutletGroup]. Several dimmer-like types still add
        // DimmerGroup only once.
        if (deviceTypes.anyMatch(ObloDevice::isDimmerType))
            groupTypes.add(GroupType.DimmerGroup);

        if (deviceTypes.anyMatch(ObloDevice::isDimOutletType))
            groupTypes.add(GroupType.DimmerOutletGroup);

        if (deviceTypes.anyMatch(ObloDevice::isOutletType))
            groupTypes.add(GroupType.OutletGroup);

        if (deviceTypes.anyMatch(ObloDevice::isHueType))
            groupTypes.add(GroupType.RGBGroup);

        if (deviceTypes.anyMatch(ObloDevice::isThermostatType))
            groupTypes.add(GroupType.ThermostatGroup);

        log.debug("ObloDevice " + deviceId + " setGroupType " + groupTypes);
    }

    public RouteType getDeviceUIType() {
        return deviceUIType;
    }

    /**
     * Sets online, the flag isEnabled reads, not enabledInController.
     */
    public void setEnabled(boolean b) {
        online = b;
    }

    public Integer getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public FunctionalList<ObloDeviceHistory> getHistories() {
        return histories;
    }

    public void setController(boolean controller) {
        this.controller = controller;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    /**
     * Case-insensitive, so "devicestatus" matches "DeviceStatus". The history's service name must
     * be non-null.
     */
    private static boolean matchesServiceName(String serviceName, ObloDeviceHistory h) {
        return h.getServiceName().equalsIgnoreCase(serviceName);
    }

    /**
     * Update or Add/Remove history
     */
    public void updateHistories(final FunctionalList<ObloDeviceHistory> histories, final String updatedService) {
        log.debug("setObloDeviceHistories -> service: " + updatedService);

        // A single incoming history with null values is a request to clear. Every stored history
        // with the same collection name, whatever its service, has its values emptied, and entries
        // with a null collection name on either side are skipped.
        if (histories.size() == 1 && histories.get(0).getValues() == null) {
            ObloDeviceHistory newDataObj = histories.get(0);
            for (ObloDeviceHistory wholeDevice : this.histories) {
                if (wholeDevice.getCollectionName() == null || newDataObj.getCollectionName() == null)
                    continue;

                if (wholeDevice.getCollectionName().equals(newDataObj.getCollectionName())) {
                    wholeDevice.setValues(new ArrayList<>());
                }
            }
            // no new data just removing old ones
        } else if (histories.size() == 0 && updatedService.equals("DeviceStatus")) {
            // An empty update for "DeviceStatus" empties only the first stored history whose
            // service name matches case-insensitively. updatedService must be non-null whenever
            // histories is empty.
            List<ObloDeviceHistory> existingHistories = this.histories.filter(g ->
                    matchesServiceName(updatedService, g));
            if (existingHistories.size() > 0) {
                ObloDeviceHistory status = existingHistories.get(0);
                status.setValues(new ArrayList<>());
            }
        } else {
            // Otherwise the lists are merged: a stored history equal to the incoming one takes
            // over its values and additional properties, and indexOf finds the first such entry.
            // An empty list for any service other than DeviceStatus reaches this branch and
            // changes nothing.
            for (ObloDeviceHistory h : histories) {
                if (this.histories.contains(h)) {
                    this.histories.get(this.histories.indexOf(h)).setValues(h.getValues());
                    this.histories.get(this.histories.indexOf(h)).setAdditionalProperties(h.getAdditionalProperties());
                } else {
                    // A new DeviceStatus history first removes every stored DeviceStatus history,
                    // so at most one is kept. Other new histories are appended.
                    if (h.getServiceName().equals("DeviceStatus")) {
                        // Removal goes through the iterator so the list is not changed behind the
                        // running loop.
                        Iterator<ObloDeviceHistory> iterator = this.histories.iterator();
                        while (iterator.hasNext()) {
                            ObloDeviceHistory history = iterator.next();
                            if (history.getServiceName().equals("DeviceStatus")) {
                                iterator.remove();
                            }
                        }
                        this.histories.add(h);
                    } else {
                        this.histories.add(h);
                    }
                }
            }
        }
    }

    public Integer getId() {
        return deviceId;
    }
    /**
     * How the device's card is shown (set from the device view): with a stand-by control, or as an
     * empty placeholder.
     */
    public boolean showStandBy = false;
    /**
     * isEmpty reports this flag, not whether the device has services.
     */
    public boolean empty = false;
    public String irDeviceType;

    /** A device view with a full view (the IR remotes' keypads) marks the device group-synced. */
    public void setShowFullView(boolean showFullView) {
        this.groupSynced = showFullView;
    }

    public void setShowStandBy(boolean showStandBy) {
        this.showStandBy = showStandBy;
    }

    public boolean isShowStandBy() {
        return showStandBy;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * The kind of appliance an IR blaster controls (TV, DVD, AC...), as chosen by the user.
     */
    public void setIrDeviceType(String irDeviceType) {
        this.irDeviceType = irDeviceType;
    }

    public String getIrDeviceType() {
        return irDeviceType;
    }

    /**
     * The 0-based index of the device's last IR controller service ("IRControllerDeviceService1"
     * is index 0), or -1 without one.
     */
    public int getLastPresetIndex() {
        // Suffixes count from 1, so "IRControllerDeviceService3" gives 2. A suffix that is not a
        // number, including no suffix at all, counts as index 0. "IRControllerDeviceService0"
        // gives -1 and never raises the result.
        int last = -1;
        for (String name : services.keySet()) {
            if (name.startsWith("IRControllerDeviceService")) {
                try {
                    last = Math.max(last, Integer.parseInt(name.substring("IRControllerDeviceService".length())) - 1);
                } catch (NumberFormatException e) {
                    last = Math.max(last, 0);
                }
            }
        }
        return last;
    }

    /**
     * A virtual device (made by the gateway itself) sits on no bus.
     */
    public boolean isVirtual() {
        return busId == null || busId < 0;
    }

    /**
     * "Supported" when the device reports the IR learning capability, else "Not supported".
     */
    public String getIrLearningSupport() {
        return capabilities != null && Boolean.TRUE.equals(capabilities.get("IRLearning")) ? "Supported" : "Not supported";
    }


    public String getName() {
        return deviceName;
    }

    public MutableLookupMap<String, Service2> getServiceMap() {
        return services;
    }

    /**
     * Delegates to findServices, which compares the argument with each service's type, not its
     * name.
     */
    public FunctionalList<Service2> findServicesByName(String serviceName) {
        return findServices(serviceName);
    }

    /**
     * The services of one service type (e.g. every "TemperatureService" of the device).
     */
    public FunctionalList<Service2> getServicesByType(String serviceType) {
        // Calling equals on the argument means a service with a null type simply does not match;
        // serviceType itself must be non-null.
        return services.valuesAsList().filter(s -> serviceType.equals(s.getType()));
    }

    /**
     * True when the device reports to the alarm system: it carries an "AlarmService" (the service
     * the gateway's alarm controller arms and rings through).
     */
    public boolean hasAlarmController() {
        return !getServicesByType("AlarmService").isEmpty();
    }

    public DeviceStatus getStatus() {
        return getStatusType();
    }

    /**
     * Why the device has its status (the gateway's reason code, -1 when none).
     */
    public Integer getStatusReason() {
        return statusInfo;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getSecondaryLabel() {
        return secondaryLabel;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSelectedModeTitle() {
        return selectedModeTitle;
    }

    public void setSecondaryLabel(String secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
    }

    public String getSelectedMode() {
        return selectedMode;
    }

    public void setSelectedModeTitle(String selectedModeTitle) {
        this.selectedModeTitle = selectedModeTitle;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds a new device field by field instead of calling super.clone. Scalars and strings
        // are copied, and the groupIds and labels lists are shared with the original because their
        // setters keep the given list. Each service is replaced by its own clone, and pending
        // commands go into the clone's own list but are the same BindingKey objects.
        ObloDevice cloned = new ObloDevice();
        cloned.setDeviceId(this.deviceId);
        cloned.setStatus(this.status);
        cloned.setClassName(this.className);
        // setFirmwareVersion ignores null or blank input, so in that case the clone's version
        // stays null.
        cloned.setFirmwareVersion(this.firmwareVersion);
        cloned.setDeviceManufacturer(this.deviceManufacturer);
        cloned.setDeviceModelName(this.deviceModelName);
        cloned.setDeviceName(this.deviceName);
        cloned.setSortOrder(this.sortOrder);
        cloned.setSortName(this.sortName);
        cloned.setGroupIds(this.groupIds);
        cloned.setLabels(this.labels);
        cloned.setController(this.controller);
        cloned.setDeviceType(this.deviceType);
        cloned.setGroupSynced(this.groupSynced);
        cloned.setShowResetButton(this.showResetButton);
        cloned.setShowHeaderServices(this.showHeaderServices);
        cloned.setNeedsRefresh(this.needsRefresh);
        cloned.setEnabled(this.online);
        MutableLookupMap<String, Service2> s = MapFactory.newMap();
        this.getServices().values().forEach(service -> copyServiceInto(s, service));
        // Going through setServices also fills commandsByName and rebuilds the device and group
        // types for the clone.
        cloned.setServices(s);

        this.pendingCommands.forEach(cmd -> cloned.addPendingCommand(cmd));
        // Parent links are set among the cloned services, because the clones are what the new map
        // holds.
        linkServiceRelations(cloned);

        return cloned;
    }

    private static void copyServiceInto(MutableLookupMap m, final Service2 service) {
        m.put(service.getName(), service.clone());
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setSelectedMode(String title) {
        this.selectedMode = title;
    }

    public MutableLookupMap<String, Service2> getServices() {
        return services;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }


    @Override
    public boolean equals(Object obj) {
        boolean eq = false;
        if (obj instanceof ObloDevice) {
            ObloDevice that = (ObloDevice) obj;
            eq = that.getDeviceId().equals(this.deviceId)
                    && that.getClassName().equals(this.className);
        }
        return eq;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal devices hash alike.
        return Objects.hash(deviceId, className);
    }

    public void addGroupId(Integer groupId) {
        if (!groupIds.contains(groupId))
            groupIds.add(groupId);
    }

    private static boolean hasServiceName(String serviceName, Service2 i) {
        // Compares the service type, not the name. A null service never matches; services in the
        // map need a non-null type.
        if (i != null)
            return i.getType().equals(serviceName);
        return false;
    }

    public FunctionalList<Service2> findServices(String serviceName) {
        return services.valuesAsList().filter(s -> hasServiceName(serviceName, s));
    }

    /**
     * Entries are copied into this device's own map, and the argument map is not kept. Device
     * types are rebuilt before group types because group types are derived from them. Each service
     * also stands under its name in commandsByName, where the dashboard's favourites read it.
     */
    public void setServices(MutableLookupMap<String, Service2> services) {
        if (!this.services.isEmpty())
            this.services.clear();
        this.services.putAll(services);
        // Each name gets a fresh BindingKey wrapping its service, replacing any earlier entry
        // under that name.
        services.forEach((name, service) -> putCommandByName(name, new BindingKey(null, service, null, false, true, null)));
        updateDeviceTypes();
        computeGroupTypes();
    }

    /**
     * For each pairing only the first service found of each type is used, and a link is made only
     * when both sides exist. The dimmer service becomes parent of the light, outlet, hue and color
     * services, and is itself placed under the OBLO_DIM_SERVICE service when one exists. Basic
     * goes under multilevel switch, voco content under media playback, and TUTK_INFO_SERVICE under
     * MEMORY_SERVICE_HEADER.
     */
    public static void linkServiceRelations(ObloDevice y) {
        FunctionalList<Service2> basicServices = y.findServices(ServiceType.BASIC_SERVICE.getServiceName());
        Service2 basicService = (basicServices != null && basicServices.size() > 0) ? basicServices.get(0) : null;

        FunctionalList<Service2> multilevelSwitchServices = y.findServices(ServiceType.MULTILEVEL_SWITCH_SERVICE.getServiceName());
        Service2 multilevelSwitchService = (multilevelSwitchServices != null && multilevelSwitchServices.size() > 0) ? multilevelSwitchServices.get(0) : null;

        if (basicService != null && multilevelSwitchService != null)
            basicService.setParentService(multilevelSwitchService);

        FunctionalList<Service2> lightServices = y.findServices(ServiceType.LIGHT_SERVICE.getServiceName());
        Service2 lightService = (lightServices != null && lightServices.size() > 0) ? lightServices.get(0) : null;

        FunctionalList<Service2> dimmerServices = y.findServices(ServiceType.DIM_SERVICE.getServiceName());
        Service2 dimmerService = (dimmerServices != null && dimmerServices.size() > 0) ? dimmerServices.get(0) : null;

        if (lightService != null && dimmerService != null)
            lightService.setParentService(dimmerService);

        FunctionalList<Service2> outletServices = y.findServices(ServiceType.OUTLET_SERVICE.getServiceName());
        Service2 outletService = (outletServices != null && outletServices.size() > 0) ? outletServices.get(0) : null;

        if (outletService != null && dimmerService != null)
            outletService.setParentService(dimmerService);

        // Voco services
        FunctionalList<Service2> vocoContentServices = y.findServices(ServiceType.VOCO_CONTENT_SERVICE.getServiceName());
        Service2 vocoContentService = (vocoContentServices != null && vocoContentServices.size() > 0) ? vocoContentServices.get(0) : null;

        FunctionalList<Service2> mediaPlaybackServices = y.findServices(ServiceType.MEDIA_PLAYBACK_SERVICE.getServiceName());
        Service2 mediaPlaybackService = (mediaPlaybackServices != null && mediaPlaybackServices.size() > 0) ? mediaPlaybackServices.get(0) : null;

        if (vocoContentService != null && mediaPlaybackService != null)
            vocoContentService.setParentService(mediaPlaybackService);

        // Hue services
        FunctionalList<Service2> hueServices = y.findServices(ServiceType.HUE_SERVICE.getServiceName());
        Service2 hueService = (hueServices != null && hueServices.size() > 0) ? hueServices.get(0) : null;

        if (hueService != null && dimmerService != null)
            hueService.setParentService(dimmerService);

        // color service is keyed "ColorService" or, failing that, "color0"
        MutableLookupMap<String, Service2> services = y.getServices();
        Service2 colorService = null;
        if (services != null && services.size() > 0) {
            Service2 cs = services.get("ColorService");
            // If "ColorService" is absent, the "color0" key is looked up instead; if it is
            // present, it is fetched again under the same key.
            String key = (cs == null ? "color0" : "ColorService");
            colorService = services.get(key);
        }

        if (colorService != null && dimmerService != null)
            colorService.setParentService(dimmerService);

        FunctionalList<Service2> oboDimmerServices = y.findServices(ServiceType.OBLO_DIM_SERVICE.getServiceName());
        Service2 oboDimmerService = (oboDimmerServices != null && oboDimmerServices.size() > 0) ? oboDimmerServices.get(0) : null;

        if (oboDimmerService != null && dimmerService != null)
            dimmerService.setParentService(oboDimmerService);

        FunctionalList<Service2> memoryServiceHeaders = y.findServices(ServiceType.MEMORY_SERVICE_HEADER.getServiceName());
        Service2 memoryServiceHeader = (memoryServiceHeaders != null && memoryServiceHeaders.size() > 0) ? memoryServiceHeaders.get(0) : null;

        FunctionalList<Service2> tutkInfoServices = y.findServices(ServiceType.TUTK_INFO_SERVICE.getServiceName());
        Service2 tutkInfoService = (tutkInfoServices != null && tutkInfoServices.size() > 0) ? tutkInfoServices.get(0) : null;

        if (memoryServiceHeader != null && tutkInfoService != null)
            tutkInfoService.setParentService(memoryServiceHeader);

        List<Service2> absenceControlServices = y.findServices(ServiceType.ABSENCE_CONTROL_SERVICE.getServiceName());
        FunctionalList<Service2> absenceEventServices = y.findServices(ServiceType.ABSENCE_EVENT_SERVICE.getServiceName());

        // Both event services get the first control service as their parent. This needs at least
        // two event services and one control service.
        if (absenceControlServices != null && !absenceControlServices.isEmpty() && absenceEventServices != null && absenceEventServices.size() > 1) {
            absenceEventServices.get(0).setParentService(absenceControlServices.get(0));
            absenceEventServices.get(1).setParentService(absenceControlServices.get(0));
        }

        FunctionalList<Service2> thermostatSetPointServices = y.findServices(ServiceType.THERMOSTAT_SET_POINT_SERVICE.getServiceName());
        FunctionalList<Service2> thermostatModeServices = y.findServices(ServiceType.THERMOSTAT_MODE_SERVICE.getServiceName());
    }

    public DeviceStatus getStatusType() {
        return DeviceStatus.fromValue(status);
    }

    public void setGroupSynced(boolean groupSynced) {
        this.groupSynced = groupSynced;
    }

    public void addLabel(String label) {
        if (!labels.contains(label))
            labels.add(label);
    }

    public Integer getStatusInfo() {
        return statusInfo;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public void addQueuedCommand(BindingKey cmd) {
        queuedCommands.add(cmd);
    }

    public FunctionalList<BindingKey> getPendingCommands() {
        return pendingCommands;
    }

    /**
     * Set the device status.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void addPendingCommand(BindingKey cmd) {
        pendingCommands.add(cmd);
    }

    public FunctionalList<BindingKey> getDeferredCommands() {
        return deferredCommands;
    }

    public void setStatusInfo(int i) {
        statusInfo = i;
    }

    public void addDeferredCommand(BindingKey cmd) {
        deferredCommands.add(cmd);
    }

    public FunctionalList<BindingKey> getScheduledCommands() {
        return scheduledCommands;
    }

    /**
     * Restores the same defaults as the field initialisers; clearSortAndGroups does this and also
     * empties groupIds.
     */
    public void resetSortOrder() {
        sortOrder = ObloDevice.DEFAULT_SORT_ORDER;
        sortName = "Unsorted";
    }

    public void putCommandByName(String name, BindingKey cmd) {
        commandsByName.put(name, cmd);
    }

    public MutableLookupMap<String, BindingKey> getCommandsByName() {
        return commandsByName;
    }

    /**
     * Reset order and groupIds
     */
    public void clearSortAndGroups() {
        this.sortOrder = DEFAULT_SORT_ORDER;
        this.sortName = "Unsorted";
        this.groupIds.clear();
    }

    public FunctionalList<BindingKey> getQueuedCommands() {
        return queuedCommands;
    }

    public void setShowHeaderServices(boolean b) {
        showHeaderServices = b;
    }

    public void addScheduledCommand(BindingKey cmd) {
        scheduledCommands.add(cmd);
    }

    public void setShowResetButton(boolean b) {
        showResetButton = b;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isEnabledInController() {
        return enabledInController;
    }

    /**
     * Takes over the other device's status, status info, class name, firmware, model, name, online
     * flag, capabilities and services. It also resets the UI flags and clears the pending,
     * scheduled and deferred commands. deviceId, busId, manufacturer, deviceType, sort data,
     * groups and labels keep this device's values.
     */
    public void copyFrom(ObloDevice d) {
        setStatus(d.getStatusType().getValue());
        statusInfo = d.getStatusInfo();
        setClassName(d.getClassName());
        // Assigned directly, so unlike setFirmwareVersion a null or blank version is copied.
        firmwareVersion = d.getFirmwareVersion();
        setDeviceModelName(d.getDeviceModelName());
        setDeviceName(d.getDeviceName());
        setDeviceUIType(RouteType.UNKNOWN);
        getPendingCommands().clear();
        getScheduledCommands().clear();
        getDeferredCommands().clear();
        setGroupSynced(false);
        setShowResetButton(false);
        setNeedsRefresh(false);
        setShowHeaderServices(true);
        setEnabled(d.online);
        // The capabilities map is shared with d, not copied.
        setCapabilities(d.capabilities);
        // Runs last so device and group types are rebuilt from d's services. putAll stores the
        // same Service2 objects d holds.
        setServices(d.getServices());
    }

    public boolean hasCommandOfType(BindingKey.IntQuad limits) {
        // Only pending commands are searched, commands without limits are skipped, and a match
        // uses IntQuad.equals.
        for (BindingKey b : pendingCommands) {
            if (b.getLimits() != null && b.getLimits().equals(limits))
                return true;
        }
        return false;
    }

    public boolean isController() {
        return controller;
    }

    public boolean isUnsavedChanges() {
        return unsavedChanges;
    }

    public boolean isEnabled() {
        return online;
    }

    @Override
    public int compareTo(ObloDevice other) {
        // A null name on either side counts as the empty string, so unnamed devices sort first.
        // The order is case-sensitive String order; for example "Lamp" comes before "lamp".
        String otherName = other.getDeviceName();
        if (otherName == null)
            otherName = "";
        return (deviceName != null ? deviceName : "").compareTo(otherName);
    }

    public boolean isGroupSynced() {
        return groupSynced;
    }

    public boolean isShowHeaderServices() {
        return showHeaderServices;
    }

    public boolean isShowResetButton() {
        return showResetButton;
    }

    public ObloDevice() {
        super();
    }

    @Override
    public String toString() {
        return "\nObloDevice {\n" +
                "status=" + status +
                ", \nstatusInfo=" + statusInfo +
                ", \nclassName='" + className + '\'' +
                ", \ndeviceFirmwareVersion='" + firmwareVersion + '\'' +
                ", \ndeviceManufacturer='" + deviceManufacturer + '\'' +
                ", \ndeviceModelName='" + deviceModelName + '\'' +
                ", \ndeviceName='" + deviceName + '\'' +
                ", \ndeviceType='" + deviceType + '\'' +
                ", \nid=" + deviceId +
                ", \nbusId=" + busId +
                ", \ncontrollerType=" + controllerType +
                ", \nisEnabledInController=" + enabledInController +
                ", \ndeviceUIType=" + deviceUIType +
                ", \nselectedMode='" + selectedMode + '\'' +
                ", \nshowResetButton=" + showResetButton +
                ", \nshowHeaderServices=" + showHeaderServices +
                ", \nisController=" + controller +
                '}';
    }

    public boolean isNeedsRefresh() {
        return needsRefresh;
    }

    public Integer getBusId() {
        return busId;
    }

    /**
     * Backs isEnabled and setEnabled; clone and copyFrom carry it over.
     */
    public boolean online;

    /**
     * May be null, which getIrLearningSupport handles. setCapabilities and copyFrom store the
     * given map itself.
     */
    public Map<String, Boolean> capabilities;

    public boolean isHidden() {
        return hidden;
    }

    public ObloDevice(DeviceWithServices deviceWithServices) {
        Device device = deviceWithServices.device;

        className = device.classname;
        deviceModelName = device.modelName;
        deviceManufacturer = device.manufacturer;
        deviceType = device.classname;
        deviceName = device.name;
        firmwareVersion = device.firmwareVersion;
        deviceId = device.deviceId;
        status = device.status;
        this.busId = device.busId;
        // statusInfo is the details' minValue, or -1 when the device has no details.
        statusInfo = (device.details != null ? device.details.minValue : -1);
        this.online = deviceWithServices.device.hidden;
        capabilities = deviceWithServices.device.capabilities;

        // Services are keyed by name, so when two services share a name only the later one stays.
        for (ServiceWithProperties d : deviceWithServices.services) {
            services.put(d.service.name, new Service2(d));
        }

        // Device types must come before group types because computeGroupTypes reads them, and
        // links are set only once every service is in the map.
        updateDeviceTypes();

        computeGroupTypes();

        linkServiceRelations(this);
    }
}
