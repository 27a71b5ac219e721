/*
 * Maintains the enabled and summary flags of an automation device's settings list so that mutually
 * exclusive settings stay consistent. When the class loads, it collects every class annotated with
 * ObloDeviceView. For a device, the annotation whose names list contains the device's class name
 * supplies three things: an exclusivity type, a controlling service-type/property pair and a
 * two-entry service order. handleAddingDevices and handleDeviceClicks look these up and dispatch
 * by type. The handlers first insert or update the clicked setting, then recompute flags, mostly
 * gated by syncToggleEntries and followed by the fan-mode check and a reorder. All state lives in
 * the ActionSetDevice's settings list, which these methods change in place.
 */
package q7;

import app.DeviceCacheManager;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import app.classindex.ClassIndexReader;

import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;

import logging.Logger2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

public class ExclusivityHandler {
    public static Logger2 log = Logger2.forClass(ExclusivityHandler.class);

    /**
     * Filled by the static block below and only read afterwards within this class. Each lookup
     * scans the whole set, so HashSet iteration order decides which annotation wins when several
     * list the same class name.
     */
    public static HashSet<Class<?>> deviceViewClasses = new HashSet<>();
    static {
        // Runs at class initialisation, so the annotation index is ready before any handler can be
        // called.
        for (Class<?> clazz : ClassIndexReader.getAnnotatedClasses(ObloDeviceView.class)) {
            deviceViewClasses.add(clazz);
        }
    }

    /**
     * findExclusivityType turns an annotation's exclusivityType string into one of these constants
     * through valueOf. That string must therefore match a constant name exactly, or valueOf throws
     * IllegalArgumentException.
     */
    public enum ExclusivityType {
        DIMMERS("DIMMERS"),
        RGB("RGB"),
        GENERIC("GENERIC"),
        THERMOSTAT("THERMOSTAT"),
        IR_BLASTER("IR_BLASTER"),
        IP_SPEAKER("IP_SPEAKER"),
        VOCO("VOCO"),
        CLIMAX_SIREN("CLIMAX_SIREN"),
        CAMERA("CAMERA");

        private String exclusivityType;

        ExclusivityType(String exclusivityType) {
            this.exclusivityType = exclusivityType;
        }

        /**
         * Builds a new array on each call holding the nine constants in declaration order.
         */
        public static ExclusivityType[] all() {
            return new ExclusivityType[]{
                    DIMMERS, RGB, GENERIC, THERMOSTAT, IR_BLASTER, IP_SPEAKER, VOCO, CLIMAX_SIREN, CAMERA
            };
        }

    }

    /**
     * Adds a MediaSourceService "Content" setting for the active source when none exists yet. With
     * isUpnp true the name is MediaPlaybackService, which matches none of the four names tested
     * below, so nothing is added. Otherwise value goes through sourceNameFor; for example, 1 on a
     * device with a mysonos service gives "mysonos". The Content value comes from the device's own
     * service of that name, which must exist and carry a Content property, since prop is
     * dereferenced without a check.
     */
    public static void addMediaSourceIfMissing(ActionSetDevice actionDevice, ServiceValue value, int priority,
                                               FunctionalList<ActionSetDeviceSettings> deviceSettingsList,
                                               boolean isUpnp) {

        String serviceName = (isUpnp) ? "MediaPlaybackService" :
                sourceNameFor(actionDevice.getDevice(), value.intValue());

        // The duplicate check compares service names ignoring case, so an existing entry named
        // "Radio" blocks adding "radio".
        if ((serviceName.equalsIgnoreCase("alarm") ||
                serviceName.equalsIgnoreCase("radio") ||
                serviceName.equalsIgnoreCase("mysonos") ||
                serviceName.equalsIgnoreCase("speech")) &&
                deviceSettingsList.findFirst(it -> it.getServiceName().equalsIgnoreCase(serviceName)) == null) {
            DeviceProperty prop = (actionDevice.getDevice().getServices().get(serviceName)).getPropertyMap().get("Content");

            ActionSetDeviceSettings action = new ActionSetDeviceSettings(serviceName, "MediaSourceService",
                    "Content", prop.getValue(), priority, true);

            // Both callers pass actionDevice.getSettings() as deviceSettingsList, so the duplicate
            // check and this add act on the same list.
            actionDevice.getSettings().add(action);
        }
    }

    /**
     * Matches service name and property case-sensitively and returns the first match in list
     * order. Callers treat a null result as no match.
     */
    public static ActionSetDeviceSettings findByServiceAndProperty(FunctionalList<ActionSetDeviceSettings> deviceSettingsList, String serviceName, String property) {
        return deviceSettingsList.findFirst(it -> it.getServiceName().equals(serviceName) && it.getProperty().equals(property));
    }

    /**
     * Same lookup keyed by service type instead of name. The annotation's exclusiveServiceAndProp
     * pair and the thermostat lookups pass type names such as ThermostatModeService.
     */
    public static ActionSetDeviceSettings findByTypeAndProperty(FunctionalList<ActionSetDeviceSettings> deviceSettingsList, String serviceType, String property) {
        return deviceSettingsList.findFirst(it -> it.getServiceType().equals(serviceType) && it.getProperty().equals(property));
    }

    /**
     * Reads Source from the MediaPlaybackServiceUpnp service as an int, or returns -1 when the
     * property is absent; the service itself must exist. A -1 result falls to the "speech" branch
     * of sourceNameFor.
     */
    public static int getUpnpSourceValue(ObloDevice device) {
        if (device.getServices().get("MediaPlaybackServiceUpnp").getPropertyMap().get("Source") != null) {
            return device.getServices().get("MediaPlaybackServiceUpnp").getPropertyMap()
                    .get("Source").getValue().intValue();
        } else {
            return -1;
        }
    }

    /**
     * Text counterpart for MediaPlaybackService, returning an empty string when Source is absent.
     * handleVocoDevices uses the result as the name of the service whose settings stay in the
     * summary.
     */
    public static String getSourceString(ObloDevice device) {
        if (device.getServices().get("MediaPlaybackService").getPropertyMap().get("Source") != null) {
            return device.getServices().get("MediaPlaybackService").getPropertyMap()
                    .get("Source").getValue().stringValue();
        } else {
            return "";
        }

    }

    /**
     * Returns the exclusivity type of the last matching annotation in set iteration order. Returns
     * null when nothing matches, which sends callers to the plain Toggle handling.
     */
    public static ExclusivityType findExclusivityType(ActionSetDevice actionDevice) {
        ExclusivityType exclusivityType = null;
        for (Class<?> clazz : deviceViewClasses) {
            // Only classes with exactly one annotation are read, because the cast below treats
            // annotation index 0 as the ObloDeviceView.
            if (clazz.isAnnotationPresent(ObloDeviceView.class) && clazz.getAnnotations().length == 1) {
                ObloDeviceView deviceView = (ObloDeviceView) clazz.getAnnotations()[0];
                // An empty exclusivityType means the view declares no exclusivity, so it is
                // skipped rather than passed to valueOf.
                if (!deviceView.exclusivityType().isEmpty()) {
                    // The substring test on the joined names only narrows the search. For example,
                    // "Dimmer" is found inside "[Dimmer2]", so the loop below repeats the check
                    // with exact equality.
                    if (Arrays.toString(deviceView.names()).contains(actionDevice.getDevice().getClassName())) {
                        for (String name : deviceView.names()) {
                            if (name.equals(actionDevice.getDevice().getClassName())) {
                                exclusivityType = ExclusivityType.valueOf(deviceView.exclusivityType());
                            }
                        }
                    }
                }
            }
        }

        return exclusivityType;
    }

    /**
     * Returns the matching view's exclusiveServiceAndProp array, which callers read as [service
     * type, property] of the controlling setting and pass to findByTypeAndProperty. With no match
     * it returns a two-slot array of nulls. Unlike findExclusivityType, it does not skip views
     * with an empty exclusivityType.
     */
    public static String[] getExclusiveServiceAndProp(ActionSetDevice actionDevice) {
        String[] exclusiveProperties = new String[2];
        for (Class<?> clazz : deviceViewClasses) {
            if (clazz.isAnnotationPresent(ObloDeviceView.class) && clazz.getAnnotations().length == 1) {
                ObloDeviceView deviceView = (ObloDeviceView) clazz.getAnnotations()[0];
                // Matches when the names list holds the class name exactly; later matches
                // overwrite earlier ones.
                if (Arrays.asList(deviceView.names()).contains(actionDevice.getDevice().getClassName())) {
                    exclusiveProperties = deviceView.exclusiveServiceAndProp();
                }
            }
        }
        return exclusiveProperties;
    }

    /**
     * Same scan as getExclusiveServiceAndProp but returns serviceOrder. Callers reorder only when
     * the result has more than one entry, and reorderByServiceOrder reads just the first two.
     */
    public static String[] getServiceOrder(ActionSetDevice actionDevice) {
        String[] exclusiveProperties = new String[2];
        for (Class<?> clazz : deviceViewClasses) {
            if (clazz.isAnnotationPresent(ObloDeviceView.class) && clazz.getAnnotations().length == 1) {
                ObloDeviceView deviceView = (ObloDeviceView) clazz.getAnnotations()[0];
                if (Arrays.asList(deviceView.names()).contains(actionDevice.getDevice().getClassName())) {
                    exclusiveProperties = deviceView.serviceOrder();
                }
            }
        }
        return exclusiveProperties;
    }

    /**
     * Maps a numeric media source to a service name: 0 gives "alarm". 1 gives "mysonos" when the
     * device has that service and "radio" otherwise. Any other value, including -1 from
     * getUpnpSourceValue, gives "speech".
     */
    public static String sourceNameFor(ObloDevice device, int sourceInt) {
        if (sourceInt == 0) {
            return "alarm";
        } else if (sourceInt == 1) {
            if (hasMysonosSource(device)) {
                return "mysonos";
            } else {
                return "radio";
            }
        } else {
            return "speech";
        }
    }

    /**
     * Recomputes flags after a device is added to an action, with no clicked setting. DIMMERS, RGB
     * and THERMOSTAT re-apply the controlling setting and then reorder. CLIMAX_SIREN re-applies it
     * without reordering. GENERIC and IR_BLASTER leave the list as it is. The speaker types run
     * with an empty property, so only their summary pass happens.
     */
    public static void handleAddingDevices(ActionSetDevice actionDevice) {
        log.debug("handleAddingDevices: " + actionDevice.getSettings());
        // Each of these three lookups scans the annotation index separately, keyed on the device's
        // class name.
        ExclusivityType exclusivityType = findExclusivityType(actionDevice);
        String[] exclusiveProperties = getExclusiveServiceAndProp(actionDevice);
        String[] serviceOrder = getServiceOrder(actionDevice);
        if (exclusivityType != null) {
            switch (exclusivityType) {
                case DIMMERS:
                    toggleDimmers(actionDevice, exclusiveProperties);
                    if (serviceOrder.length > 1) {
                        reorderByServiceOrder(actionDevice.getSettings(), serviceOrder);
                    }
                    break;
                case RGB:
                    updateToggleExclusive(actionDevice, exclusiveProperties, true);
                    if (serviceOrder.length > 1) {
                        reorderByServiceOrder(actionDevice.getSettings(), serviceOrder);
                    }
                    break;
                case GENERIC:

                    break;
                case THERMOSTAT:
                    updateToggleExclusive(actionDevice, exclusiveProperties, true);
                    if (serviceOrder.length > 1) {
                        reorderByServiceOrder(actionDevice.getSettings(), serviceOrder);
                    }
                    break;
                case IR_BLASTER:

                    break;
                case IP_SPEAKER:
                    // The empty property and null value skip the insert step in handleIpSpeakers,
                    // so exclusiveProperties[0] is used there only for the service capability
                    // lookup.
                    handleIpSpeakers(actionDevice, exclusiveProperties[0], "",
                            null, -1);
                    break;
                case VOCO:
                    handleVocoDevices(actionDevice, exclusiveProperties[0], "",
                            null, -1);
                    break;
                case CLIMAX_SIREN:
                    updateToggleExclusive(actionDevice, exclusiveProperties, false);
                    break;
                case CAMERA:
                    handleCameraDevices(actionDevice);
                    break;
            }
        } else {
            // Devices without an exclusivity type get only the Toggle handling.
            syncToggleEntries(actionDevice);
        }

    }


    /**
     * Recomputes camera summary flags from the current settings. Duration shows in the summary
     * only when RecEnabled is true. Among Goto settings, the first one whose value is true is kept
     * visible. All three lookups match property names ignoring case.
     */
    public static void handleCameraDevices(ActionSetDevice actionDevice) {
        ActionSetDeviceSettings durationSetting = actionDevice.getSettings()
                .findFirst(it -> it.getProperty().equalsIgnoreCase("Duration"));
        ActionSetDeviceSettings isRecEnabledSetting = actionDevice.getSettings()
                .findFirst(it -> it.getProperty().equalsIgnoreCase("RecEnabled"));
        ActionSetDeviceSettings gotoCameraSetting = actionDevice.getSettings()
                .findFirst(it -> it.getProperty().equalsIgnoreCase("Goto") && it.getValue().booleanValue());

        // If either Duration or RecEnabled is missing, Duration's summary flag is left unchanged.
        if (durationSetting != null && isRecEnabledSetting != null) {
            durationSetting.setEnabledInSummary(isRecEnabledSetting.getValue().booleanValue());
        }

        // Only one enabled "Goto" setting may stay in the summary
        if (gotoCameraSetting == null) {
            actionDevice.getSettings().forEachItem(setting -> {
                if (setting.getProperty().equalsIgnoreCase("Goto")) {
                    setting.setEnabledInSummary(false);
                }
            });
        } else {
            gotoCameraSetting.setEnabledInSummary(true);
            // Other Goto settings are compared by service name. A second true Goto from a
            // different service is hidden, while one under the same service name keeps its flag.
            actionDevice.getSettings().forEachItem(otherSetting -> {
                if (otherSetting.getProperty().equalsIgnoreCase("Goto") &&
                        !otherSetting.getServiceName().equalsIgnoreCase(gotoCameraSetting.getServiceName())) {
                    otherSetting.setEnabledInSummary(false);
                }
            });
        }
    }

    /**
     * Inserts or updates the clicked camera setting, then reruns handleCameraDevices so the
     * Duration and Goto rules see the new value. A new entry's service type comes from the device
     * cache for this device id and service name.
     */
    public static void handleCameraClick(ActionSetDevice actionDevice, String serviceName, String property,
                                                ServiceValue propObjectValue, int priority) {
        String serviceType = DeviceCacheManager.getInstance().getServiceCapability(actionDevice.getId(), serviceName);
        ActionSetDeviceSettings propInArray = findByServiceAndProperty(actionDevice.getSettings(), serviceName, property);

        if (propInArray != null) {
            propInArray.setValue(propObjectValue);
            propInArray.setEnabled(true);
            propInArray.setEnabledInSummary(true);
        } else {
            ActionSetDeviceSettings action = new ActionSetDeviceSettings(serviceName, serviceType,
                    property, propObjectValue, priority, true);
            actionDevice.getSettings().add(action);
        }
        handleCameraDevices(actionDevice);
    }

    /**
     * Entry point for a user changing one setting of a device in an action. The exclusivity type
     * picks the handler, and all three lookups are redone on every click.
     */
    public static void handleDeviceClicks(ActionSetDevice actionDevice, String serviceName, String property,
                                          ServiceValue propObjectValue, int priority) {
        ExclusivityType exclusivityType = findExclusivityType(actionDevice);
        String[] exclusiveProperties = getExclusiveServiceAndProp(actionDevice);
        String[] serviceOrder = getServiceOrder(actionDevice);
        String serviceType;
        ActionSetDeviceSettings propInArray;

        if (exclusivityType != null) {
            switch (exclusivityType) {
                case DIMMERS:
                    if (exclusiveProperties.length > 0) {
                        // Dimmers read the controlling value as a boolean, unlike the integer or
                        // text reading in handlePropertyExclusive.
                        handlePropertyExclusiveDimmers(actionDevice, serviceName, property,
                                propObjectValue, priority, exclusiveProperties[0], exclusiveProperties[1],
                                serviceOrder);
                    }
                    break;
                case RGB:
                    if (exclusiveProperties.length > 0) {
                        // RGB and THERMOSTAT pass true, so the controlling value is read as an
                        // integer where 0 means off.
                        handlePropertyExclusive(actionDevice, serviceName, property,
                                propObjectValue, priority, exclusiveProperties[0], exclusiveProperties[1],
                                serviceOrder, true);
                    }
                    break;
                case GENERIC:
                    handleGenericDevices(actionDevice, serviceName, property, propObjectValue, priority);
                    break;
                case THERMOSTAT:
                    if (exclusiveProperties.length > 0) {
                        handlePropertyExclusive(actionDevice, serviceName, property,
                                propObjectValue, priority, exclusiveProperties[0], exclusiveProperties[1],
                                serviceOrder, true);
                    }
                    break;
                case IR_BLASTER:
                    handleIrBlasterDevices(actionDevice, serviceName, property, propObjectValue);
                    break;
                case IP_SPEAKER:
                    handleIpSpeakers(actionDevice, serviceName, property, propObjectValue, priority);
                    break;
                case VOCO:
                    handleVocoDevices(actionDevice, serviceName, property, propObjectValue, priority);
                    break;
                case CLIMAX_SIREN:
                    if (exclusiveProperties.length > 0) {
                        // The siren passes false, so its controlling value is compared as text to
                        // "false", and the final reorder is skipped.
                        handlePropertyExclusive(actionDevice, serviceName, property,
                                propObjectValue, priority, exclusiveProperties[0], exclusiveProperties[1],
                                serviceOrder, false);
                    }
                    break;
                case CAMERA:
                    handleCameraClick(actionDevice, serviceName, property, propObjectValue, priority);
                    break;
            }
        } else {

            log.debug("handleDeviceClicks: " + actionDevice.getSettings());
            // The fallback inserts or updates the setting like the generic handler but with no
            // priority-based disabling, then applies the Toggle handling.
            serviceType = DeviceCacheManager.getInstance().getServiceCapability(actionDevice.getId(), serviceName);
            propInArray = findByServiceAndProperty(actionDevice.getSettings(), serviceName, property);

            if (propInArray != null) {
                propInArray.setValue(propObjectValue);
                propInArray.setEnabled(true);
                propInArray.setEnabledInSummary(true);
            } else {
                ActionSetDeviceSettings action = new ActionSetDeviceSettings(serviceName, serviceType,
                        property, propObjectValue, priority, true);
                actionDevice.getSettings().add(action);
            }
            syncToggleEntries(actionDevice);
        }
    }

    /**
     * Applies the dimmer rule when a device is added. It acts only if syncToggleEntries returns
     * true and the controlling setting exists. Every non-Toggle setting then takes the controlling
     * boolean, and the controlling setting takes its inverse. For example, true enables all other
     * non-Toggle settings and disables the controlling one. False disables them, shows the
     * controlling one and runs the fan check.
     */
    public static void toggleDimmers(ActionSetDevice actionDevice, String[] exclusiveProperties) {
        boolean enable;

        // Looked up before syncToggleEntries runs. That call only changes flags and Toggle values,
        // so this reference stays valid.
        ActionSetDeviceSettings toggleAction = findByTypeAndProperty(actionDevice.getSettings(), exclusiveProperties[0], exclusiveProperties[1]);

        if (syncToggleEntries(actionDevice)) {
            if (toggleAction != null) {
                enable = toggleAction.getValue().booleanValue();

                actionDevice.getSettings().forEachItem(setting -> {

                        setting.setEnabled(enable && !setting.getProperty().equals("Toggle"));
                        setting.setEnabledInSummary(enable && !setting.getProperty().equals("Toggle"));
                });

                // Runs after the bulk pass so that a BinarySwitchService setting on an unsupported
                // device is switched back on. It runs before the controlling setting's own flags
                // are set, so if both are the same setting, the inversion below wins.
                enableBinarySwitchIfNotSupported(actionDevice);

                toggleAction.setEnabled(!enable);
                toggleAction.setEnabledInSummary(!enable);

                if (!enable) {
                    updateThermostatFanState(actionDevice);
                }
            }
        }
    }

    /**
     * Inserts or updates the clicked setting. When priority is 0 or more, it disables every
     * setting of other services whose priority is at most the clicked one's. For example, a click
     * with priority 2 disables other services' settings at 0, 1 or 2 and leaves 3 untouched. A
     * priority of -1 disables nothing.
     */
    public static void handleGenericDevices(ActionSetDevice actionDevice, String serviceName, String property,
                                            ServiceValue propObjectValue, int priority) {
        log.debug("handleGenericDevices: " + priority);
        log.debug("handleGenericDevices: " + actionDevice.getSettings());
        ActionSetDeviceSettings propInArray = findByServiceAndProperty(actionDevice.getSettings(), serviceName, property);

        if (propInArray != null) {
            propInArray.setValue(propObjectValue);
            propInArray.setEnabled(true);
            propInArray.setEnabledInSummary(true);
        } else {
            // This constructor takes no service type, so the summary flag is set explicitly after
            // creation.
            ActionSetDeviceSettings action = new ActionSetDeviceSettings(serviceName, property, propObjectValue, priority);
            action.setEnabledInSummary(true);
            actionDevice.getSettings().add(action);
        }
        // Settings of other services with an equal or lower priority get disabled
        if (priority > -1) {
            // The clicked service is excluded by name, so its own settings keep the flags set just
            // above.
            actionDevice.getSettings().filter(setting -> !setting.getServiceName().equals(serviceName) && setting.getPriority() <= priority)
                    .forEachItem(it -> {
                        it.setEnabled(false);
                        it.setEnabledInSummary(false);
                    });
        }
    }

    /**
     * Handles speaker clicks in three steps: insert or update the clicked setting, work out the
     * active source name, then rewrite summary flags. When State is 1 or 2, only State settings
     * stay in the summary. Otherwise settings whose service name or property matches the source
     * name stay, along with State, Level and Source, and the rest are hidden. Enabled flags are
     * not touched in that last step.
     */
    public static void handleIpSpeakers(ActionSetDevice actionDevice, String serviceName, String property,
                                        ServiceValue propObjectValue, int priority) {
        FunctionalList<ActionSetDeviceSettings> deviceSettingsList = actionDevice.getSettings();

        String serviceType = DeviceCacheManager.getInstance().getServiceCapability(actionDevice.getId(), serviceName);

        String sourceName;

        int sourceValue;

        // An empty property or a null value, as handleAddingDevices passes, goes straight to the
        // summary pass.
        if (!property.equals("") && propObjectValue != null) {
            ActionSetDeviceSettings propInArray = findByServiceAndProperty(actionDevice.getSettings(), serviceName, property);

            if (propInArray != null) {
                propInArray.setValue(propObjectValue);
                propInArray.setEnabled(true);
                propInArray.setEnabledInSummary(true);
                // A media source entry is considered only when an existing setting is updated, not
                // when the clicked setting is new.
                addMediaSourceIfMissing(actionDevice, propObjectValue, priority, deviceSettingsList, false);
            } else {
                ActionSetDeviceSettings action = new ActionSetDeviceSettings(serviceName, serviceType,
                        property, propObjectValue, priority, true);
                actionDevice.getSettings().add(action);
            }
        }


        // The source defaults to the device's current UPnP Source value.
        sourceValue = getUpnpSourceValue(actionDevice.getDevice());
        sourceName = sourceNameFor(actionDevice.getDevice(), sourceValue);

        // A click on Source overrides it with the clicked value; for example, 0 gives "alarm" even
        // if the device reports 1.
        if (property.equalsIgnoreCase("Source")) {
            sourceName = sourceNameFor(actionDevice.getDevice(), propObjectValue != null ? propObjectValue.intValue() : sourceValue);
        }

        // Only the first State setting in the list is read.
        ActionSetDeviceSettings stateAction = actionDevice.getSettings().findFirst(setting -> setting.getProperty().equals("State"));

        if (stateAction != null && (stateAction.getValue().intValue() == 2 || stateAction.getValue().intValue() == 1)) {
            deviceSettingsList.forEachItem(it -> {
                if (!it.getProperty().equalsIgnoreCase("State")) {
                    it.setEnabledInSummary(false);
                }
            });
        } else {
            // Copied to a final local so the lambda can capture it, because sourceName may be
            // reassigned above.
            final String finalName = sourceName;
            deviceSettingsList.forEachItem(it -> {
                        it.setEnabledInSummary(
                                it.getServiceName().equals(finalName) ||
                                it.getProperty().equalsIgnoreCase(finalName) ||
                                it.getProperty().equalsIgnoreCase("State") ||
                                it.getProperty().equalsIgnoreCase("Level") ||
                                it.getProperty().equalsIgnoreCase("Source"));
            });
        }
    }

    /**
     * Inserts or updates the clicked IR setting. It then disables Keys settings with value 0 and
     * Set settings with value false, except on devices whose class name is "Not supported".
     * Finally it sorts the list by service name, ignoring case. Collections.sort is stable, so
     * settings of one service keep their relative order.
     */
    public static void handleIrBlasterDevices(ActionSetDevice actionDevice, String serviceName, String property,
                                              ServiceValue propObjectValue) {
        log.debug("handleIRBlaster: " + actionDevice.getSettings());
        ActionSetDeviceSettings propInArray = findByServiceAndProperty(actionDevice.getSettings(), serviceName, property);

        if (propInArray != null) {
            propInArray.setValue(propObjectValue);
            propInArray.setEnabled(true);
            propInArray.setEnabledInSummary(true);
        } else {
            ActionSetDeviceSettings action = new ActionSetDeviceSettings(serviceName, property, propObjectValue);
            action.setEnabledInSummary(true);
            actionDevice.getSettings().add(action);
        }

        if (!actionDevice.getDevice().getClassName().equals("Not supported")) {
            actionDevice.getSettings().filter(it -> (it.getProperty().equals("Keys") && it.getValue().intValue() == 0) ||
                    (it.getProperty().equals("Set") && !it.getValue().booleanValue()))
                    .forEachItem(it -> {
                        it.setEnabled(false);
                        it.setEnabledInSummary(false);
                    });
        }

        // Sorts the settings list in place, so it must be a mutable List.
        Collections.sort(actionDevice.getSettings(), (o1, o2) ->
                o1.getServiceName().compareToIgnoreCase(o2.getServiceName())
        );

    }

    /**
     * Switches the first BinarySwitchService setting back on when the device's class name is "Not
     * supported". Other devices, and lists without such a setting, are left unchanged.
     */
    public static void enableBinarySwitchIfNotSupported(ActionSetDevice actionDevice) {
        if (actionDevice.getDevice().getClassName().equals("Not supported")) {
            ActionSetDeviceSettings binaryToggle = actionDevice.getSettings()
                    .findFirst(it -> it.getServiceType().equals("BinarySwitchService"));
            if (binaryToggle != null) {
                binaryToggle.setEnabled(true);
                binaryToggle.setEnabledInSummary(true);
            }
        }
    }

    /**
     * Click handler for RGB, THERMOSTAT and CLIMAX_SIREN. The clicked setting is inserted, or only
     * its value is updated, without touching flags. If syncToggleEntries returns true, the
     * controlling setting decides. It counts as off when its integer value is 0 or, in text mode,
     * when it equals "false" ignoring case. Off disables every non-Toggle setting and on enables
     * them. The controlling setting ends up enabled and visible either way, and the fan check runs
     * when it is on.
     */
    public static void handlePropertyExclusive(ActionSetDevice actionDevice, String serviceName, String property, ServiceValue propObjectValue, int priority, String exclusiveProperty1, String exclusiveProperty2, String[] serviceOrder, boolean isIntegerProperty) {
        log.debug("handlePropertyExclusiveDevices: " + actionDevice.getSettings());

        String serviceType = DeviceCacheManager.getInstance().getServiceCapability(actionDevice.getId(), serviceName);
        boolean enable = false;
        ActionSetDeviceSettings toggleAction;

        ActionSetDeviceSettings propertyInArray = findByServiceAndProperty(actionDevice.getSettings(), serviceName, property);

        if (propertyInArray != null) {
            propertyInArray.setValue(propObjectValue);
        } else {
            ActionSetDeviceSettings action = new ActionSetDeviceSettings(serviceName, serviceType, property, propObjectValue, priority, true);
            actionDevice.getSettings().add(action);
        }

        if (syncToggleEntries(actionDevice)) {
            toggleAction = findByTypeAndProperty(actionDevice.getSettings(), exclusiveProperty1, exclusiveProperty2);

            if (toggleAction != null) {
                if (isIntegerProperty) {
                    // Example: a controlling value of 0 sets enable, so every non-Toggle setting
                    // is disabled below. A value of 3 clears it, and they are enabled.
                    enable = toggleAction.getValue().intValue() == 0;
                } else {
                    enable = toggleAction.getValue().stringValue().equalsIgnoreCase("false");
                }
                boolean finalEnable = enable;
                actionDevice.getSettings().forEachItem(setting -> {

                    setting.setEnabled(!finalEnable && !setting.getProperty().equals("Toggle"));
                    setting.setEnabledInSummary(!finalEnable && !setting.getProperty().equals("Toggle"));

                });
                // Turned back on after the bulk pass, which has just disabled it along with the
                // rest when it is off.
                toggleAction.setEnabled(true);
                toggleAction.setEnabledInSummary(true);

                if (!enable) {
                    updateThermostatFanState(actionDevice);
                }
            }
            // Reordering happens only for integer-controlled types and only inside the branch
            // where syncToggleEntries returned true.
            if (serviceOrder.length > 1 && isIntegerProperty) {
                reorderByServiceOrder(actionDevice.getSettings(), serviceOrder);
            }

        }
    }

    /**
     * Dimmer version of handlePropertyExclusive, with a boolean controlling value. True enables
     * every non-Toggle setting and hides the controlling setting; false disables them and shows
     * it. The BinarySwitchService step runs between these two. Settings are reordered whenever the
     * service order has two or more entries and syncToggleEntries returned true.
     */
    public static void handlePropertyExclusiveDimmers(ActionSetDevice actionDevice, String serviceName,
                                                      String property, ServiceValue propObjectValue, int priority,
                                                      String exclusiveProperty1, String exclusiveProperty2,
                                                      String[] serviceOrder) {
        log.debug("handlePropertyExclusiveDimmers: " + actionDevice.getSettings());

        String serviceType = DeviceCacheManager.getInstance().getServiceCapability(actionDevice.getId(), serviceName);
        boolean enable;
        ActionSetDeviceSettings toggleAction;

        // An existing setting gets only its new value here; its flags are recomputed by the steps
        // below.
        ActionSetDeviceSettings propertyInArray = findByServiceAndProperty(actionDevice.getSettings(), serviceName, property);

        if (propertyInArray != null) {
            propertyInArray.setValue(propObjectValue);
        } else {
            ActionSetDeviceSettings action = new ActionSetDeviceSettings(serviceName, serviceType, property, propObjectValue, priority, true);
            actionDevice.getSettings().add(action);
        }

        if (syncToggleEntries(actionDevice)) {
            toggleAction = findByTypeAndProperty(actionDevice.getSettings(), exclusiveProperty1, exclusiveProperty2);
            if (toggleAction != null) {
                enable = toggleAction.getValue().booleanValue();

                actionDevice.getSettings().forEachItem(setting -> {

                    setting.setEnabled(enable && !setting.getProperty().equals("Toggle"));
                    setting.setEnabledInSummary(enable && !setting.getProperty().equals("Toggle"));

                });
                enableBinarySwitchIfNotSupported(actionDevice);

                toggleAction.setEnabled(!enable);
                toggleAction.setEnabledInSummary(!enable);

                if (!enable) {
                    updateThermostatFanState(actionDevice);
                }

            }
            if (serviceOrder.length > 1) {
                reorderByServiceOrder(actionDevice.getSettings(), serviceOrder);
            }
        }
    }

    /**
     * Applies the same controlling-setting rule as the second half of handlePropertyExclusive, for
     * use when a device is added. Nothing is inserted and nothing is reordered here;
     * handleAddingDevices does the reorder itself.
     */
    public static void updateToggleExclusive(ActionSetDevice actionDevice, String[] exclusiveProperties, boolean isIntegerProperty) {
        FunctionalList<ActionSetDeviceSettings> deviceSettingsList = actionDevice.getSettings();
        boolean enable = false;
        ActionSetDeviceSettings toggleAction = findByTypeAndProperty(deviceSettingsList, exclusiveProperties[0], exclusiveProperties[1]);

        if (syncToggleEntries(actionDevice)) {
            if (toggleAction != null) {
                if (isIntegerProperty) {
                    enable = toggleAction.getValue().intValue() == 0;
                } else {
                    enable = toggleAction.getValue().stringValue().equalsIgnoreCase("false");
                }
                boolean finalEnable = enable;
                actionDevice.getSettings().forEachItem(setting -> {

                    setting.setEnabled(!finalEnable && !setting.getProperty().equals("Toggle"));
                    setting.setEnabledInSummary(!finalEnable && !setting.getProperty().equals("Toggle"));

                });

                toggleAction.setEnabled(true);
                toggleAction.setEnabledInSummary(true);

                if (!enable) {
                    updateThermostatFanState(actionDevice);
                }
            }
        }
    }


    // In fan mode the setpoint (or thermostat value) setting is disabled
    public static void updateThermostatFanState(ActionSetDevice actionDevice) {


        // Looks up the mode, setpoint and thermostat value settings by service type. Without a
        // ThermostatMode setting, the method changes nothing.
        ActionSetDeviceSettings thermostatModeEnabled = findByTypeAndProperty(actionDevice.getSettings(), "ThermostatModeService", "ThermostatMode");

        ActionSetDeviceSettings setPoint = findByTypeAndProperty(actionDevice.getSettings(), "ThermostatSetpointService", "Value");

        ActionSetDeviceSettings thermostat = findByTypeAndProperty(actionDevice.getSettings(), "ThermostatService", "Value");

        boolean enable = false;


        if (thermostatModeEnabled != null) {
            // The mode setting stores an index into the options of the cached device's first
            // ThermostatModeService, whose ThermostatMode property and that option index are
            // assumed to exist. For example, a stored value of 2 reads the third option's text.
            List<Service2> services = DeviceCacheManager.getInstance().getDevice(actionDevice.getId())
                    .findServices("ThermostatModeService");
            String state = services.get(0).getPropertyMap().get("ThermostatMode").getOptions()
                    .get(thermostatModeEnabled.getValue().intValue()).stringValue();

            // Both spellings of the fan mode are accepted. Any other mode leaves enable false,
            // which re-enables the value setting below.
            if (state.equals("ModeFan") || state.equals("Fan")) {
                enable = true;
            }


            // The setpoint takes precedence; the plain thermostat value is updated only when there
            // is no setpoint setting.
            if (setPoint != null) {
                setPoint.setEnabled(!enable);
                setPoint.setEnabledInSummary(!enable);
            } else if (thermostat != null) {
                thermostat.setEnabled(!enable);
                thermostat.setEnabledInSummary(!enable);
            }

        }


    }


    // Returns true when the device has no "Toggle" setting or it is switched off
    public static boolean syncToggleEntries(ActionSetDevice actionDevice) {
        // Collects every setting whose property is exactly "Toggle"; the first one's value is the
        // reference for all of them.
        FunctionalList<ActionSetDeviceSettings> toggles = actionDevice.getSettings().filter(it -> it.getProperty().equals("Toggle"));

        if (!toggles.isEmpty()) {
            boolean enable = toggles.get(0).getValue().booleanValue();
            // When the reference is true, every setting is disabled here and the loop below
            // re-enables the Toggle settings. When it is false, every other setting is enabled and
            // the Toggle settings are hidden.
            actionDevice.getSettings().forEachItem(it -> {
                it.setEnabled(!enable);
                it.setEnabledInSummary(!enable);
            });

            for (ActionSetDeviceSettings s : toggles) {
                s.setEnabled(enable);
                s.setEnabledInSummary(enable);
                // Copies the first Toggle's value to the others so duplicates agree.
                s.setValue(toggles.get(0).getValue());
            }
        }
        // Callers run their exclusivity rules only on true, so a device whose Toggle is on skips
        // them and keeps the flags just set.
        if (toggles.isEmpty() || !toggles.get(0).getValue().booleanValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Voco version of handleIpSpeakers. The source name comes from the text Source of
     * MediaPlaybackService, and Status replaces State. Status values 0, 2 and 3 hide everything
     * but Status. Media source entries are added with isUpnp set to true.
     */
    public static void handleVocoDevices(ActionSetDevice actionDevice, String serviceName, String property, ServiceValue propObjectValue, int priority) {

        FunctionalList<ActionSetDeviceSettings> deviceSettingsList = actionDevice.getSettings();

        String serviceType = DeviceCacheManager.getInstance().getServiceCapability(actionDevice.getId(), serviceName);

        String sourceName;

        if (!property.equals("") && propObjectValue != null) {
            ActionSetDeviceSettings propInArray = findByServiceAndProperty(actionDevice.getSettings(), serviceName, property);
            if (propInArray != null) {
                propInArray.setValue(propObjectValue);
                propInArray.setEnabled(true);
                propInArray.setEnabledInSummary(true);
                addMediaSourceIfMissing(actionDevice, propObjectValue, priority, deviceSettingsList, true);
            } else {
                ActionSetDeviceSettings action = new ActionSetDeviceSettings(serviceName, serviceType,
                        property, propObjectValue, priority, true);
                actionDevice.getSettings().add(action);
            }
        }

        // Unlike in the speaker handler, a clicked Source value does not override this; the
        // device's reported source is used.
        sourceName = getSourceString(actionDevice.getDevice());

        ActionSetDeviceSettings statusAction = actionDevice.getSettings().findFirst(setting -> setting.getProperty().equals("Status"));


        if (statusAction != null && (statusAction.getValue().intValue() == 3 ||
                statusAction.getValue().intValue() == 2 ||
                statusAction.getValue().intValue() == 0)) {

            deviceSettingsList.forEachItem(it -> {
                if (!it.getProperty().equalsIgnoreCase("Status")) {
                    it.setEnabledInSummary(false);
                }
            });
        } else {
            final String finalName = sourceName;

            deviceSettingsList.forEachItem(it -> {
                        it.setEnabledInSummary(
                                it.getServiceName().equals(finalName) ||
                                        it.getProperty().equalsIgnoreCase(finalName) ||
                                        it.getProperty().equalsIgnoreCase("Status") ||
                                        it.getProperty().equalsIgnoreCase("Level") ||
                                        it.getProperty().equalsIgnoreCase("Source"));
                    }
            );
        }


    }

    /**
     * True when the device's services map has a "mysonos" entry; sourceNameFor uses this to choose
     * between "mysonos" and "radio" for source 1.
     */
    public static boolean hasMysonosSource(ObloDevice device) {
        return (device.getServices().get("mysonos") != null);

    }

    // Puts the settings of the first service type first, then those of the second type, then the rest
    public static void reorderByServiceOrder(
            FunctionalList<ActionSetDeviceSettings> lst,
            String[] serviceOrder) {

        // Needs at least two entries, which callers check first. Type matching ignores case, and a
        // setting matching both names goes to the first group.
        String firstServiceType  = serviceOrder[0];
        String secondServiceType = serviceOrder[1];

        List<ActionSetDeviceSettings> actionWithFirstServiceType = CollectionFactory.create();
        List<ActionSetDeviceSettings> actionWithSecondServiceType = CollectionFactory.create();
        List<ActionSetDeviceSettings> actionWithNotSpecifiedServiceType = CollectionFactory.create();

        Iterator<ActionSetDeviceSettings> i = lst.iterator();

        while (i.hasNext()) {
            ActionSetDeviceSettings action = i.next();
            if (action.getServiceType().equalsIgnoreCase(firstServiceType)) {
                // Every setting of the first type is kept in list order and re-added after the
                // clear below.
                actionWithFirstServiceType.add(action);
            } else if (action.getServiceType().equalsIgnoreCase(secondServiceType)){
                actionWithSecondServiceType.add(action);
            } else {
                actionWithNotSpecifiedServiceType.add(action);
            }
        }

        // Clearing and re-adding keeps the same list object, so the ActionSetDevice and any caller
        // holding the list see the new order.
        lst.clear();

        if (!actionWithFirstServiceType.isEmpty()) {
            lst.addAll(actionWithFirstServiceType);
        }
        if (!actionWithSecondServiceType.isEmpty()) {
            lst.addAll(actionWithSecondServiceType);
        }

        // Example: types [B, A, B, C] with order (A, B) become [A, B, B, C]; list order is kept
        // within each group.
        lst.addAll(actionWithNotSpecifiedServiceType);
    }
}
